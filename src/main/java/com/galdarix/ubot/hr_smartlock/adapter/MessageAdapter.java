/*
 * Shows the lock's alarm entries as single-line rows. Each row is built by cutting a stored string
 * at its '&', '%' and '$' marks. setDataSource must be called before rows can be drawn, because
 * the context needed to inflate them arrives with the data. Until then the count is zero.
 */
package com.galdarix.ubot.hr_smartlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ListView adapter for the lock's alarm messages on the lock main screen, one text row each: its time, text and date
 * (the screen stores each as "time&text%type$date").
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * null until setDataSource runs, and getCount then reports 0.
     */
    private List<String> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps its TextView, and only its text is set again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        String entry = data.get(position);
        // Each entry needs '&' before '%' and also a '$'. If any of them is missing, substring
        // throws. For example, "08:30&Door opened%2$Mon" gives time "08:30", text "Door opened"
        // and date "Mon", shown as "08:30  Door opened  Mon". The part between '%' and '$' is not
        // shown.
        String time = entry.substring(0, entry.indexOf("&"));
        String text = entry.substring(entry.indexOf("&") + 1, entry.indexOf("%"));
        String date = entry.substring(entry.indexOf("$") + 1);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(time + "  " + text + "  " + date);
        return convertView;
    }

    /**
     * Replaces both the context and the list. The caller must then call notifyDataSetChanged for
     * the ListView to redraw.
     */
    public void setDataSource(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }
}
