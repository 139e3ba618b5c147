/*
 * Backs a ListView of group names, each row carrying a RadioButton that is made non-clickable so
 * the whole row takes the tap. A tap passes the row position and that row's RadioButton to the
 * listener. setDataSource must run before the list is drawn because it supplies the Context used
 * for inflation.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context context;
    public List<String> data;
    private onMyItemClickListenner onMyItemClickListenner;
    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not reached before data is set.
        if (data ==null){
            return  0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHodler viewHodler ;
        // New rows are inflated and their views looked up once, then cached in the tag; recycled
        // rows reuse the cached holder.
        if (convertView == null) {
            // Passing the parent with false gives the row proper layout params without attaching
            // it twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_groupadapter,parent,false);
            viewHodler = new MyViewHodler();
            viewHodler.nameView = convertView.findViewById(R.id.tv_group_name);
            viewHodler.statusButton = convertView.findViewById(R.id.btn_status);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (MyViewHodler) convertView.getTag();
        }
        // viewHodler is assigned in two branches and so isn't effectively final; the anonymous
        // listener needs this final copy.
        final MyViewHodler finalHolder = viewHodler;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // There is no null check, so a listener must be set before any row is tapped or this
              // throws NullPointerException.
              onMyItemClickListenner.click(position, finalHolder.statusButton);
            }
        });
        // A non-clickable button doesn't consume the touch, so taps on it reach the row's click
        // handler.
        viewHodler.statusButton.setClickable(false);
        viewHodler.nameView.setText(data.get(position));
        return convertView;
    }

    /**
     * Neither value triggers a redraw here; the ListView picks up the new list when it next asks
     * the adapter or after notifyDataSetChanged.
     */
    public void setDataSource(Context context,List<String> data) {
        this.context=context;
        this.data = data;
    }

    public void setOnMyItemClickListenner(GroupAdapter.onMyItemClickListenner onMyItemClickListenner) {
        this.onMyItemClickListenner = onMyItemClickListenner;
    }

    static class MyViewHodler {
        RadioButton statusButton;
        TextView nameView;
    }

    public interface onMyItemClickListenner {
       void  click( int position, RadioButton radioButton);
    }
}
