/*
 * A row view that shows an icon, a device name and an action name, inflated into itself, with
 * chained setters to fill them. Every constructor stores the context and calls initView, so the
 * child views exist before any setter runs. The text setters ignore null or empty values and keep
 * the current text, and the icon is loaded through Glide from a resource id.
 */
package com.galdarix.ubot.widget.ifttt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;

public class SpecialActionView extends LinearLayout {
    private Context context;
    private ImageView iconView;
    private TextView devNameView;
    private TextView actionNameView;
    public SpecialActionView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // With this as root, the inflated children are attached here, so the lookups below search
        // this view.
        View view = LayoutInflater.from(context).inflate(R.layout.light_curtain_common_action_layout, this);
        iconView = view.findViewById(R.id.iv_speAction_icon);
        devNameView = view.findViewById(R.id.tv_speAction_devName);
        actionNameView = view.findViewById(R.id.tv_speAction_actionName);
    }

    public SpecialActionView setDevName(String title) {
        // A null or empty name leaves the current text, so this setter cannot clear the field.
        if(!TextUtils.isEmpty(title)) {
            devNameView.setText(title);
        }
        return this;
    }

    public SpecialActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SpecialActionView setIcon(int resId) {
        // Glide.with(context) ties the load to that context's lifecycle; boxing the id selects
        // loading it as a resource, and dontAnimate shows it without a transition.
        Glide.with(context).load(Integer.valueOf(resId)).dontAnimate().into(iconView);
        return this;
    }

    public SpecialActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Returns this so setters chain, e.g. setIcon(id).setDevName(a).setActionName(b); empty names
     * are skipped as in setDevName.
     */
    public SpecialActionView setActionName(String title) {
        if(!TextUtils.isEmpty(title)) {
            actionNameView.setText(title);
        }
        return this;
    }
}
