/*
 * Lists AssistantVideoBean records in a RecyclerView, each row showing a time, content text and an
 * image, and highlights the row last tapped. One selectedPosition is shared by all rows. A tap
 * stores that row's position, redraws the whole list so only that row takes the highlight colour,
 * and then tells the listener.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;

import java.util.List;

public class CameraStorageAdapter extends RecyclerView.Adapter<CameraStorageAdapter.ViewHolder> {
    private Context context;
    private List<AssistantVideoBean> items;
    private OnItemClickListener itemClickListener;
    /**
     * -1 matches no position, so no row is highlighted.
     */
    private int selectedPosition = -1;

    public CameraStorageAdapter(Context context, List<AssistantVideoBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置点击监听
     *
     * @param mItemClickListener 回调接口
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_assistanttime, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.timeText.setText(items.get(position).getTime());
        holder.contentText.setText(items.get(position).getContent());
        // Both branches set the colours, so a recycled row never keeps the previous row's
        // highlight.
        if (selectedPosition == position) {
            holder.timeText.setTextColor(Color.parseColor("#5f84ee"));
            holder.contentText.setTextColor(Color.parseColor("#5f84ee"));
        } else {
            holder.timeText.setTextColor(Color.parseColor("#333333"));
            holder.contentText.setTextColor(Color.parseColor("#333333"));
        }
        // When the record has no image URL, any pending load is cleared and the default image is
        // shown.
        if (!TextUtils.isEmpty(items.get(position).getImg())) {
            Glide.with(context).load(items.get(position).getImg()).placeholder(R.drawable.assistant_default).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.assistant_default);
        }
        // The handler is attached only when a listener was set before this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is stored. notifyDataSetChanged rebinds
                    // every row, so the old and new highlighted rows both change colour before the
                    // listener runs.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(position, items.get(position));
                }
            });
        }
    }

    /**
     * 清除选中状态
     */
    public void clearSelection() {
        // Only the index is reset; rows keep their colours until they are bound again.
        selectedPosition = -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, contentText;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.assistant_video_time);
            contentText = (TextView) itemView.findViewById(R.id.assistant_video_content);
            imageView = (ImageView) itemView.findViewById(R.id.assistant_video_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AssistantVideoBean bean);
    }
}
