/*
 * A custom title bar that inflates a layout with a left slot, a title, a center text and two right
 * slots. Its setters switch each slot between icon and text and set colours, sizes, visibility and
 * click handlers. Only the two-argument constructor, used for XML inflation, inflates the layout
 * and looks up the children. The one-argument constructor and edit-mode previews leave every child
 * field null, so use the setters only on instances built outside edit mode by the XML constructor.
 * Click listeners attach to the enclosing slot layouts, so each whole slot is the touch target.
 */
package com.galdarix.ubot.camera.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.galdarix.ubot.R;

public  class TitleBar2Right extends LinearLayout {
    private Context context;
    public View mainView;
    public LinearLayout titleBar;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public LinearLayout right2Layout;
    View rootView;
    ImageView leftIcon;
    ImageView rightIcon;
    ImageView right2Icon;
    ImageView redPoint;
    TextView leftText;
    TextView centerText;
    TextView rightText;
    TextView titleText;
    RelativeLayout titleLayout;

    public TitleBar2Right(Context context) {
        super(context);
    }

    public TitleBar2Right(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Edit-mode previews return before inflation, so the bar renders empty in the layout
        // editor.
        if (isInEditMode()) {
            return;
        }
        // Inflated with a null parent, so the root's own layout params are dropped. The explicit
        // MATCH_PARENT width and WRAP_CONTENT height in addView supply them instead.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.titlebar2, null);
        addView(this.rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.titleBar = ((LinearLayout) this.rootView.findViewById(R.id.title_bar));
        this.leftLayout = ((LinearLayout) this.rootView.findViewById(R.id.title_bar_left));
        this.rightLayout = ((LinearLayout) this.rootView.findViewById(R.id.title_bar_right));
        this.right2Layout = ((LinearLayout) this.rootView.findViewById(R.id.title_bar_right2));
        this.leftIcon = ((ImageView) this.rootView.findViewById(R.id.title_bar_left_icon));
        this.rightIcon = ((ImageView) this.rootView.findViewById(R.id.title_bar_right_icon));
        this.right2Icon = (ImageView) this.rootView.findViewById(R.id.title_bar_right_icon2);
        this.redPoint = (ImageView) this.rootView.findViewById(R.id.iv_red_point);
        this.leftText = ((TextView) this.rootView.findViewById(R.id.title_bar_left_text));
        this.centerText = ((TextView) this.rootView.findViewById(R.id.title_bar_title_center));
        this.rightText = ((TextView) this.rootView.findViewById(R.id.title_bar_right_text));
        this.titleText = ((TextView) this.rootView.findViewById(R.id.title_bar_title_text));
        this.titleLayout = (RelativeLayout) this.rootView.findViewById(R.id.title_bar_title);
        this.mainView = rootView.findViewById(R.id.title_bar_main);
    }

    private void setRightLayoutVisible(boolean visible) {
        // Hiding uses INVISIBLE rather than GONE, so the right slot keeps its space in the layout.
        if (visible) {
            this.rightLayout.setVisibility(View.VISIBLE);
        } else {
            this.rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    public TextView getRightTextView() {
        return this.rightText;
    }

    public ImageView getTitleBarRightDrawable() {
        return this.rightIcon;
    }

    public RelativeLayout getTitleLayout() {
        return this.titleLayout;
    }

    public TextView getmTvTitle() {
        return this.titleText;
    }

    /**
     * The icon and the text share the left slot, and showing one hides the other with GONE.
     */
    public void setLeftDrawable(int resid) {
        this.leftIcon.setVisibility(View.VISIBLE);
        this.leftText.setVisibility(View.GONE);
        this.leftIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resid));
    }

    public void setLeftText(String text) {
        this.leftText.setVisibility(View.VISIBLE);
        this.leftIcon.setVisibility(View.GONE);
        this.leftText.setText(text);
    }

    /**
     * Whatever its name says, onTop true puts the drawable at the left of the text and false puts
     * it at the right. The gap between drawable and text is 10 px.
     */
    public void setLeftTextAndIcon(String text, int left, boolean onTop) {
        this.leftText.setText(text);
        this.leftText.setVisibility(View.VISIBLE);
        this.leftIcon.setVisibility(View.GONE);
        if (onTop) {
            this.leftText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), left), null, null, null);
        } else {
            this.leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), left), null);
        }
        this.leftText.setCompoundDrawablePadding(10);
    }

    /**
     * color is a colour resource id resolved through the context. setRightTextColor, by contrast,
     * takes a packed ARGB value.
     */
    public void setLeftTextColor(int color) {
        this.leftText.setTextColor(ContextCompat.getColor(this.context, color));
    }

    /**
     * setTextScaleX scales glyph width, so size is a horizontal factor where 1.0 is normal, not a
     * font size.
     */
    public void setLeftTextSize(float size) {
        this.leftText.setTextScaleX(size);
    }

    public void setLeftVisibility(int visibility) {
        this.leftLayout.setVisibility(visibility);
    }

    /**
     * Shows the second right icon and hides the right text. The first right icon keeps its current
     * visibility.
     */
    public void setRight2Drawable(int resid) {
        this.right2Icon.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.GONE);
        this.right2Icon.setImageDrawable(ContextCompat.getDrawable(getContext(), resid));
    }

    public void setRightDrawable(int resid) {
        this.rightIcon.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.GONE);
        this.rightIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resid));
    }

    public void setRightDrawableVisible(int visibility) {
        this.rightIcon.setVisibility(visibility);
    }

    /**
     * Takes a View visibility constant for the red dot image.
     */
    public void setRightRedPointVisible(int visible) {
        this.redPoint.setVisibility(visible);
    }

    /**
     * Text replaces both right icons, and each is hidden with GONE.
     */
    public void setRightText(String text) {
        this.rightText.setVisibility(View.VISIBLE);
        this.rightIcon.setVisibility(View.GONE);
        this.right2Icon.setVisibility(View.GONE);
        this.rightText.setText(text);
    }

    /**
     * Same layout as setLeftTextAndIcon, but only the first right icon is hidden. The second keeps
     * its visibility.
     */
    public void setRightTextAndIcon(String text, int right, boolean onTop) {
        this.rightText.setText(text);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightIcon.setVisibility(View.GONE);
        if (onTop) {
            this.rightText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), right), null, null, null);
        } else {
            this.rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), right), null);
        }
        this.rightText.setCompoundDrawablePadding(10);
    }

    public void setRightTextColor(int color) {
        this.rightText.setTextColor(color);
    }

    /**
     * setTextSize(float) uses scaled pixels (sp), whereas setTitleBarTextSize takes raw pixels.
     */
    public void setRightTextSize(float size) {
        this.rightText.setTextSize(size);
    }

    /**
     * Only VISIBLE shows the slot. GONE and INVISIBLE both become INVISIBLE through
     * setRightLayoutVisible.
     */
    public void setRightVisibility(int visibility) {
        setRightLayoutVisible(visibility == View.VISIBLE);
    }

    /**
     * The same drawable is set on the inflated root and on the main view inside it, so both layers
     * share one background.
     */
    public void setTitleBarBackground(Drawable drawable) {
        this.rootView.setBackground(drawable);
        mainView.setBackground(drawable);
    }

    public void setTitleBarCenterText(String text) {
        this.centerText.setText(text);
    }



    /**
     * Sets the title text colour as an ARGB int. setTitleColor changes the bar background instead.
     */
    public void setTitleBarColor(@ColorInt int color) {
        this.titleText.setTextColor(color);
    }

    public void setTitleBarLeftClick(View.OnClickListener listener) {
        this.leftLayout.setOnClickListener(listener);
    }

    public void setTitleBarRight2Click(View.OnClickListener listener) {
        this.right2Layout.setOnClickListener(listener);
    }

    public void setTitleBarRightClick(View.OnClickListener listener) {
        this.rightLayout.setOnClickListener(listener);
    }

    /**
     * Clickable and enabled are set together, so the right slot's listener fires only while status
     * is true.
     */
    public void setTitleBarRightClickable(boolean status) {
        this.rightLayout.setClickable(status);
        this.rightLayout.setEnabled(status);
    }

    public void setTitleBarText(String text) {
        this.titleText.setText(text);
    }

    /**
     * The size is in pixels.
     */
    public void setTitleBarTextSize(float size) {
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * style takes Typeface constants such as Typeface.BOLD, applied on top of the given typeface.
     */
    public void setTitleBarTextTypeStyle(Typeface typeface, int style) {
        titleText.setTypeface(typeface, style);
    }

    public void setTitleBarTitleClick(View.OnClickListener listener) {
        this.titleLayout.setOnClickListener(listener);
    }

    /**
     * color is a colour resource id, resolved with Resources.getColor and applied to the bar
     * background.
     */
    public void setTitleColor(int color) {
         titleBar.setBackgroundColor(context.getResources().getColor(color));
    }

    public void setTitleLayoutGone() {
        this.titleLayout.setVisibility(GONE);
    }


    public void getTitleBarHeight (){

    }

    /**
     * Takes a Drawable directly instead of a resource id. Otherwise it matches
     * setRightDrawable(int), hiding the right text.
     */
    public void setRightDrawable(Drawable drawable) {
        this.rightIcon.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.GONE);
        this.rightIcon.setImageDrawable(drawable);
    }
}
