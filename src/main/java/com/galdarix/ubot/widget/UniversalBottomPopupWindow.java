/*
 * Shows a list of strings in a full-width popup anchored to the bottom of the screen, with an
 * optional title. initView builds the popup once, and the adapter keeps a reference to the items
 * list, so setItems edits that list in place and then notifies the adapter. A tap on a row passes
 * its position and text to the listener and closes the popup.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class UniversalBottomPopupWindow {

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView titleView;
    private List<String> items = new ArrayList<>();
    private BaseAdapter adapter;
    private OnItemClickListener itemClickListener;


    public UniversalBottomPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    public UniversalBottomPopupWindow(Context context, String title, List<String> items) {
        this.context = context;
        // Copies the argument so the list the adapter holds is not the caller's; setItems then
        // refills it with the same entries.
        this.items = new ArrayList<>(items);
        initView();
        setTitle(title);
        setItems(items);
    }


    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_universal_bottom_popup, null);
        titleView = contentView.findViewById(R.id.title_tv);
        ListView listView = contentView.findViewById(R.id.content_lv);
        adapter = new ArrayAdapter<>(context, R.layout.item_universal_bottom_popup, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener must be set before any row is tapped, since it is called without a
                // null check.
                itemClickListener.onItemClick(position,items.get(position).toString());
                dismiss();
            }
        });

        // Passing true makes the popup focusable, so it receives key input such as back while
        // shown; width spans the screen and height follows the list.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, String value);
    }
}
