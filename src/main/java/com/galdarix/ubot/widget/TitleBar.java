/*
 * Builds the whole title bar in code: a vertical LinearLayout holding one 55dp RelativeLayout,
 * into which a left slot (icon, then text), a centred single-line title and a right slot (text,
 * icon, then a 6dp red dot) are added. Each setter that gives a slot content also makes that view
 * visible, while the visibility setters hide single views or whole slots. Clicks are taken by a
 * whole left or right slot, or by the title text alone, so the padding around a slot's content is
 * part of its touch area.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a left slot (icon and/or text), a centred title and a right slot (icon and/or text, with a red
 * dot), on a 55dp bar (titleMainView) that the screens place under the status bar.
 */
public class TitleBar extends LinearLayout {
    /** The bar itself; the screens give it the status bar's height as top margin. */
    public final RelativeLayout titleMainView;
    /**
     * Refers to the very same RelativeLayout as titleMainView, so a margin set through either one
     * lands on the 55dp bar.
     */
    public final View titleTopMargin;
    private final LinearLayout leftLayout;
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView mTvTitle;
    private final LinearLayout rightLayout;
    private final ImageView rightIcon;
    private final TextView rightText;
    private final View rightRedPoint;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp of horizontal padding on both slots; since the slots are the click targets, this
        // padding also widens the area that takes taps.
        int pad = dp(12);
        titleMainView = new RelativeLayout(context);
        titleTopMargin = titleMainView;
        addView(titleMainView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(55)));

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(pad, 0, pad, 0);
        leftIcon = new ImageView(context);
        leftText = new TextView(context);
        leftText.setTextColor(Color.BLACK);
        leftLayout.addView(leftIcon);
        leftLayout.addView(leftText);
        // Only the left text starts hidden; the left icon stays visible, whereas on the right both
        // the text and the icon start hidden.
        leftText.setVisibility(GONE);
        // Each slot spans the full bar height, so the whole vertical strip takes clicks while
        // CENTER_VERTICAL keeps its content in the middle.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleMainView.addView(leftLayout, lp);

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setSingleLine(true);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the slots, so its position does not move
        // when a slot is hidden or changes width.
        cp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleMainView.addView(mTvTitle, cp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(pad, 0, pad, 0);
        rightText = new TextView(context);
        rightText.setTextColor(Color.BLACK);
        rightText.setVisibility(GONE);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        rightRedPoint = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        rightRedPoint.setBackground(dot);
        rightRedPoint.setVisibility(GONE);
        // Child order is text, icon, dot; setTextAndIcon relies on it when it moves the icon.
        rightLayout.addView(rightText);
        rightLayout.addView(rightIcon);
        rightLayout.addView(rightRedPoint, new LayoutParams(dp(6), dp(6)));
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleMainView.addView(rightLayout, rp);
    }

    private int dp(int v) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 12dp at density 2.625
        // gives 31.5 + 0.5 = 32px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public RelativeLayout getTitleLayout() {
        return titleMainView;
    }

    public TextView getmTvTitle() {
        return mTvTitle;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public ImageView getTitleBarRightDrawable() {
        return rightIcon;
    }

    public void setTitleLayoutGone() {
        // Hides only the title text; both slots and the bar stay.
        mTvTitle.setVisibility(GONE);
    }

    public void setTitleBarCenterText(String text) {
        mTvTitle.setText(text);
    }

    public void setTitleColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setTitleBarTextTypeStyle(Typeface typeface, int style) {
        mTvTitle.setTypeface(typeface, style);
    }

    public void setTitleBarColor(int color) {
        titleMainView.setBackgroundColor(color);
    }

    public void setTitleBarBackground(Drawable drawable) {
        titleMainView.setBackground(drawable);
    }

    public void setLeftDrawable(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    /** Text and icon in the left slot; the icon stands before the text when isLeft, after it otherwise. */
    public void setLeftTextAndIcon(String text, int resId, Boolean isLeft) {
        setTextAndIcon(leftLayout, leftText, leftIcon, text, resId, isLeft);
    }

    public void setRightTextAndIcon(String text, int resId, Boolean isLeft) {
        setTextAndIcon(rightLayout, rightText, rightIcon, text, resId, isLeft);
    }

    /**
     * Moves the icon by removing it and re-inserting it either at index 0 or just after the text.
     * Left slot [icon, text] with isLeft false: after removal [text], indexOfChild(text) is 0, so
     * the icon goes to 1, giving [text, icon]. Right slot [text, icon, dot] with isLeft true:
     * after removal [text, dot], insert at 0 gives [icon, text, dot], so the dot stays last.
     */
    private void setTextAndIcon(LinearLayout layout, TextView tv, ImageView iv, String text, int resId, Boolean isLeft) {
        tv.setText(text);
        tv.setVisibility(VISIBLE);
        iv.setImageResource(resId);
        iv.setVisibility(VISIBLE);
        layout.removeView(iv);
        // A null isLeft counts as false and places the icon after the text.
        layout.addView(iv, isLeft != null && isLeft ? 0 : layout.indexOfChild(tv) + 1);
    }

    public void setLeftVisibility(int visibility) {
        // Hides the whole left slot including its click area; the title does not shift because it
        // is centred on the bar.
        leftLayout.setVisibility(visibility);
    }

    public void setRightDrawable(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightDrawable(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightDrawableVisible(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setRightRedPointVisible(int visibility) {
        rightRedPoint.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setTitleBarLeftClick(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setTitleBarRightClick(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setTitleBarRightClickable(boolean clickable) {
        // View.setOnClickListener makes a view clickable again, so calling setTitleBarRightClick
        // after this turns clicks back on.
        rightLayout.setClickable(clickable);
    }

    public void setTitleBarTitleClick(OnClickListener listener) {
        mTvTitle.setOnClickListener(listener);
    }
}
