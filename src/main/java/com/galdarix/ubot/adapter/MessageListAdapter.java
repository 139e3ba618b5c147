/*
 * Binds message rows in a ListView, each showing a title, a time formatted from an
 * epoch-millisecond string, the getMessagetel text and a circular avatar loaded with Glide.
 * setDataSource supplies both the context and the list, and it must run before the first getView,
 * because inflation and image loading use that context.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_lock.bean.TwoLockMsglistbean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	
	private boolean bl_iconvisiable = false;
	private List<TwoLockMsglistbean> list;
	private Context mContext;

	public MessageListAdapter(){
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows until setDataSource has
		// given it a list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, and on later calls it is reused through the
			// holder kept in its tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_own_define, null);
			
			holder = new ViewHolder();
			holder.messageDefineView = (TextView) convertView.findViewById(R.id.tv_message_define);
			holder.messageTimeView = (TextView) convertView.findViewById(R.id.tv_message_time);
			holder.messagePositionView = (TextView) convertView.findViewById(R.id.tv_message_position);
			holder.messageIconView = (ImageView) convertView.findViewById(R.id.civ_message_icon);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// A position past the last index returns the row without binding it, so it keeps
			// whatever text it already had.
			if (list == null || list.size() == 0 || list.size() - 1 < position) {
				return convertView;
			}
			// 门锁定义title显示
			holder.messageDefineView.setText(list.get(position).getTitlename());
			String messagetime = list.get(position).getTimestamp();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The timestamp is epoch milliseconds held as a string, for example "0" becomes
			// 1970-01-01 00:00 UTC in the device zone. A null or non-numeric value shows an empty
			// time, and the remaining fields are still bound.
			String time;
			try {
				time = sdf.format(new Date(Long.parseLong(messagetime)));
			} catch (NumberFormatException e) {
				time = "";
			}
			holder.messageTimeView.setText(time);
			holder.messagePositionView.setText(list.get(position).getMessagetel());
			String photourl = list.get(position).getPhotourl();
			// 更新头像显示
			Glide.with(mContext).load(photourl).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.messageIconView) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					holder.messageIconView.setImageDrawable(circularBitmapDrawable);
				}
			});
		} catch (Exception e) {
			// Any failure while binding is only logged, and the partly bound row is still
			// returned.
			Log.i("way", e.toString());
		}
		return convertView;
	}

	class ViewHolder {
		TextView messageDefineView,messageTimeView,messagePositionView;
		ImageView messageIconView;
	}
	/**
	 * All three values are replaced without calling notifyDataSetChanged, so a list already on
	 * screen changes only when that is called.
	 */
	public void setDataSource(Context context, List<TwoLockMsglistbean> list,boolean bl) {
		this.mContext = context;
		this.list = list;
		this.bl_iconvisiable = bl;

	}

}
