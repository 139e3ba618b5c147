/*
 * Shows its right compound drawable as a clear icon only while the field has focus and holds text,
 * and reads each finished touch as either a horizontal swipe for the listener or a tap on that
 * icon. The drawable is read once from the attributes and kept in a field, because hiding it
 * removes it from the view. Focus changes and text changes both recompute whether it shows.
 */
package com.galdarix.lib.login.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text with a clear icon (its right compound drawable, shown while it has focus and text; a tap on it empties the
 * field) that also reports a horizontal swipe across it to its srollListener.
 */
public class ClearEditText extends AppCompatEditText {

    public interface srollListener {
        /** left: the finger moved to the left. */
        void srollLeft(Boolean left);
    }

    private Drawable clearDrawable;
    private srollListener srollListener;
    private float downX, downY;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the bounds it is given, so they are set here to the
            // intrinsic size.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                showClearIcon(hasFocus && getText().length() > 0);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        showClearIcon(false);
    }

    public void setSrollListener(srollListener listener) {
        this.srollListener = listener;
    }

    private void showClearIcon(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // A swipe needs more than four touch slops of horizontal travel, and more horizontal
            // than vertical travel. With an 8 px slop, dx -50 and dy 10 give srollLeft(true). The
            // swipe is tested first, so a swipe that ends on the icon does not clear the field.
            if (srollListener != null && Math.abs(dx) > 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(dy)) {
                srollListener.srollLeft(dx < 0);
            } else if (getCompoundDrawables()[2] != null
                    && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
                // An up inside the icon's band also clears the field. With width 300, total right
                // padding 60 and right padding 10, any x between 240 and 290 counts.
                setText("");
            }
        }
        // The event is always passed on, so cursor placement and focus still happen.
        return super.onTouchEvent(event);
    }
}
