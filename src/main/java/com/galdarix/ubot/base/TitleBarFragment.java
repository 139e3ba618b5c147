/*
 * Wraps a subclass's content view under a shared TitleBar. onCreateView inflates the
 * title_bar_content shell, finds its TitleBar and content LinearLayout, fills that layout with the
 * view from intiView(), and binds ButterKnife on the whole tree. Every other public method
 * forwards to that one TitleBar, so these methods can only be called once onCreateView has found
 * it. The bar is looked up before intiView() is called, so subclasses may already style it inside
 * intiView(). Hiding the left or right item with INVISIBLE also drops its click listener.
 */
package com.galdarix.ubot.base;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.TitleBar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class TitleBarFragment extends BaseFragment {

    @Retention(RetentionPolicy.SOURCE)
    @interface Visibility {}

    protected final int TITLE_LEFT_ID = R.id.title_bar_left;

    protected final int TITLE_RIGHT_ID = R.id.title_bar_right;

    /**
     * Assigned in onCreateView before intiView() runs. Each setter dereferences it, so calling one
     * on a fragment whose view was never created throws NullPointerException.
     */
    private TitleBar mTitleBar;

    private View mLayoutMain;

    private LinearLayout mLayoutContent;

    public RelativeLayout getTitleLayout() {
        return mTitleBar.getTitleLayout();
    }

    public TextView getmTvTitle() {
        return mTitleBar.getmTvTitle();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself. Passing container still lets the shell's layout params resolve.
        mLayoutMain = inflater.inflate(R.layout.title_bar_content, container, false);
        mLayoutContent = mLayoutMain.findViewById(R.id.title_bar_content);
        mTitleBar = mLayoutMain.findViewById(R.id.title_bar);
        // This addView overload gives the subclass view MATCH_PARENT in both directions, whatever
        // params it carried. It must come before ButterKnife.bind, or ids inside the subclass view
        // would not yet be under mLayoutMain.
        mLayoutContent.addView(intiView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The subclass's @BindView fields and @OnClick methods, as BaseActivity binds an activity's.
        ButterKnife.bind(this, mLayoutMain);
        // Passes the TitleBar's own titleTopMargin value to setTitleTopMargin after all views
        // exist.
        setTitleTopMargin(mTitleBar.titleTopMargin);
        return mLayoutMain;
    }

    /**
     * Called once per onCreateView, after mTitleBar is found, to build the content shown under the
     * bar. The bar setters already work here.
     */
    public abstract View intiView();

    public void removeTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * Sets the same resource both through TitleBar's own background setter and as the TitleBar
     * view's background, loading it from resources once for each.
     */
    public void setTitleBarBackground(@DrawableRes int resId) {
        mTitleBar.setTitleBarBackground(getResources().getDrawable(resId));
        mTitleBar.setBackground(getResources().getDrawable(resId));
    }

    public void setTitleBarCenter(String text) {
        mTitleBar.setTitleBarCenterText(text);
    }

    /**
     * 设置标题栏颜色
     */
    public void setTitleBarColor(@ColorRes int color) {
        mTitleBar.setTitleBarColor(ContextCompat.getColor(mContext, color));
    }

    public void setTitleBarLeft(@DrawableRes int iconId) {
        mTitleBar.setLeftDrawable(iconId);
    }

    public void setTitleBarLeftClick(View.OnClickListener listener) {
        mTitleBar.setTitleBarLeftClick(listener);
    }

    /**
     * Only INVISIBLE clears the listener; VISIBLE and GONE keep it. Setting VISIBLE after
     * INVISIBLE does not bring the old listener back, so call setTitleBarLeftClick again.
     */
    public void setTitleBarLeftVisibility(int visibility) {
        mTitleBar.setLeftVisibility(visibility);
        if (visibility == View.INVISIBLE) {
            mTitleBar.setTitleBarLeftClick(null);
        }
    }

    public void setTitleBarRight(@DrawableRes int iconId) {
        mTitleBar.setRightDrawable(iconId);
    }

    public void setTitleBarRightClick(View.OnClickListener onClickListener) {
        mTitleBar.setTitleBarRightClick(onClickListener);
    }

    /**
     * 设置是否显示红点
     */
    public void setTitleBarRightRedPoint(int visible) {
        mTitleBar.setRightRedPointVisible(visible);
    }

    /**
     * Same rule as the left side: INVISIBLE also drops the right click listener.
     */
    public void setTitleBarRightVisibility(int visibility) {
        mTitleBar.setRightVisibility(visibility);
        if (visibility == View.INVISIBLE) {
            mTitleBar.setTitleBarRightClick(null);
        }
    }

    /**
     * Same effect as setTitleBarCenter, since both forward to setTitleBarCenterText.
     */
    public void setTitleBarText(String text) {
        mTitleBar.setTitleBarCenterText(text);
    }

    public void setTitleBarTitleClick(View.OnClickListener onClickListener) {
        mTitleBar.setTitleBarTitleClick(onClickListener);
    }

    public void setTitleBarTitleStyle(Typeface typeface, int style) {
        mTitleBar.setTitleBarTextTypeStyle(typeface, style);
    }

    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    /**
     * 设置左边文字
     */
    public void setTitleBarLeft(String text) {
        mTitleBar.setLeftText(text);
    }

    /**
     * 设置右边图片
     */
    public void setTitleBarRight(Drawable icon) {
        mTitleBar.setRightDrawable(icon);
    }

    /**
     * 设置左边文字及图标
     */
    public void setTitleBarLeft(String color, @DrawableRes int rid, Boolean hasLine) {
        mTitleBar.setLeftTextAndIcon(color, rid, hasLine);
    }

    /**
     * 设置右边文字
     */
    public void setTitleBarRight(String text) {
        mTitleBar.setRightText(text);
    }

    /**
     * 设置右边文字及图标
     */
    public void setTitleBarRight(String color, @DrawableRes int rid, Boolean hasLine) {
        mTitleBar.setRightTextAndIcon(color, rid, hasLine);
    }
}
