/*
 * A Button that ignores any press starting on a transparent pixel of its background bitmap. Every
 * other touch event goes first to an optional listener and then to the normal Button handling.
 */
package com.galdarix.ubot.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class ClickImageButton extends Button implements View.OnClickListener {
	private OnTouchImageButtonListener listener;

	public ClickImageButton(Context context, int defStyleAttr, int defStyleRes) {
		super(context);
	}

	public ClickImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClickImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads the background's current state drawable at the touch point, using view coordinates
	 * unscaled as bitmap coordinates. A missing drawable or bitmap, a drawable that is not a
	 * BitmapDrawable, or a point outside the bitmap (getPixel throws) all count as not opaque.
	 */
	protected boolean isPixelOpaque(float x, float y) {
		final Drawable background = getBackground();
		if (null == background) {
			return false;
		}
		Drawable current = background.getCurrent();
		if (null == current) {
			return false;
		}
		try {
			final Bitmap b = ((BitmapDrawable) current).getBitmap();
            if (null == b) {
                return false;
            }
            int pixel = b.getPixel((int) x, (int) y);
            // Only a pixel value of 0 counts as transparent, so 0x00FFFFFF (transparent white)
            // still counts as opaque.
            return pixel != 0x00000000;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} catch (Error e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ignore presses that start on a transparent pixel of the background
		if (!isPixelOpaque(event.getX(), event.getY())
				&& event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning false on ACTION_DOWN means this view gets none of the later events of that
			// gesture.
			return false;
		}
		// The listener sees every event that gets past the check, including later moves and ups
		// over transparent areas.
		if (listener != null) {
			listener.getMotionEvent(this, event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View view) {

	}

	public void setOnTouchImageButtonListener(
			OnTouchImageButtonListener listener) {
		this.listener = listener;
	}

	public interface OnTouchImageButtonListener {
		public void getMotionEvent(View childView, MotionEvent event);
	}
}
