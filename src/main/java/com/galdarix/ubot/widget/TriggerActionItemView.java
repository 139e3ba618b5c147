/*
 * Shows one row made of an icon, a title and a detail line, filled from XML attributes or from
 * setters. The two attribute-taking constructors read the attributes into fields first, then
 * inflate the layout and bind the three child views, so the stored values can be pushed into the
 * views right after binding. Each setter stores its value and updates the matching view, except
 * detail visibility, which goes straight to the view.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TriggerActionItemView extends ConstraintLayout {

    @BindView(R.id.icta_icon)
    ImageView mIconView;
    @BindView(R.id.icta_title)
    TextView mTitleView;
    @BindView(R.id.icta_detail)
    TextView mDetailView;

    private String title;
    private Drawable icon;
    private String detailText;
    /**
     * Starts as GONE, so the detail line stays hidden unless the visibility attribute says
     * otherwise; the one-argument constructor never reads attributes, so there it always starts
     * hidden.
     */
    private int detailVisibility = View.GONE;

    /**
     * Limits visibility arguments to the three View constants at compile time; the annotation is
     * not kept in compiled classes.
     */
    @IntDef({View.VISIBLE, View.INVISIBLE, View.GONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {
    }

    public TriggerActionItemView(Context context) {
        super(context);
        initView(context);
    }

    public TriggerActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
        initView(context);
    }

    public TriggerActionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the layout's children become its direct children;
        // binding must come after inflation or the lookups find nothing.
        LayoutInflater.from(context).inflate(R.layout.item_common_trigger_action, this);
        ButterKnife.bind(this);

        if (icon != null) {
            mIconView.setImageDrawable(icon);
        }

        if (title != null) {
            mTitleView.setText(title);
        }

        // Visibility is always applied, while text, icon and title only replace the layout's own
        // values when a value was supplied.
        mDetailView.setVisibility(detailVisibility);
        if (detailText != null) {
            mDetailView.setText(detailText);
        }
    }

    // Styleable indices: 0 detail text, 1 detail visibility, 2 icon, 3 title
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TriggerActionItemView);

        if (array.hasValue(2)) {
            icon = array.getDrawable(2);
        }

        if (array.hasValue(3)) {
            title = array.getString(3);
        }

        if (array.hasValue(1)) {
            // The default 2 is only a fallback, since hasValue already holds; an attribute value
            // of 1 maps to INVISIBLE, and any value outside 0 to 2 matches no case and leaves the
            // field at GONE.
            int v = array.getInt(1, 2);
            switch (v) {
                case 0:
                    detailVisibility = View.VISIBLE;
                    break;
                case 1:
                    detailVisibility = View.INVISIBLE;
                    break;
                case 2:
                    detailVisibility = View.GONE;
                    break;
            }
        }

        if (array.hasValue(0)) {
            detailText = array.getString(0);
        }

        // Returns the typed array to the system pool; it must not be read after this.
        array.recycle();
    }

    public void setItemTitle(String title) {
        this.title = title;
        if (mTitleView != null) {
            mTitleView.setText(this.title);
        }
    }

    public void setItemTitle(@StringRes int resId) {
        this.title = getContext().getString(resId);
        if (mTitleView != null) {
            mTitleView.setText(this.title);
        }
    }

    public void setItemIcon(Drawable icon) {
        this.icon = icon;
        if (mIconView != null) {
            mIconView.setImageDrawable(this.icon);
        }
    }

    public void setItemIcon(@DrawableRes int resId) {
        this.icon = getContext().getResources().getDrawable(resId);
        if (mIconView != null) {
            mIconView.setImageDrawable(this.icon);
        }
    }

    public void setItemDetailText(String detailText) {
        this.detailText = detailText;
        if (mDetailView != null) {
            mDetailView.setText(this.detailText);
        }
    }

    public void setItemDetailText(@StringRes int resId) {
        this.detailText = getContext().getString(resId);
        if (mDetailView != null) {
            mDetailView.setText(this.detailText);
        }
    }


    /**
     * Unlike the other setters, this does not store the value in a field; it only changes the
     * view.
     */
    public void setItemDetailVisibility(@Visibility int visibility) {
        if (mDetailView != null) {
            mDetailView.setVisibility(visibility);
        }
    }

}
