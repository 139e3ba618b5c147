/*
 * A base activity that wraps each screen's layout in a shared frame holding a TitleBar2Right and a
 * hidden error view. onCreate inflates the frame and the error view and wires the left slot to
 * onBackPressed, all before calling the base onCreate. setContentView places the error view and
 * the subclass layout into the frame's container and passes the whole frame to the base
 * setContentView. The remaining methods forward to the title bar.
 */
package com.galdarix.ubot.camera.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;

public abstract class TitleBar2RightActivity extends BaseActivity {


    /**
     * 外层LinearLayout 标题栏和内容分割
     */
    private LinearLayout contentContainer;

    /**
     * 自定义的标题栏
     */
    private TitleBar2Right titleBar;

    /**
     * 标题栏和内容的View
     */
    private View contentView;

    /**
     * 用户自定义的内容View
     */
    private View userContentView;
    private View errorView;

    public void setTitleBarRight2Drawable(int resource) {
        this.titleBar.setRight2Drawable(resource);
    }

    public ImageView getTitleBarRightDrawable(){
        return  titleBar.getTitleBarRightDrawable();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The frame is built before super.onCreate, so any setContentView call, whether from the
        // base class or from a subclass's onCreate, finds contentContainer and titleBar already
        // set.
        contentView = View.inflate(this, R.layout.title_bar_content2, null);
        errorView = View.inflate(this, R.layout.request_error, null);
        RelativeLayout no_net = errorView.findViewById(R.id.no_network);
        RelativeLayout rl_rquest_error = errorView.findViewById(R.id.rl_request_error);
        Button btnReloadNet = errorView.findViewById(R.id.btn_reload);
        ImageView ivLoadError = errorView.findViewById(R.id.iv_load_error_black);
        Button btn_reload_but = errorView.findViewById(R.id.btn_reload_request_error);
        contentContainer = (LinearLayout) contentView.findViewById(R.id.title_bar_content);
        this.titleBar = ((TitleBar2Right) contentView.findViewById(R.id.title_bar));
        this.titleBar.setLeftDrawable(R.drawable.navi_icon_return);
        this.titleBar.setTitleBarLeftClick(new View.OnClickListener() {
            public void onClick(View v) {
                TitleBar2RightActivity.this.onBackPressed();
            }
        });

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated against the container but not attached to it, so the layout's root params are
        // resolved for that container type.
        userContentView = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.title_bar);
        userContentView.setLayoutParams(params);
        errorView.setLayoutParams(params);
        // The error view starts GONE and is added before the user layout, so it takes no space
        // until something makes it visible.
        errorView.setVisibility(View.GONE);
        contentContainer.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(userContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Passes the title bar's main view to the base class's setTitleTopMargin before the frame
        // is attached.
        this.setTitleTopMargin(titleBar.mainView);
        // The base activity receives the whole frame, not the user layout, so the title bar sits
        // above every screen's content.
        super.setContentView(contentView);
    }

    public void setTitleBarCenter(String text) {
        this.titleBar.setTitleBarCenterText(text);
    }

    public void setTitleBarLeftClick(View.OnClickListener listener) {
        this.titleBar.setTitleBarLeftClick(listener);
    }

    public void setTitleBarRight(int resid) {
        this.titleBar.setRightDrawable(resid);
    }

    public void setTitleBarRightClick(View.OnClickListener listener) {
        this.titleBar.setTitleBarRightClick(listener);
    }

    public void setTitleBarVisibility(int visibility) {
        this.titleBar.setVisibility(visibility);
    }

    /**
     * Overrides Activity.setTitleColor, so the int is used as a colour resource id for the bar
     * background, not as the window title's text colour.
     */
    @Override
    public void setTitleColor(int color) {
        titleBar.setTitleColor(color);
    }


    public void setTitleLayoutGone() {
        this.titleBar.setTitleLayoutGone();
    }

    public void setTitleBarRight2Click(View.OnClickListener listener) {
        this.titleBar.setTitleBarRight2Click(listener);
    }

    /**
     * Shows text in the right slot in place of both right icons.
     */
    public void setTitleBarRight (String text){
        titleBar.setRightText(text);
    }


}
