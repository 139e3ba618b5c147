/*
 * Replacement for ACProgressLite's ACProgressFlower: a small progress dialog with a turning flower of petals and an
 * optional text, built with ACProgressFlower.Builder.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private static final int PETALS = 12;

    private final Builder builder;
    private FlowerView flower;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int size = dp(100);
        box.setMinimumWidth(size);
        box.setMinimumHeight(size);
        box.setBackgroundColor(Color.argb(200, 0, 0, 0));
        flower = new FlowerView(builder.context);
        box.addView(flower, new LinearLayout.LayoutParams(dp(48), dp(48)));
        if (!TextUtils.isEmpty(builder.text)) {
            TextView textView = new TextView(builder.context);
            textView.setText(builder.text);
            textView.setTextColor(builder.themeColor);
            if (builder.textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
            }
            box.addView(textView);
        }
        setContentView(box);
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void show() {
        super.show();
        flower.start();
    }

    @Override
    public void dismiss() {
        flower.stop();
        super.dismiss();
    }

    /** The petals; the bright one moves one step every 80 ms in the chosen direction. */
    private class FlowerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int step;
        private boolean running;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    step = (step + (builder.direction == ACProgressConstant.DIRECT_ANTI_CLOCKWISE ? PETALS - 1 : 1)) % PETALS;
                    invalidate();
                    postDelayed(this, 80);
                }
            }
        };

        FlowerView(Context context) {
            super(context);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void start() {
            if (!running) {
                running = true;
                postDelayed(tick, 80);
            }
        }

        void stop() {
            running = false;
            removeCallbacks(tick);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float outer = Math.min(cx, cy);
            paint.setStrokeWidth(builder.petalThickness > 0 ? builder.petalThickness : outer / 5f);
            for (int i = 0; i < PETALS; i++) {
                paint.setColor(i == step ? builder.themeColor : builder.fadeColor);
                canvas.save();
                canvas.rotate(i * 360f / PETALS, cx, cy);
                canvas.drawLine(cx, cy - outer / 2f, cx, cy - outer + paint.getStrokeWidth() / 2f, paint);
                canvas.restore();
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private String text;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int petalThickness;
        private int textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder themeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder fadeColor(int color) {
            this.fadeColor = color;
            return this;
        }

        public Builder petalThickness(int thickness) {
            this.petalThickness = thickness;
            return this;
        }

        public Builder textSize(int size) {
            this.textSize = size;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
