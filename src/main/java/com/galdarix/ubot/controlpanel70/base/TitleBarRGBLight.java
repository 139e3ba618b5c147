/*
 * Custom title bar that inflates a fixed layout and looks up its left, centre, right and title
 * views once in the attribute constructor. Its setters switch each side between an icon and text
 * by showing one view and hiding the other, and set colours, sizes, backgrounds and click
 * listeners on the found views. Only the attribute constructor builds the views; the one-argument
 * constructor and layout-editor previews leave every view field null, so the setters throw there.
 */
package com.galdarix.ubot.controlpanel70.base;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdarix.ubot.R;

/**
 * 自定义标题栏控件
 */
public class TitleBarRGBLight extends LinearLayout {

    /**
     * Set only by the attribute constructor; setLeftTextColor and setTitleColor read it, while the
     * drawable setters use getContext().
     */
    private Context context;
    View rootView;
    public LinearLayout titleBar, leftLayout, rightLayout;
    ImageView leftIcon, rightIcon, redPoint;
    TextView leftText, centerText, rightText, titleText;
    RelativeLayout titleLayout;
    /**
     * Public so host activities can pass it to setTitleTopMargin; setTitleBarBackground also
     * paints it.
     */
    public View titleMain;

    public TitleBarRGBLight(Context context) {
        // Creates no child views, so every view field stays null.
        super(context);
    }

    public TitleBarRGBLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor preview the constructor stops here, leaving the bar empty.
        if (isInEditMode()) {
            return;
        }
        // Inflated with no parent, so the root's own layout parameters are dropped and the
        // MATCH_PARENT width and WRAP_CONTENT height given to addView apply instead.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.titlebar_rgb_light, null);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        titleBar = (LinearLayout) rootView.findViewById(R.id.title_bar);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_left);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_right);
        leftIcon = (ImageView) rootView.findViewById(R.id.title_bar_left_icon);
        rightIcon = (ImageView) rootView.findViewById(R.id.title_bar_right_icon);
        redPoint = (ImageView) rootView.findViewById(R.id.iv_red_point);
        leftText = (TextView) rootView.findViewById(R.id.title_bar_left_text);
        centerText = (TextView) rootView.findViewById(R.id.title_bar_title_center);
        rightText = (TextView) rootView.findViewById(R.id.title_bar_right_text);
        titleText = (TextView) rootView.findViewById(R.id.title_bar_title_text);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_title);
        titleMain = rootView.findViewById(R.id.title_bar_main);
    }

    private void setRightLayoutVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the right side's width, so the title does not shift when it is
            // hidden.
            rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 返回右边textview
     *
     * @return
     */
    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * 返回右边图标
     *
     * @return
     */
    public ImageView getTitleBarRightDrawable() {
        return rightIcon;
    }

    /**
     * 返回title部分布局
     *
     * @return
     */
    public RelativeLayout getTitleLayout() {
        return this.titleLayout;
    }

    /**
     * 返回中间title的textview
     *
     * @return
     */
    public TextView getmTvTitle() {
        return titleText;
    }

    /**
     * 标题栏左边显示图标
     *
     * @param resId 图标资源ID
     */
    public void setLeftDrawable(int resId) {
        leftIcon.setVisibility(View.VISIBLE);
        // Showing the icon hides the text, so the left side shows one of the two.
        leftText.setVisibility(View.GONE);
        leftIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * 标题栏左边显示文字
     *
     * @param content
     */
    public void setLeftText(String content) {
        leftText.setVisibility(View.VISIBLE);
        leftIcon.setVisibility(View.GONE);
        leftText.setText(content);
    }

    /**
     * 设置标题栏左边文字及图片
     *
     * @param content 文字内容
     * @param id      图标ID
     * @param isleft  true：图片在左；false：图片在右
     */
    public void setLeftTextAndIcon(String content, int id, boolean isleft) {
        leftText.setText(content);
        leftText.setVisibility(View.VISIBLE);
        // Here the icon is drawn as a compound drawable of the text view, so the separate icon
        // view is hidden.
        leftIcon.setVisibility(GONE);
        if (isleft) {
            // Arguments run left, top, right, bottom, so the drawable goes before or after the
            // text.
            leftText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                    (getContext(), id), null, null, null);
        } else {
            leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
                    .getDrawable(getContext(), id), null);
        }
        // Compound drawable padding is in pixels, so the gap is 10 px regardless of screen
        // density.
        leftText.setCompoundDrawablePadding(10);

    }

    /**
     * 标题栏左边文字颜色
     *
     * @param id 颜色资源ID
     */
    public void setLeftTextColor(int id) {
        // Takes a colour resource ID and resolves it, unlike setRightTextColor, which takes a
        // colour value.
        leftText.setTextColor(ContextCompat.getColor(context, id));
    }

    /**
     * 标题栏左边文字大小
     *
     * @param size 文字大小
     */
    public void setLeftTextSize(float size) {
        // The one-argument setTextSize reads the size as sp, unlike setTitleBarTextSize, which
        // uses pixels.
        leftText.setTextSize(size);
    }

    /**
     * 控制标题栏左边图标是否显示
     *
     * @param visibility View.VISIBLE,View.INVISIBLE,View.GONE
     */
    public void setLeftVisibility(int visibility) {
        // Acts on the whole left layout, so icon and text are hidden together.
        leftLayout.setVisibility(visibility);
    }

    /**
     * 标题栏右边显示图标
     *
     * @param resId 图标ID
     */
    public void setRightDrawable(int resId) {
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setRightDrawable(Drawable drawable) {
        rightIcon.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightDrawableVisible(int visible) {
        // Changes only the icon; the right text view keeps its visibility.
        rightIcon.setVisibility(visible);
    }

    public void setRightRedPointVisible(int visible) {
        redPoint.setVisibility(visible);
    }

    /**
     * 标题栏右边显示文字
     *
     * @param content
     */
    public void setRightText(String content) {
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightText.setText(content);
    }

    /**
     * 设置标题栏右边文字及图片
     *
     * @param content 文字内容
     * @param id      图标ID
     * @param isleft  true：图片在左；false：图片在右
     */
    public void setRightTextAndIcon(String content, int id, boolean isleft) {
        rightText.setText(content);
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(GONE);
        if (isleft) {
            rightText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                    (getContext(), id), null, null, null);
        } else {
            rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat
                    .getDrawable(getContext(), id), null);
        }
        rightText.setCompoundDrawablePadding(10);

    }

    /**
     * 标题栏右边文字颜色
     *
     * @param id 颜色值
     */
    public void setRightTextColor(int id) {
        // Takes a colour value directly; passing a resource ID here would be read as a colour.
        rightText.setTextColor(id);
    }

    /**
     * 标题栏右边文字大小
     *
     * @param size 文字大小
     */
    public void setRightTextSize(float size) {
        rightText.setTextSize(size);
    }

    /**
     * 控制标题栏右边图标是否显示
     *
     * @param visibility View.VISIBLE,View.INVISIBLE,View.GONE
     */
    public void setRightVisibility(int visibility) {
        // Any value other than VISIBLE, including GONE, becomes INVISIBLE, e.g. View.GONE still
        // keeps the right side's space.
        setRightLayoutVisible(visibility == View.VISIBLE);
    }

    /**
     * 设置标题栏背景
     *
     * @param background
     */
    public void setTitleBarBackground(Drawable background) {
        // Both the root and titleMain get the same drawable so the whole bar area shows one
        // background.
        rootView.setBackground(background);
        titleMain.setBackground(background);
    }

    /**
     * 中间标题内容居中可用
     *
     * @param content
     */
    public void setTitleBarCenterText(String content) {
        // centerText is a separate view from titleText, so setTitleBarText does not change it.
        centerText.setText(content);
    }

    /**
     * 标题栏中间标题颜色
     *
     * @param id 颜色值
     */
    public void setTitleBarColor(int id) {
        // Takes a colour value, not a resource ID.
        titleText.setTextColor(id);

    }

    public void getTitleBarHeight() {
    }

    /**
     * 标题栏左边图标和文字点击事件
     *
     * @param listener
     */
    public void setTitleBarLeftClick(OnClickListener listener) {
        // Set on the layout, so the icon and the text both trigger it.
        leftLayout.setOnClickListener(listener);

    }

    /**
     * 标题栏右边图标和文字点击事件
     *
     * @param listener
     */
    public void setTitleBarRightClick(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);

    }

    /**
     * 设置标题栏右边是否可点击
     *
     * @param clickable
     */
    public void setTitleBarRightClickable(boolean clickable) {
        // Clickable and enabled are changed together, so turning this off stops clicks even when a
        // listener has been set.
        rightLayout.setClickable(clickable);
        rightLayout.setEnabled(clickable);
    }

    /**
     * 标题栏中间标题内容
     *
     * @param content
     */
    public void setTitleBarText(String content) {
        titleText.setText(content);

    }

    /**
     * 标题栏中间标题文字大小（像素）
     *
     * @param size 文字大小
     */
    public void setTitleBarTextSize(float size) {
        // Size is in raw pixels, e.g. 48 stays 48 px on every screen density.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置标题栏中间的字体类型和样式
     *
     * @param typeface
     * @param style
     */
    public void setTitleBarTextTypeStyle(Typeface typeface, int style) {
        this.titleText.setTypeface(typeface, style);
    }

    /**
     * 标题栏中间标题点击事件
     *
     * @param listener
     */
    public void setTitleBarTitleClick(OnClickListener listener) {
        titleLayout.setOnClickListener(listener);

    }

    /**
     * 标题栏颜色
     *
     * @param id
     */
    public void setTitleColor(int id) {
        // Takes a colour resource ID and paints only titleBar, not the root or titleMain.
        titleBar.setBackgroundColor(context.getResources().getColor(id));
    }

    /**
     * 标题栏title隐藏
     */
    public void setTitleLayoutGone() {
        titleLayout.setVisibility(View.GONE);
    }
}
