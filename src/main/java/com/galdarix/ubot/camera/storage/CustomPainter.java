/*
 * Draws each day cell of a necer calendar view through the CalendarPainter callbacks the calendar
 * calls per cell. Every cell gets its day number, always two digits. A selected cell first gets a
 * rounded box behind the number. When baselineMode is 100, a smaller month label is drawn 12 dp
 * below the cell centre. The cells share textPaint and circlePaint, so each helper sets colour,
 * alpha and size before it draws. Alpha changes with the cell's state: 255 for the current month
 * and today, 90 for other months, 50 for disabled dates.
 */
package com.galdarix.ubot.camera.storage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galdarix.ubot.R;
import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Util;

import org.joda.time.LocalDate;

public class CustomPainter implements CalendarPainter {
    private Context context;

    /**
     * Reused for every selection box; it is reconfigured on each call and never kept per cell.
     */
    protected Paint circlePaint;

    /**
     * Shared by the day number and the month label, so each helper must reset colour, size and
     * alpha before drawing.
     */
    protected Paint textPaint;

    /**
     * Private with no setter, so it stays 255 (fully opaque) and is used for current-month and
     * today cells.
     */
    private int alpha = 255;

    // 100: day number centered with the month line below it; other values use the font baseline only
    private int baselineMode = 100;

    public CustomPainter(Context context) {
        this.context = context;
        textPaint = createPaint();
        circlePaint = createPaint();
    }

    /**
     * Centre alignment makes the x passed to drawText the horizontal middle of the text, so
     * rect.centerX() centres it in the cell.
     */
    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate date, boolean isSelect) {
        // The box is drawn before the number so the white number paints on top of it.
        if (isSelect) {
            drawSelectCircle(canvas, rect);
            drawDayNumber(canvas, rect, alpha, date.localDate, true);
        } else {
            drawDayNumber(canvas, rect, alpha, date.localDate, false);
        }
        if (baselineMode == 100) {
            drawLunarText(canvas, rect, alpha, date, isSelect);
        }
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, Rect rect, NDate date) {
        // Alpha 50 out of 255 fades disabled dates the most.
        drawDayNumber(canvas, rect, 50, date.localDate, false);
        if (baselineMode == 100) {
            drawLunarText(canvas, rect, 50, date, false);
        }
    }

    @Override
    public void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate date) {
        // Alpha 90 fades days from neighbouring months less than disabled ones.
        drawDayNumber(canvas, rect, 90, date.localDate, false);
        if (baselineMode == 100) {
            drawLunarText(canvas, rect, 90, date, false);
        }
    }

    @Override
    public void onDrawToday(Canvas canvas, Rect rect, NDate date, boolean isSelect) {
        if (isSelect) {
            drawSelectCircle(canvas, rect);
        }
        drawTodayNumber(canvas, isSelect, rect, date.localDate);
        if (baselineMode == 100) {
            drawLunarText(canvas, rect, alpha, date, isSelect);
        }
    }

    /**
     * The box extends 14 dp each way from the cell centre, giving 28 dp per side, with corners of
     * radius 20 px.
     */
    private void drawSelectCircle(Canvas canvas, Rect rect) {
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setStrokeWidth(Util.dp2px(context, 1));
        circlePaint.setAlpha(alpha);
        circlePaint.setColor(context.getResources().getColor(R.color.selectCircleColor));
        circlePaint.setAntiAlias(true);
        int size = (int) Util.dp2px(context, 14);

        RectF oval = new RectF(rect.centerX() - size, rect.centerY() - size,
                rect.centerX() + size, rect.centerY() + size);

        canvas.drawRoundRect(oval, 20, 20, circlePaint);
    }

    /**
     * Same output as drawDayNumber, except the alpha always comes from the field.
     */
    private void drawTodayNumber(Canvas canvas, boolean isSelect, Rect rect, LocalDate localDate) {
        if (isSelect) {
            textPaint.setColor(context.getResources().getColor(R.color.white));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.solarTextColor));
        }
        textPaint.setAlpha(alpha);
        textPaint.setTextSize(Util.dp2px(context, 14.0F));
        // Days below 10 get a leading zero, so 7 is drawn as "07".
        if (localDate.getDayOfMonth() < 10) {
            // In mode 100 the baseline sits on the cell centre, so the digits rise above it and
            // leave room for the month label below; other modes centre the glyphs vertically.
            canvas.drawText("0" + localDate.getDayOfMonth(), rect.centerX(),
                    baselineMode == 100 ? rect.centerY()
                            : getTextBaseline(rect), textPaint);
        } else {
            canvas.drawText(localDate.getDayOfMonth() + "", rect.centerX(),
                    baselineMode == 100 ? rect.centerY()
                            : getTextBaseline(rect), textPaint);
        }
    }

    /**
     * The alpha parameter overrides the field, letting callers pass 50 or 90 for disabled or
     * other-month cells.
     */
    private void drawDayNumber(Canvas canvas, Rect rect, int alpha, LocalDate localDate, boolean isSelect) {
        if (isSelect) {
            textPaint.setColor(context.getResources().getColor(R.color.white));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.solarTextColor));
        }
        textPaint.setAlpha(alpha);

        textPaint.setTextSize(Util.dp2px(context, 14.0F));
        if (localDate.getDayOfMonth() < 10) {
            canvas.drawText("0" + localDate.getDayOfMonth(), rect.centerX(),
                    baselineMode == 100 ? rect.centerY()
                            : getTextBaseline(rect), textPaint);
        } else {
            canvas.drawText(localDate.getDayOfMonth() + "", rect.centerX(),
                    baselineMode == 100 ? rect.centerY()
                            : getTextBaseline(rect), textPaint);
        }
    }

    /**
     * Draws the date's month number followed by a suffix character, in 10 dp text whose baseline
     * is 12 dp below the cell centre.
     */
    private void drawLunarText(Canvas canvas, Rect rect, int alpha, NDate date, boolean isSelect) {

        String text = date.localDate.getMonthOfYear() + "月";

        if (isSelect) {
            textPaint.setColor(context.getResources().getColor(R.color.white));
        } else {
            textPaint.setColor(context.getResources().getColor(R.color.lunarTextColor));
        }
        textPaint.setTextSize(Util.dp2px(context, 10.0F));
        textPaint.setAlpha(alpha);
        canvas.drawText(text, rect.centerX(), rect.centerY() + Util.dp2px(context, 12.0F), textPaint);
    }

    /**
     * Must run after setTextSize, because the metrics come from textPaint's current size; here it
     * is only evaluated inside drawText, after the size is set.
     */
    private int getTextBaseline(Rect rect) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive, so with top -30 and bottom 8 the baseline is
        // centerY + 11, which puts the glyph box's midpoint on the centre.
        return (int) (rect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
    }

    /**
     * Any value other than 100 drops the month label and centres the number; nothing here redraws
     * the calendar, so the change shows on its next draw.
     */
    public void setBaselineMode(int mode) {
        baselineMode = mode;
    }
}
