/*
 * Lists photo albums, one row per PhotoUpImageBucket. Each row shows the bucket name with its
 * image count, a switch icon that reflects the bucket's isSelect flag, and a cover taken from the
 * first image, loaded from the local file with Glide. Taps are forwarded by position to an
 * optional OnItemClickListener, and this adapter only reads isSelect.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.nas.PhotoUpImageBucket;

import java.io.File;
import java.util.List;

/**
 * @DES:相册列表adaper
 */

public class NasPhotoAlbumListAdatper extends RecyclerView.Adapter<NasPhotoAlbumListAdatper.ViewHolder> {

    private Context context;
    /**
     * May be null for an empty list. Each bucket's imageList must be non-null, since its size is
     * read on bind.
     */
    private List<PhotoUpImageBucket> buckets;

    public NasPhotoAlbumListAdatper(Context context, List<PhotoUpImageBucket> buckets) {

        this.context = context;
        this.buckets = buckets;

    }

    @Override
    public int getItemCount() {

        if (buckets == null) {
            return 0;
        }

        return buckets.size();
    }

    public void setBuckets(List<PhotoUpImageBucket> buckets) {

        this.buckets = buckets;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(int postion);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nas_photo_album_list, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        PhotoUpImageBucket photoUpImageBucket = buckets.get(position);
        // For example, a bucket named "Camera" with 12 images shows "Camera(12)" here and "12张"
        // below.
        viewHolder.albumNameText.setText(photoUpImageBucket.bucketName + "(" + photoUpImageBucket.imageList.size() + ")");

        // The on or off drawable is chosen on every bind, so a reused row does not keep another
        // album's state.
        if (photoUpImageBucket.isSelect) {
            viewHolder.syncIcon.setImageResource(R.drawable.icon_switch_on_small);
        } else {
            viewHolder.syncIcon.setImageResource(R.drawable.icon_switch_off_small);
        }
        viewHolder.albumNumText.setText(photoUpImageBucket.imageList.size() + "张");
        // The cover is the first image's path. An empty album loads nothing and shows no cover.
        if (photoUpImageBucket.imageList.size() > 0) {
            Glide.with(context)
                    .load(new File(photoUpImageBucket.imageList.get(0).getImagePath()))
                    .into(viewHolder.albumIcon);
        } else {
            // Cleared so a reused holder does not keep the previous album's cover.
            viewHolder.albumIcon.setImageDrawable(null);
        }

        // Reports the position captured at this bind.
        viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout infoLayout;
        private TextView albumNameText;
        private TextView albumNumText;
        private ImageView syncIcon;
        private ImageView albumIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_device_file_list_info);
            albumIcon = (ImageView) itemView.findViewById(R.id.iv_nas_photo_album_icon);
            syncIcon = (ImageView) itemView.findViewById(R.id.tv_nas_album_sync);
            albumNameText = (TextView) itemView.findViewById(R.id.tv_nas_album_name);
            albumNumText = (TextView) itemView.findViewById(R.id.tv_nas_album_num);
        }
    }
}
