package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar shown upright: VerticalSeekBarWrapper lays it out along its height and turns it by the rotation angle
 * (270: the minimum at the bottom).
 */
public class VerticalSeekBar extends SeekBar {
    private int rotationAngle = 270;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The bar is turned as a view (by its wrapper), not drawn rotated. */
    public boolean useViewRotation() {
        return true;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }
}
