/*
 * Draws a horizontal warm-to-cool gradient bar with a round pointer, and lets the user drag the
 * pointer to pick a value from 0 to 100. Touch handling, setColorTemperature and onDraw all share
 * one value field. Each change clamps the value, redraws, and reports it together with the blended
 * colour from colorOf. The gradient shader is built in onSizeChanged, so the bar has no shader
 * until the view is laid out.
 */
package com.galdarix.ubot.controlpanel70.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour-temperature bar from warm (0) to cool (100) with a pointer. The listener gets the value and
 * the colour shown at it; resetPointer is true only when the finger lifts (the final value, to be
 * sent), false while dragging and when the value is set from code.
 */
public class ColorTemperatureView extends View {

    public interface OnColorTemperatureChangedListener {
        void onColorTemperatureChanged(int value, int color, boolean resetPointer);
    }

    public static final int MAX = 100;
    private static final int WARM = 0xFFFFA757;
    private static final int COOL = 0xFFCADAFF;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorTemperatureChangedListener listener;
    /**
     * Starts at 50, the middle of the bar.
     */
    private int value = MAX / 2;

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(4);
        pointerPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorTemperatureChangedListener(OnColorTemperatureChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the pointer to value (clamped to 0..100); with notify the listener is told, as not final. */
    public void setColorTemperature(int value, boolean notify) {
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
        if (notify && listener != null) {
            listener.onColorTemperatureChanged(this.value, colorOf(this.value), false);
        }
    }

    /** The colour shown at a value: warm to cool, blended linearly. */
    public static int colorOf(int value) {
        // Example: for value 50, f is 0.5, so red is 255 + (202 - 255) * 0.5 = 228.5, which rounds
        // to 229; likewise green is 193 and blue is 171.
        float f = Math.max(0, Math.min(MAX, value)) / (float) MAX;
        return Color.rgb(blend(Color.red(WARM), Color.red(COOL), f), blend(Color.green(WARM), Color.green(COOL), f),
                blend(Color.blue(WARM), Color.blue(COOL), f));
    }

    private static int blend(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the exact size when one is given, otherwise 64 dp, even under an AT_MOST
        // limit; width always takes the offered size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.round(64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient spans only the padded area; CLAMP extends the end colours beyond it.
        barPaint.setShader(new LinearGradient(getPaddingLeft(), 0, w - getPaddingRight(), 0, WARM, COOL, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float top = getHeight() / 3f, bottom = getHeight() * 2 / 3f;
        canvas.drawRoundRect(left, top, right, bottom, (bottom - top) / 2, (bottom - top) / 2, barPaint);
        // Pointer x is proportional to value: with no padding, a width of 300 and a value of 25, x
        // is 75.
        float x = left + (right - left) * value / MAX;
        // The pointer's radius is a third of the height, so it overhangs the bar, which fills the
        // middle third.
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 3f, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft(), width = getWidth() - getPaddingLeft() - getPaddingRight();
                // Example: with left padding 10 and an inner width of 200, a touch at x 110 gives
                // (100 / 200) * 100 = 50. A bar with no width keeps the current value.
                int v = width <= 0 ? value : Math.round((event.getX() - left) / width * MAX);
                value = Math.max(0, Math.min(MAX, v));
                invalidate();
                if (listener != null) {
                    // Only ACTION_UP marks the value as final; a cancelled gesture falls to
                    // default and never reports a final value.
                    listener.onColorTemperatureChanged(value, colorOf(value), event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
