/*
 * Pager pages with one image per UUID in the list. Each page shows the saved JPEG if it exists and
 * the banner drawable if not. setImage must be called before the pager asks for pages.
 */
package com.galdarix.ubot.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.io.File;
import java.util.List;

public class CameraAdapter extends StaticPagerAdapter {


	private int[] imgs={R.drawable.banner_1080
	};

    private String filepath="/data/data/com.galdarix.ubot/files/";
	private List<String> UUID_list;

	/**
	 * Stores the list without copying it and returns that same list.
	 */
	public List<String> setImage(List<String> UUID_list1){
		this.UUID_list=UUID_list1;
		return UUID_list;
	}
	@Override
	public View getView(ViewGroup container, int position) {
		ImageView view = new ImageView(container.getContext());
		LogUtil.d("tupian2222"+filepath+ UUID_list.get(position)+".jpg");

		// The path is built as files directory + UUID + ".jpg", the same as in the log line and
		// the decode call.
		File file = new File(filepath+ UUID_list.get(position)+".jpg");
		if(file.exists()){
			//压缩大小
		BitmapFactory.Options opts=new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inSampleSize = 2;
		// The bounds-only flag is cleared before decoding, so this returns real pixels. An
		// inSampleSize of 2 halves each side, so a 1920x1080 file decodes to 960x540.
		opts.inJustDecodeBounds = false;
			Bitmap map= BitmapFactory.decodeFile(filepath+ UUID_list.get(position)+".jpg",opts);
		view.setImageBitmap(map);
		LogUtil.d("tupian1111");
		}else{
			view.setImageResource(imgs[0]);
			LogUtil.d("tupian2222");
		}
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	public int getCount() {
		return UUID_list.size();
	}
}
