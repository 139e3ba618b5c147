/*
 * Shows a full-size offline overlay for a device page. The layout is inflated into this view. One
 * inner view absorbs clicks so that controls underneath stay unreachable. Tapping the offline area
 * closes the hosting screen.
 */
package com.galdarix.ubot.ui.tuya.environmentDetector.weiget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;

/**
 * 设备离线页面提示
 */

public class OffLineView extends LinearLayout {
    public Context context;
    public FrameLayout offlineLayout;
    public View alphaView;

    public OffLineView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OffLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OffLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout to this view, so root is this
        // LinearLayout and the lookups search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_device_offline_layout, this);
        LinearLayout refreshView = root.findViewById(R.id.ll_offlineView);
        alphaView = root.findViewById(R.id.view_alpha);
        alphaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截下方布局的点击事件
            }
        });
        offlineLayout = root.findViewById(R.id.fl_offlineView);
        offlineLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the view was created with an Activity context; any other
                // Context type throws ClassCastException when the area is tapped.
                if (context != null){
                    ((Activity)context).finish();
                }
            }
        });
    }

}
