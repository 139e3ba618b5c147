/*
 * Fills a background-music chooser in which each row pairs an image and a name taken from two
 * arrays at the same index. The checked row gets a blue background behind its image and all other
 * rows get a gray one. checkedPos starts at 0, so the first row is shown as checked. The row count
 * follows musicImgs, which must not be null, and musicNames must be at least as long.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

public class PopBackMusicAdapter extends BaseAdapter {

	private Context mContext;
	private int[] musicImgs;
	private String[] musicNames;
	private View view;
	private int checkedPos;
	
	public PopBackMusicAdapter(Context ctx, int[] imgs,String[] names){
		mContext = ctx;
		musicImgs = imgs;
		musicNames = names;
		checkedPos = 0;
	}
	
	@Override
	public int getCount(){
		return musicImgs.length;
	}
	
	@Override
	public Object getItem(int position){
		// Returns the image's drawable resource id as a boxed Integer.
		return musicImgs[position];
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_back_music, null);
			
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_music_source_img);

			holder.title = (TextView) convertView.findViewById(R.id.tv_item_music_source_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.icon.setImageResource(musicImgs[position]);
		holder.title.setText(musicNames[position]);
		
		// Both branches set a background because a recycled view may still carry the previous
		// row's highlight.
		if(checkedPos == position){
			holder.icon.setBackgroundResource(R.drawable.btn_bg_blue);
		}else{
			holder.icon.setBackgroundResource(R.drawable.btn_bg_gray);
		}
		
		return convertView;
	}
	
	static class ViewHolder{
		private ImageView icon;
		private TextView title;
	}
	
	public void setChecked(int position){
		// Only records the index, and the highlight moves once the rows are rebound, for example
		// after notifyDataSetChanged.
		checkedPos = position;
	}
	
}
