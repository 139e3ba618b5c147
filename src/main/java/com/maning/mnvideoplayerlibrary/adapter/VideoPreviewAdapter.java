/*
 * Feeds a row of preview thumbnails. Each path in paths is loaded by Glide into one ImageView,
 * with a placeholder drawable shown while it loads, and a tap reports the item's position to the
 * optional OnItemClickListener. Item size comes from itemWidth and itemHeight, and the first and
 * last items get wide outer margins.
 */
package com.maning.mnvideoplayerlibrary.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.maning.mnvideoplayerlibrary.R;

import java.util.ArrayList;

public class VideoPreviewAdapter extends RecyclerView.Adapter<VideoPreviewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> paths;
    private int itemWidth;
    private int itemHeight;
    private OnItemClickListener itemClickListener;


    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn until paths is set.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (paths.size() >= position) {
            Glide.with(context).load(paths.get(position)).placeholder(R.drawable.assistant_default).into(holder.imageView);
            if (itemClickListener != null) {
                // The handler captures the position given to this bind, so it reports the position
                // the holder had when it was last bound.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
            // The first item gets a left margin of two item widths plus 25dp, and the last item
            // gets a right margin of the same size. Middle items only get a 10dp right gap.
            // Example: itemWidth 100px at density 2 gives 200 + 50 = 250px. With a single item
            // only this first branch runs.
            if (position == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                params.setMargins(itemWidth * 2 + dpToPx(25), 0, dpToPx(10), 0);
                holder.imageView.setLayoutParams(params);
            } else if (position == (paths.size() - 1)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                params.setMargins(0, 0, itemWidth * 2 + dpToPx(25), 0);
                holder.imageView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                params.setMargins(0, 0, dpToPx(10), 0);
                holder.imageView.setLayoutParams(params);
            }


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the XML root's layout params are dropped;
        // onBindViewHolder sets them instead.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_proview, null);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_video_preview_img);
        }
    }


    /**
     * Converts dp to pixels with the screen density and truncates. For example, 10dp at density
     * 2.75 gives 27.5, returned as 27.
     */
    private int dpToPx(float ddd) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, ddd, context.getResources().getDisplayMetrics());
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
