/*
 * Shows local photos and videos from PhotoUpImageBucket items in a RecyclerView, loading each
 * thumbnail from its file path with Glide. Selected items show a selection icon. Paths whose
 * extension OpenFileUtil treats as video also show a duration, which getVideoDuration reads
 * through MediaMetadataRetriever. Taps are forwarded by position to an optional
 * OnItemClickListener; this adapter only reads the items' selection state.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.nas.OpenFileUtil;
import com.galdarix.ubot.nas.PhotoUpImageBucket;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * @DES:照片选择列表adaper
 */

public class NasImageSelectAdapter extends RecyclerView.Adapter<NasImageSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, and then no rows are shown. setImages replaces it.
     */
    private List<PhotoUpImageBucket.PhotoUpImageItem> images;

    public NasImageSelectAdapter(Context context, List<PhotoUpImageBucket.PhotoUpImageItem> images) {

        this.context = context;
        this.images = images;

    }

    @Override
    public int getItemCount() {

        if (images == null) {
            return 0;
        }
        return images.size();
    }

    public void setImages(List<PhotoUpImageBucket.PhotoUpImageItem> images) {

        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nas_image_select, null);
        return new ViewHolder(view);
    }


    public interface OnItemClickListener {

        void onItemClick(int postion);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        String imagePath = images.get(position).getImagePath();

        // Both visibilities are set because a recycled holder keeps the previous item's state.
        if (images.get(position).isSelect()) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        String ex = "";

        // The extension is the text after the last dot, so "/DCIM/a.MP4" gives "MP4", which is
        // lowercased before the video check. A path with no dot leaves it empty, and the duration
        // stays hidden.
        if (imagePath.contains(".")) {
            ex = imagePath.substring(imagePath.lastIndexOf(".") + 1);
        }

        if(imagePath.contains(".") && OpenFileUtil.isVideoType(ex.toLowerCase())){
            viewHolder.videoTimeLayout.setVisibility(View.VISIBLE);
            // The duration is read synchronously on each bind and shown as the raw string
            // returned.
            viewHolder.videoTimeText.setText(getVideoDuration(imagePath));
        }else {
            viewHolder.videoTimeLayout.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(new File(imagePath))
                .into(viewHolder.imageIcon);

        // Reports the position captured at this bind.
        viewHolder.imageInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Returns the METADATA_KEY_DURATION string, in milliseconds and unformatted, as the retriever
     * gives it. If any step throws, the exception is logged and the empty string is returned. A
     * null path skips setDataSource but still goes on to extraction, inside the same try.
     */
    private String getVideoDuration(String filePath) {
        String duration = "";

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            if (filePath != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mediaMetadataRetriever.setDataSource(filePath, headers);
            }

            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高

        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
        } finally {
            // release runs in finally, so the retriever is freed whether extraction succeeded or
            // failed. It sits in its own try because it is declared to throw IOException.
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                Log.e("TAG", "MediaMetadataRetriever release " + e);
            }
        }

        return duration;
    }

    /**
     * Views of one image cell. videoTimeLayout wraps the duration text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout imageInfoLayout;
        private RelativeLayout videoTimeLayout;
        private ImageView imageIcon;
        private ImageView selectIcon;
        private TextView videoTimeText;

        public ViewHolder(View itemView) {
            super(itemView);
            videoTimeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_time_layout);
            imageInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_image_list_info);
            videoTimeText = (TextView) itemView.findViewById(R.id.tv_video_time);
            imageIcon = (ImageView) itemView.findViewById(R.id.iv_image_icon);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_image_select_icon);
        }
    }
}
