/*
 * ImageSpan that draws its drawable vertically centred in the line box and sets the line's font
 * metrics around the drawable's centre instead of the text baseline.
 */
package com.galdarix.ubot.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {
	public MyImageSpan(Drawable d) {
		super(d);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text,
					 int start, int end, float x,
					 int top, int y, int bottom, Paint paint) {
		try {
			Drawable b = getDrawable();
			canvas.save();
			// Centres the drawable in the line: top 0, bottom 60 and drawable bottom 40 give (60 -
			// 0 - 40) / 2 + 0 = 10, so it spans y 10 to 50.
			int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
			canvas.translate(x, transY);
			b.draw(canvas);
			canvas.restore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getSize(Paint paint, CharSequence text,
					   int start, int end,
					   Paint.FontMetricsInt fm) {
		try {
			Drawable d = getDrawable();
			Rect rect = d.getBounds();
			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;

				// Shifts the reserved space up by a quarter of the font height: font height 40 and
				// drawable height 30 give centerY 10, top 25 and bottom 5, so 25 px above the
				// baseline and 5 px below.
				int centerY = fontHeight / 4;
				int top = drHeight / 2 + centerY;
				int bottom = drHeight / 2 - centerY;
				fm.ascent = -top;
				fm.top = -top;
				fm.bottom = bottom;
				fm.descent = bottom;
			}
			// Width is the bounds' right edge; if the drawable or its bounds fail, 20 px is
			// reported instead.
			return rect.right;
		} catch (Exception e) {
			return 20;
		}

	}
}
