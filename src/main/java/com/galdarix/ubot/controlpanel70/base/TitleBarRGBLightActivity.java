/*
 * Base activity that places each subclass layout under a TitleBarRGBLight whose left icon acts as
 * the back button, together with a hidden error view. onCreate inflates this wrapper before
 * calling super.onCreate, and the overridden setContentView adds the error view and then the
 * subclass body into titleBarContent before setting the wrapper as the whole content, so
 * subclasses must call setContentView after this onCreate. setTitleBarCenter and setTitleColor
 * forward to the title bar.
 */
package com.galdarix.ubot.controlpanel70.base;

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

public abstract class TitleBarRGBLightActivity extends BaseActivity {

    private LinearLayout titleBarContent;
    private View bodyView, errorView, contentView;
    private TitleBarRGBLight titleBar;

    /**
     * Returns null before onCreate has found the title bar.
     */
    public View getTitleMain() {
        if (titleBar != null) {
            return titleBar.titleMain;
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        contentView = View.inflate(this, R.layout.title_bar_rgb_light_content, null);
        errorView = View.inflate(this, R.layout.request_error, null);
        RelativeLayout noNetWorkLayout = (RelativeLayout) errorView.findViewById(R.id
                .no_network);
        RelativeLayout errorLayout = (RelativeLayout) errorView.findViewById(R.id
                .rl_request_error);
        Button noNetWorkReload = (Button) errorView.findViewById(R.id.btn_reload);
        ImageView errorImage = (ImageView) errorView.findViewById(R.id.iv_load_error_black);
        Button reload = (Button) errorView.findViewById(R.id.btn_reload_request_error);
        titleBarContent = (LinearLayout) contentView.findViewById(R.id
                .title_bar_content);
        titleBar = (TitleBarRGBLight) contentView.findViewById(R.id.title_bar);
        // A white back arrow on the left; tapping the left side calls onBackPressed.
        titleBar.setLeftDrawable(R.drawable.navi_icon_return_white);
        titleBar.setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The views are built before super.onCreate so they exist when a subclass calls
        // setContentView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated against titleBarContent with attachToRoot false so the layout's root is not
        // added until the calls below.
        bodyView = LayoutInflater.from(this).inflate(layoutResID, titleBarContent, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.title_bar);
        bodyView.setLayoutParams(params);
        errorView.setLayoutParams(params);
        // The error view starts hidden and is added before the body, so it comes first in
        // titleBarContent's child order.
        errorView.setVisibility(View.GONE);
        titleBarContent.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleBarContent.addView(bodyView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setTitleTopMargin(titleBar.titleMain);
        // The wrapper view, holding the title bar, error view and body, becomes the whole content.
        super.setContentView(contentView);
    }

    public void setTitleBarCenter(String title) {
        titleBar.setTitleBarCenterText(title);
    }

    /**
     * Overrides Activity.setTitleColor so the argument is used as a colour resource ID for the
     * title bar background rather than as a title text colour.
     */
    @Override
    public void setTitleColor(int id){
        titleBar.setTitleColor(id);
    }

}
