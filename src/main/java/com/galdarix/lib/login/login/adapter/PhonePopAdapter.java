/*
 * Lists saved phone numbers as suggestions, showing at most five rows, and lets each row delete
 * its number. The caller's list is kept by reference. A delete shrinks that list, rewrites the
 * stored comma-separated string under ConstantUtil.loginUsedPhone, and then redraws the rows.
 */
package com.galdarix.lib.login.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.lib.login.R;
import com.galdarix.lib.login.utils.ConstantUtil;

import community.haier.com.base.utils.SPUtils;

import java.util.ArrayList;

/**
 * 手机号联想Adapter
 */
public class PhonePopAdapter extends BaseAdapter {
    private ArrayList list;
    private Context context;

    public PhonePopAdapter(Context context,ArrayList list) {
        this.context=context;
        this.list = list;
        // A null list becomes an empty one, so getCount and getView never dereference null.
        if(list==null){
            this.list=new ArrayList();
        }
    }

    @Override
    public int getCount() {
        // Caps the rows at five: a list of 8 numbers shows entries 0 to 4, and a list of 3 shows
        // all 3.
        return list.size()<=5?list.size():5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row is inflated only when no recycled view is given; the holder stored as its tag
            // spares repeated findViewById calls on reuse.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.phonepop_listitem, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.phonepopwindw_tv);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.phonepopwindw_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int p = position;
        holder.textView.setText(list.get(p)+"");
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the row's position, which is also the index in the full list because
                // the shown rows are the first entries.
                list.remove(position);
                // Persist the remaining phone numbers as a comma-separated list
                StringBuilder builder=new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    builder.append(list.get(i));
                    builder.append(",");
                }
                // Drops the trailing comma, so [138, 139] builds "138,139," and stores "138,139".
                // An empty list stores an empty string.
                if(builder.length()>1){
                    builder.deleteCharAt(builder.length()-1);
                }
                SPUtils.put(context, ConstantUtil.loginUsedPhone,builder.toString());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        ImageView deleteView;
    }
}
