/*
 * Lists camera numbers, one row each: a 1-based "camera N" label, the number, a fixed icon, and an
 * "added" tag when the matching bl_exist entry is "1". The two lists are read by the same index
 * and must stay aligned, with bl_exist at least as long. setDataSource swaps both lists in place
 * of the old ones.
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

import java.util.List;

public class CameraListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<String> localDevices;

	private  List<String> bl_exist;

	public CameraListAdapter(List<String> localDevices, List<String> bl_exist) {
		setDataSource(localDevices, bl_exist);
	}

	public void setDataSource(List<String> localDevices_cameraname, List<String> bl_exist1) {
		this.localDevices = localDevices_cameraname;
		this.bl_exist = bl_exist1;

	}


	@Override
	public String getItem(int position) {
		return localDevices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the number string's hash, so two rows with the same number get the same
		// id.
		return getItem(position).hashCode();
	}


	@Override
	public int getCount() {
		// Only localDevices is checked for null; a null bl_exist would fail in getView.
		return localDevices == null ? 0 : localDevices.size();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		Context context = parent.getContext();
		// The inflater is taken again from the parent's context on each call.
		mInflater = LayoutInflater.from(context);
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_child_camera_list, null);
			viewHolder = new ViewHolder();

			viewHolder.deviceDesc = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.deviceNetType = (TextView)convertView.findViewById(R.id.tv_net_type);
			viewHolder.statusIcon = (ImageView)convertView.findViewById(R.id.iv_status_icon);
			viewHolder.netStatus = (TextView)convertView.findViewById(R.id.tv_online);
			
			convertView.setTag(viewHolder);
			
		}else {
			// A recycled row reuses the views its holder found when it was inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
			// Both branches set the text, so a recycled row never keeps the previous row's "added"
			// tag.
			if(bl_exist.get(position).equals("1")){
				viewHolder.netStatus.setText("已添加");
			}else {
				viewHolder.netStatus.setText("");
			}
		
		String cameranum = localDevices.get(position);


		// Position 0 shows camera 1, position 1 shows camera 2.
		viewHolder.deviceDesc.setText("摄像头"+(position+1));
		viewHolder.deviceNetType.setText(cameranum);
		viewHolder.statusIcon.setImageResource(R.drawable.icon_robot_120_120);
		return convertView;
	}

	static class ViewHolder{
		
		TextView deviceDesc;
		TextView deviceNetType;
		ImageView statusIcon;
		TextView netStatus;
		
	}

}
