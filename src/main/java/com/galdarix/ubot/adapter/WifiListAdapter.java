/*
 * Lists Wi-Fi scan results by SSID, one text row per result. setWifiList replaces the held list by
 * reference and refreshes; getCount reads its size directly, so the list passed in must not be
 * null.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ScanResult> wifiList;

    public WifiListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        wifiList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it is not stable across a new scan list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The SSID view is looked up once per inflated row and reused from the tag afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wifi_list, null);
            holder.wifiName = (TextView) convertView.findViewById(R.id.wifi_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The SSID is shown as the scan result reports it, with no filtering or deduplication.
        holder.wifiName.setText(wifiList.get(position).SSID);
        return convertView;
    }

    class ViewHolder {
        TextView wifiName;
    }

    /**
     * The caller's list is kept itself, not copied, so later changes to it show on the next
     * refresh.
     */
    public void setWifiList(List<ScanResult> wifiList) {
        this.wifiList = wifiList;
        notifyDataSetChanged();
    }
}
