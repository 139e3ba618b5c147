/*
 * Shows a list of location strings, one TextView row per entry, and reuses recycled rows by
 * writing new text into them. The list is held as given, so the caller's own changes to it appear
 * after the adapter is refreshed.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.galdarix.ubot.R;

/**
 * The locations offered in the product-info location popup, one text row each.
 */
public class PopupwindowLocationAdater extends BaseAdapter {
    private Context context;
    private List<String> locations;

    public PopupwindowLocationAdater(Context context, List<String> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return locations == null ? 0 : locations.size();
    }

    @Override
    public String getItem(int position) {
        // The string at that position, which is also the text shown in the row.
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Passing the parent with false gives the row the list's layout params without adding
            // it to the list here.
            view = LayoutInflater.from(context).inflate(R.layout.item_product_location, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_location)).setText(locations.get(position));
        return view;
    }
}
