/*
 * Shows video thumbnails in a RecyclerView, each labelled with the clip length in seconds. Row
 * clicks go to an optional listener together with the clicked view and its position. Glide loads
 * each thumbnail from the video's image URL and uses a default drawable while loading or on error.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;

import java.util.List;

public class CameraStorageThumbAdapter extends RecyclerView.Adapter<CameraStorageThumbAdapter.ViewHolder> {

    private List<AssistantVideoBean> videos;
    private Context context;
    private OnItemClickListener onItemClickListener;

    //定义回调接口，方便通知使用本适配器的对象用户点击事件的发生，因为只有他们才需要这种事件，本适配器需要的是能够引发这个事件的能力。
    public interface OnItemClickListener {
        /**
         * Receives the row's itemView and the position captured when the row was bound.
         */
        void onItemClick(View view, int position);
    }

    public CameraStorageThumbAdapter(Context context, List<AssistantVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no image URL the row is reset to the default thumbnail, replacing any earlier
        // load.
        if (!TextUtils.isEmpty(videos.get(position).getImg())) {
            Glide.with(context).load(videos.get(position).getImg())
                    .placeholder(R.drawable.assistant_default)
                    .error(R.drawable.assistant_default)
                    .into(holder.thumbView);
        } else {
            Glide.with(context).load((String) null)
                    .placeholder(R.drawable.assistant_default)
                    .error(R.drawable.assistant_default)
                    .into(holder.thumbView);
        }

        // Length is end minus start, e.g. start 3 and end 33 gives "30s".
        holder.timeView.setText((videos.get(position).getEndTime() - videos.get(position).getStartTime()) + "s");

        // The handler is attached only if a listener was set before this bind; rows already bound
        // are not updated.
        if (onItemClickListener != null) {
            //如果用户设置了监听器（注意：这个监听器是用户设置的，但是又由我们来设置），则将点击事件简介回调给用户（这里的回调用监听器实现，但其实也可以直接写。）
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_camera_storage_thumb, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Applies only to rows bound after this call; visible rows need a rebind to pick it up.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        TextView timeView;

        public ViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.storage_thumb);
            timeView = view.findViewById(R.id.storage_time);
        }
    }
}
