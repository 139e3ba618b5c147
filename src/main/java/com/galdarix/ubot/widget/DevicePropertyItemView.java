/*
 * Renders one row of a device settings list. Each row has a title, plus either a detail value area
 * (optionally with a round image) or a checkbox, and a divider. On construction the row inflates
 * its layout into itself and binds its child views. It then shows or hides the detail, checkbox
 * and image views according to its ItemType. Title and detail text are also kept in fields, so
 * callers can read them back through the getters.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DevicePropertyItemView extends ConstraintLayout {

    @BindView(R.id.icdp_title)
    TextView mTitleView;
    @BindView(R.id.icdp_detail)
    TextView mDetailView;

    @BindView(R.id.icdp_detail_container)
    RelativeLayout mDetailContainerView;
    @BindView(R.id.icdp_switch)
    CheckBox mCheckBox;
    @BindView(R.id.icdp_switch_container)
    RelativeLayout mCheckBoxContainerView;

    @BindView(R.id.icdp_divider)
    View mDivider;
    @BindView(R.id.icdp_detail_iv)
    CircleImageView mDetailImageView;
    private String itemTitle;
    private String itemDetail;
    private ItemType itemType = ItemType.DETAIL;

    /**
     * Each constant carries a numeric index, so a type can be passed around as an int and restored
     * with getByIndex. The indices are unique: 0 to 11, plus 10000 for the image row.
     */
    public enum ItemType {
        DETAIL(0), CHECKBOX(1),
        DETAIL_DIFFERENT_NAME(2),
        DETAIL_WITH_DEFAULT(3), DETAIL_WITH_LOP(4),
        MULTIVALUE_RANGE(5), DETAIL_NAME_IN_VALUE(6),
        DETAIL_NAME_IN_VALUE_WITH_DEFAULT(7), CHECKBOX_DISABLED(8),
        CHECKBOX_SINGLE(9), INPUT_WITH_DEFAULT(10),
        DETAIL_RANGE(11),//范围
        DETAIL_WITH_IMAGE(10000),//有图片的几个item
        ;

        private int index;

        ItemType(int index) {
            this.index = index;
        }

        /**
         * Scans all constants comparing indices. An index that matches none, such as 12, falls
         * back to DETAIL rather than returning null.
         */
        public static ItemType getByIndex(int index) {
            ItemType[] values = ItemType.values();
            for (ItemType value : values) {
                if (value.getIndex() == index) {
                    return value;
                }
            }
            return DETAIL;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public DevicePropertyItemView(Context context) {
        super(context);
        initView(context);
    }

    public DevicePropertyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initView(context);
    }

    public DevicePropertyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initView(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Inflation must come before ButterKnife.bind, which finds the child views inside this view.
     * Binding must come before updateVisibility, which dereferences the bound views without null
     * checks.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_common_device_property, this);
        ButterKnife.bind(this);
        updateVisibility();
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setDetailImage(Drawable imageDrawable) {
        if (mDetailImageView != null) {
            mDetailImageView.setImageDrawable(imageDrawable);
        }
    }

    /**
     * The value is stored even when the text view is null, for example after the bindings are
     * cleared, so getItemDetail still returns it.
     */
    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
        if (mDetailView != null) {
            mDetailView.setText(itemDetail);
        }
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
        if (mTitleView != null) {
            mTitleView.setText(itemTitle);
        }
    }

    /**
     * Visibility is recomputed at once, which also overrides any earlier setArrowVisible call.
     * Passing null makes the switch in updateVisibility throw NullPointerException.
     */
    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
        updateVisibility();
    }

    /**
     * Every constant falls into one of four groups. Detail rows show the detail container and
     * checkbox rows show the checkbox container. Only DETAIL_WITH_IMAGE shows the image.
     */
    private void updateVisibility() {
        switch (itemType) {
            case DETAIL_NAME_IN_VALUE_WITH_DEFAULT:
            case DETAIL_WITH_LOP:
            case DETAIL_WITH_DEFAULT:
            case DETAIL_DIFFERENT_NAME:
            case DETAIL:
            case MULTIVALUE_RANGE:
            case DETAIL_NAME_IN_VALUE:
            case INPUT_WITH_DEFAULT:
            case DETAIL_RANGE:
                mDetailContainerView.setVisibility(VISIBLE);
                mCheckBoxContainerView.setVisibility(GONE);
                mDetailImageView.setVisibility(GONE);
                break;
            case CHECKBOX_SINGLE:
            case CHECKBOX:
                mCheckBoxContainerView.setVisibility(VISIBLE);
                mDetailContainerView.setVisibility(GONE);
                mDetailImageView.setVisibility(GONE);
                break;
            // Besides the checkbox, its container and this whole row are disabled. No branch calls
            // setEnabled(true), so they stay disabled after a later setItemType.
            case CHECKBOX_DISABLED:
                mCheckBoxContainerView.setVisibility(VISIBLE);
                mDetailContainerView.setVisibility(GONE);
                mCheckBox.setEnabled(false);
                mCheckBoxContainerView.setEnabled(false);
                this.setEnabled(false);
                mDetailImageView.setVisibility(GONE);
                break;
            case DETAIL_WITH_IMAGE:
                mDetailContainerView.setVisibility(VISIBLE);
                mCheckBoxContainerView.setVisibility(GONE);
                mDetailImageView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /** The detail container shows the value with its arrow. */
    public void setArrowVisible(boolean visible) {
        // Only the detail container changes; the checkbox and image keep what updateVisibility
        // last chose.
        mDetailContainerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden divider also gives up its layout space.
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }
}
