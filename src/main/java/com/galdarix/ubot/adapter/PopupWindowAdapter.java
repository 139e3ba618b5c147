/*
 * Fills a list of icon-and-label cells from three parallel arrays, with one selected cell drawn
 * differently. setSeclection stores a position, and the next redraw paints that cell with a fixed
 * blue background and blue text. Every other cell gets its own background from iconss and grey
 * text.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

public class PopupWindowAdapter extends BaseAdapter {
	/**
	 * icons sets the cell count, so names and iconss need at least as many entries.
	 */
	private int[] icons;
	private String[] names;
	private int[] iconss;
	private Context mContext;
	/**
	 * 记录用户点击的位置
	 */
	private int clickTemp = -1;
	public PopupWindowAdapter(Context mContext,String[] name, int[] icon,int[] iconss) {
		this.mContext = mContext;
		this.names = name;
		this.icons = icon;
		this.iconss=iconss;
	}
	
	
	/**
	 * Does not call notifyDataSetChanged; the caller must refresh for the highlight to move.
	 */
	public void setSeclection(final int position){
		// 记录用户点击的位置
		clickTemp = position;
	}
	
	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Only a new cell is inflated; a reused one gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.popup_list_item, null);
			holder = new ViewHolder();
			holder.iv_air_cool=(ImageView)convertView.findViewById(R.id.iv_air_cool);
			holder.tv_air_cool=(TextView)convertView.findViewById(R.id.tv_air_cool);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_air_cool.setImageResource(icons[position]);
		holder.tv_air_cool.setText(names[position]);
		
		/**
		 * 根据点击的位置来设置背景
		 */
		if (clickTemp == position) {
			holder.iv_air_cool.setBackgroundResource(R.drawable.btn_bg_blue);
			holder.tv_air_cool.setTextColor(Color.parseColor("#27baff"));
		} else {
			holder.iv_air_cool.setBackgroundResource(iconss[position]);
			holder.tv_air_cool.setTextColor(Color.parseColor("#999999"));
		}
		
		return convertView;
	}
	
	
	private boolean isShowDelete;
	
	/**
	 * Stores the flag and asks the list to redraw all cells.
	 */
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}
	
	private View view;
	
	static class ViewHolder {
		private ImageView iv_air_cool;
		private TextView tv_air_cool;
	}
}
