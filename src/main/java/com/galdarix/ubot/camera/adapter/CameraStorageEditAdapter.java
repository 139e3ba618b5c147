/*
 * Shows recorded videos as RecyclerView rows with time, content text, a duration in seconds and a
 * Glide-loaded thumbnail, and lets the user tick rows into a selection set. The caller passes in
 * both the list and the selection set, and this adapter shares them. Tapping a row's choice icon
 * adds or removes that video in the same set, then redraws every row. The edit mode decides
 * whether the choice icon shows. Neither setter redraws rows, so a notify call is needed after
 * setEditMode or setVideos. Row clicks go to an optional listener with the position and the video.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;

import java.util.List;
import java.util.Set;

public class CameraStorageEditAdapter extends RecyclerView.Adapter<CameraStorageEditAdapter.ViewHolder> {

    private List<AssistantVideoBean> videos;
    private Context context;
    /**
     * 0 hides the choice icon, and 1 shows it with the selected or unselected image; any other
     * value leaves each row's icon visibility as it was.
     */
    private int editMode = 0;
    /**
     * This is the caller's own set object, so a toggle made here is seen by the caller and the
     * reverse; selection is decided by the set's contains check on the bean.
     */
    private Set<AssistantVideoBean> selectedVideos;

    private OnItemClickListener onItemClickListener;//为用户设置的监听器对象

    //定义回调接口，方便通知使用本适配器的对象用户点击事件的发生，因为只有他们才需要这种事件，本适配器需要的是能够引发这个事件的能力。
    public interface OnItemClickListener {
        void onItemClick(int position, AssistantVideoBean video);
    }

    public CameraStorageEditAdapter(Context context, List<AssistantVideoBean> videos, Set<AssistantVideoBean> selectedVideos) {
        this.context = context;
        this.videos = videos;
        this.selectedVideos = selectedVideos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until a list is supplied.
        return videos == null ? 0 : videos.size();
    }

    /**
     * Swaps both references without notifying the RecyclerView, so rows keep showing old data
     * until a notify method runs.
     */
    public void setVideos(List<AssistantVideoBean> videos, Set<AssistantVideoBean> selectedVideos) {
        this.videos = videos;
        this.selectedVideos = selectedVideos;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_storage_edit, parent, false);
        return new ViewHolder(view);
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public int getEditMode() {
        return editMode;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.timeView.setText(videos.get(position).getTime());
        holder.contentView.setText(videos.get(position).getContent());
        // Duration is end minus start, e.g. start 10 and end 25 gives "15s".
        holder.durationView.setText((videos.get(position).getEndTime() - videos.get(position).getStartTime()) + "s");

        // A non-empty image URL is loaded with the default drawable as placeholder; a null or
        // empty one loads the default drawable itself, so a recycled row does not keep the
        // previous video's thumbnail.
        if (!TextUtils.isEmpty(videos.get(position).getImg())) {
            Glide.with(context).load(videos.get(position).getImg())
                    .placeholder(R.drawable.assistant_default)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbView);
        } else {
            Glide.with(context).load(Integer.valueOf(R.drawable.assistant_default))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbView);
        }

        if (editMode == 1) { // 编辑模式
            holder.choiceView.setVisibility(View.VISIBLE);
            if (selectedVideos.contains(videos.get(position))) {
                holder.choiceView.setImageResource(R.drawable.camera_storage_choice);
            } else {
                holder.choiceView.setImageResource(R.drawable.not_choice);
            }
        } else if (editMode == 0) { // 非编辑模式
            holder.choiceView.setVisibility(View.INVISIBLE);
        }

        // The row handler is attached only if a listener was set before this bind; rows bound
        // earlier stay without it until rebound.
        if (onItemClickListener != null) {
            //如果用户设置了监听器（注意：这个监听器是用户设置的，但是又由我们来设置），则将点击事件简介回调给用户（这里的回调用监听器实现，但其实也可以直接写。）
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(position, videos.get(position));
                }
            });
        }

        // Toggles this row's video in the shared set, then redraws all rows so every icon matches
        // the set again.
        holder.choiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedVideos.contains(videos.get(position))) {
                    selectedVideos.remove(videos.get(position));
                } else {
                    selectedVideos.add(videos.get(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        //获取用户设置进来的监听器，这里设置的监听器是用户做出响应操作时要求执行的方法，而不是由用户为本类（Adapter）设置的。
        this.onItemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView durationView;
        ImageView choiceView;
        TextView timeView;
        TextView contentView;
        ImageView thumbView;

        public ViewHolder(View view) {
            super(view);
            durationView = view.findViewById(R.id.storage_video_duration);
            choiceView = view.findViewById(R.id.iv_choice);
            timeView = view.findViewById(R.id.storage_video_time);
            contentView = view.findViewById(R.id.storage_video_content);
            thumbView = view.findViewById(R.id.storage_video_thumb);
        }
    }
}
