/*
 * Shows a popup under an anchor view holding a grid built from three integer lists, with the
 * selected index passed to the adapter. Picking a cell closes the popup and then forwards the
 * click to the caller. On every dismissal the window alpha is set back to 1 and the caller's
 * dismiss listener runs.
 */
package com.galdarix.ubot.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NewPopupWindowAdapter;
import com.galdarix.ubot.utils.ScreenUtils;

import java.util.ArrayList;

public class PopWindowUtils {

    /**
     * 显示PopupWindow(展示一级数据，二级数据，三级数据)
     *
     * @param anchor     通过哪个view显示PopWindow
     * @param dataList   列表数据
     * @param listener   PopupWindow的子条目监听
     * @param dismissListener 监听Popupwindow 的关闭
     */
    public static void showPopupWindow(final Activity activity, View anchor,
                                       final ArrayList<Integer> dataList, final ArrayList<Integer> dataList2, final ArrayList<Integer> dataList3, int selectPosition,
                                       final AdapterView.OnItemClickListener listener,
                                       final PopupWindow.OnDismissListener dismissListener) {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.new_pop_window, null);
        final GridView gridView = (GridView) view.findViewById(R.id.lv_popup_list);
        NewPopupWindowAdapter adapter = new NewPopupWindowAdapter(activity, dataList,dataList2,dataList3);
        adapter.setSeclection(selectPosition);
        gridView.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        // Two entries get a two-column grid half the screen wide and centred, for example 540 px
        // on a 1080 px screen; any other count uses four columns at the layout's own width.
        if (dataList.size() == 2) {
            gridView.setNumColumns(2);
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(activity) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            gridView.setLayoutParams(linearParams);
        } else {
            gridView.setNumColumns(4);
        }
        gridView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setTouchable(true);

        // Returning false lets every touch through to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setContentView(view);
        // A focusable popup takes key focus, so the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);

        // Keeps the window fully opaque; the same attributes object is reused when the popup
        // closes.
        final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1f;
        activity.getWindow().setAttributes(attributes);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the caller's item listener runs.
                popupWindow.dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        // Runs on every dismissal, including outside touches and the back key, so dismissListener
        // must be non-null.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                activity.getWindow().setAttributes(attributes);
                dismissListener.onDismiss();
            }
        });
        //popupWindow外部是否可点击

        popupWindow.setOutsideTouchable(true);
    }

}
