/*
 * Wraps each subclass layout in a shared page holding a TitleBar, a content container, and an
 * error overlay with a no-network panel and a request-error panel. onCreate inflates these views
 * and wires the back arrow before calling super.onCreate. setContentView adds the error view and
 * then the subclass content to the container, pushes the title below the status bar, and attaches
 * the page. showNoNetworkView, showLoadErrorView and showNormalView each switch between content
 * and error overlay. The remaining methods forward title settings to TitleBar.
 */
package com.galdarix.ubot.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.TitleBar;

public abstract class TitleBarActivity extends BaseActivity {
    private TitleBar mTitleBar;
    private LinearLayout mLayoutContent;
    private View mLayoutMain;
    private View mContent;

    private View loadErrorView;
    private RelativeLayout noNetWork;
    private RelativeLayout requestErrot;
    private Button btnReload;
    private Button btnReload2;
    private ImageView blackSpace;


    public TextView getRightTextView() {
        return mTitleBar.getRightTextView();
    }

    public ImageView getTitleBarRightDrawable() {
        return mTitleBar.getTitleBarRightDrawable();
    }


    public RelativeLayout getTitleLayout() {
        return mTitleBar.getTitleLayout();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Inflated before super.onCreate, so the views exist when the subclass calls
        // setContentView after its own super.onCreate.
        mLayoutMain = View.inflate(this, R.layout.title_bar_content, null);
        loadErrorView = View.inflate(this, R.layout.request_error, null);
        noNetWork = loadErrorView.findViewById(R.id.no_network);
        requestErrot = loadErrorView.findViewById(R.id.rl_request_error);
        btnReload = loadErrorView.findViewById(R.id.btn_reload);
        blackSpace = loadErrorView.findViewById(R.id.iv_load_error_black);
        btnReload2 = loadErrorView.findViewById(R.id.btn_reload_request_error);
        mLayoutContent = mLayoutMain.findViewById(R.id.title_bar_content);
        mTitleBar = mLayoutMain.findViewById(R.id.title_bar);
        // The default left button is a back arrow that calls onBackPressed. setTitleBarLeftClick
        // can replace it.
        mTitleBar.setLeftDrawable(R.drawable.navi_icon_return);
        mTitleBar.setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        mContent = LayoutInflater.from(this).inflate(layoutResID, mLayoutContent, false);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        mContent.setLayoutParams(mLayoutParams);
        // The error view starts hidden, so the content is what appears until a show method
        // switches them.
        loadErrorView.setLayoutParams(mLayoutParams);
        loadErrorView.setVisibility(View.GONE);
        // The error view is added before the content. The show methods keep one of the two GONE,
        // so only one takes up space.
        mLayoutContent.addView(loadErrorView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutContent.addView(mContent, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setTitleTopMargin(mTitleBar.titleMainView);
        super.setContentView(mLayoutMain);
    }

    public void setLoadErrorClick(View.OnClickListener listener){
        // isShown is true only when the view and all its ancestors are visible, so this must
        // follow showLoadErrorView or showNoNetworkView. If neither panel is shown, no listener is
        // attached.
        if(requestErrot.isShown()) {
            btnReload2.setOnClickListener(listener);
        }else if(noNetWork.isShown()){
            btnReload.setOnClickListener(listener);
        }
    }
    public void showNoNetworkView(){
        loadErrorView.setVisibility(View.VISIBLE);
        // Each show method sets all five views, so calling them in any order leaves one consistent
        // state.
        mContent.setVisibility(View.GONE);
        requestErrot.setVisibility(View.GONE);
        noNetWork.setVisibility(View.VISIBLE);
        blackSpace.setVisibility(View.VISIBLE);
    }
    public void showLoadErrorView(){
        loadErrorView.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
        requestErrot.setVisibility(View.VISIBLE);
        noNetWork.setVisibility(View.GONE);
        blackSpace.setVisibility(View.VISIBLE);
    }
    public void showNormalView(){
        loadErrorView.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        requestErrot.setVisibility(View.GONE);
        noNetWork.setVisibility(View.GONE);
        blackSpace.setVisibility(View.GONE);
    }
    /**
     * 设置TitleBar的可见性
     */
    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setTitleBarAllGone() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void setTitleBarAllVisible() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左边字体
     */
    public void setTitleBarLeft(String text) {
        mTitleBar.setLeftText(text);
    }
    /**
     * 设置右边字体
     */
    public void setTitleBarRight(String text) {
        mTitleBar.setRightText(text);
    }
    /**
     * 设置左边 图标和字体
     */
    public void setTitleBarLeft(String text ,int rid ,Boolean isleft) {
        mTitleBar.setLeftTextAndIcon(text,rid,isleft);
    }

    /**
     * 设置右边 图标和字体
     */
    public void setTitleBarRight(String text ,int rid ,Boolean isleft) {
        mTitleBar.setRightTextAndIcon(text,rid,isleft);
    }
    public View getTitleMain(){
        // Returns null instead of throwing when called before onCreate has created the title bar.
        return mTitleBar!=null?mTitleBar.titleMainView:null;
    }
    /**
     * 设置TitleBar颜色
     */
    public void setTitleBarColor(int resId) {
        // Resolves the resource to a color value before passing it on.
        mTitleBar.setTitleBarColor(ContextCompat.getColor(this, resId));
    }

    /**
     * 设置TitleBar左边按钮的可见性，不可见时清除点击事件
     */
    public void setTitleBarLeftVisibility(int visibility) {
        mTitleBar.setLeftVisibility(visibility);
        // Only INVISIBLE clears the click listener. GONE hides the button but keeps its listener.
        if (visibility == View.INVISIBLE) {
            mTitleBar.setTitleBarLeftClick(null);
        }
    }

    /**
     * 设置TitleBar左边按钮图标
     */
    public void setTitleBarLeft(int resId) {
        mTitleBar.setLeftDrawable(resId);
    }

    /**
     * 设置TitleBar左边按钮点击事件
     */
    public void setTitleBarLeftClick(View.OnClickListener listener) {
        mTitleBar.setTitleBarLeftClick(listener);
    }

    /**
     * 设置TitleBar中间文字
     */
    public void setTitleBarText(String text) {
        mTitleBar.setTitleBarCenterText(text);
    }

    /**
     * 设置TitleBar中文字颜色
     */
    @Override
    public void setTitleColor(int resId) {
        // Overrides Activity.setTitleColor and passes the value to TitleBar unchanged, without
        // resolving it as a color resource.
        mTitleBar.setTitleColor(resId);
    }
    public void setTitleBarCenter(String text) {
        mTitleBar.setTitleBarCenterText(text);
    }



    /**
     * 隐藏中间文字
     */
    public void setTitleLayoutGone() {
        mTitleBar.setTitleLayoutGone();
    }

    /**
     * 设置TitlebarText的Click事件
     */
    public void setTitleBarTitleClick(View.OnClickListener listener) {
        mTitleBar.setTitleBarTitleClick(listener);
    }

    /**
     * 设置TitleBar右边按钮的可见性，不可见时清除点击事件
     */
    public void setTitleBarRightVisibility(int visibility) {
        mTitleBar.setRightVisibility(visibility);
        // As on the left side, only INVISIBLE removes the click listener.
        if (visibility == View.INVISIBLE) {
            mTitleBar.setTitleBarRightClick(null);
        }
    }

    /**
     * 设置TitleBar右边按钮图标
     */
    public void setTitleBarRight(int resId) {
        mTitleBar.setRightDrawable(resId);

    }


    /**
     * 设置TitleBar右边按钮点击事件
     */
    public void setTitleBarRightClick(View.OnClickListener listener) {
        mTitleBar.setTitleBarRightClick(listener);
    }

    /**
     * 设置TitleBar右边按按钮能否被点击
     */
    public void setTitleBarRightClickable(boolean clickable) {
        mTitleBar.setTitleBarRightClickable(clickable);
    }

    /**
     * 设置TitleBar右边字体颜色
     */
    public void setTitleBarRightColor(int resId) {
        // Resolves the color resource here, so callers pass a resource id.
        mTitleBar.setRightTextColor(ContextCompat.getColor(this, resId));
    }
    public void setTitleBarRightRedPoint(int visibility) {
        mTitleBar.setRightRedPointVisible(visibility);
    }
    public void setTitleBarRighDrawableVisible(int visibility) {
        mTitleBar.setRightDrawableVisible(visibility);
    }

}
