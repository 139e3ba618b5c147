/*
 * Compound view for a horizontal property row, inflated from property_expand_hor, with an icon, a
 * name label and an indicator image that anchors a popup list. setPropertyListData stores three
 * integer lists. showPopup forwards those lists, a position and an item listener to
 * PopWindowUtils.showPopupWindow. While the popup is shown the indicator uses the selected
 * drawable, and dismissing it restores the normal one. Each constructor calls init, so the
 * children are looked up before any setter runs.
 */
package com.galdarix.ubot.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;

public class PropertyExpandHorView extends RelativeLayout {

    private View rootView;
    private ImageView propertyImage, selectImage;
    private TextView nameView;
    /**
     * Initialized empty, so showPopup can detect that no data has been set without a null check.
     */
    private ArrayList<Integer> firstList = new ArrayList<>();
    private ArrayList<Integer> secondList = new ArrayList<>();
    private ArrayList<Integer> thirdList = new ArrayList<>();
    /**
     * Cast to Activity in showPopup, so this view needs an Activity context.
     */
    private Context context;
    /**
     * Drawable ids: normal while idle, selected while the popup is open.
     */
    private int normalIndicator = R.drawable.xuanz_1, selectedIndicator = R.drawable.xuanze_2;

    public PropertyExpandHorView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 设置默认和选中状态指示图标
     *
     * @param defaultIndicator  默认
     * @param selectedIndicator 选中
     */
    public void setIndicator(int defaultIndicator, int selectedIndicator) {
        this.normalIndicator = defaultIndicator;
        this.selectedIndicator = selectedIndicator;
        // Shows the new normal drawable at once, whatever the popup state.
        selectImage.setImageResource(normalIndicator);
    }

    /**
     * The fields keep the caller's lists, not copies, so clearing first also empties the lists
     * passed in the previous call, unless the same lists are passed again. showPopup treats an
     * empty secondList as no data.
     */
    public void setPropertyListData(ArrayList<Integer> firstList, ArrayList<Integer> secondList, ArrayList<Integer> thirdList) {
        if (this.firstList != firstList) this.firstList.clear();
        if (this.secondList != secondList) this.secondList.clear();
        if (this.thirdList != thirdList) this.thirdList.clear();
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        selectImage.setImageResource(normalIndicator);
    }

    /**
     * 初始属性图片和文字
     *
     * @param imageResource 属性图片
     * @param text          属性文字
     */
    public void setViewData(int imageResource, String text) {
        propertyImage.setImageResource(imageResource);
        nameView.setText(text);
    }

    private void init(Context context) {
        this.context = context;
        // With this as root, the layout's children are attached directly to this view and found by
        // the lookups below.
        rootView = View.inflate(getContext(), R.layout.property_expand_hor, this);
        propertyImage = rootView.findViewById(R.id.iv_property);
        selectImage = rootView.findViewById(R.id.iv_property_select);
        nameView = rootView.findViewById(R.id.tv_property_name);
    }

    public void showPopup(int position, AdapterView.OnItemClickListener listener) {
        // The empty check covers only secondList; firstList and thirdList are not checked.
        if (secondList.size() == 0) {
            ToastUtil.show(context, "先调用setPropertyListData()方法传参");
            return;
        }
        // Set before the popup is shown, so the selected image is visible while the list is open.
        selectImage.setImageResource((selectedIndicator));
        PopWindowUtils.showPopupWindow((Activity) context, selectImage, firstList, secondList, thirdList, position, listener, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Uses the normalIndicator value current at dismiss time.
                selectImage.setImageResource(normalIndicator);
            }
        });
    }

    public PropertyExpandHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PropertyExpandHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
