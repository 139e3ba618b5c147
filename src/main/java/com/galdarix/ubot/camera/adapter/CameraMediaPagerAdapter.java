/*
 * Feeds a reusable pager with one page per MediaBean: an image page for photos and a video page
 * for any MIME type containing video/. createHolder builds a holder for each type, and
 * bindViewHolder works out the type again to pick the matching cast. Both binders post their
 * decoding to the view's queue so the view's width can be read, then scale narrow bitmaps up to
 * that width. The video page's play button reports through this adapter's onClick to one listener,
 * without a position.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraMediaPagerAdapter extends ReusePagerAdapter implements View.OnClickListener {
    private Context context;
    private OnMediaItemClickListener itemClickListener;
    private List<MediaBean> mediaList = new ArrayList<>();

    public interface OnMediaItemClickListener {
        void onItemPlayClick();
    }

    public CameraMediaPagerAdapter(Context context, List<MediaBean> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getPageCount() {
        return mediaList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_video_bofang:
                if (itemClickListener != null) {
                    itemClickListener.onItemPlayClick();
                }
                break;
        }
    }

    @Override
    public Holder createHolder(ViewGroup parent, int pageType) {
        switch (pageType) {
            case 0:
                return new ViewImageHolder(LayoutInflater.from(context).inflate(R.layout.activity_camera_media_image, parent, false));
            case 1:
                return new ViewVideoHolder(LayoutInflater.from(context).inflate(R.layout.activity_camera_media_video, parent, false));
        }
        return null;
    }

    @Override
    public int getPageType(int position) {
        // Type 1 for video MIME types, 0 otherwise; a null MIME type would throw here.
        if (mediaList.get(position).getMediaType().indexOf("video/") != -1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void bindViewHolder(Holder holder, int position) {
        int type = getPageType(position);
        switch (type) {
            case 0:
                bindImageHolder((ViewImageHolder) holder, mediaList.get(position));
                break;
            case 1:
                bindVideoHolder((ViewVideoHolder) holder, mediaList.get(position));
                break;
        }
    }

    private void bindImageHolder(final ViewImageHolder holder, final MediaBean bean) {
        // Decoding waits on the view's message queue so getWidth can return the laid-out width. If
        // the width is still 0, the scale-up test fails and the bitmap is shown as decoded.
        holder.photoView.post(new Runnable() {
            @Override
            public void run() {
                int iv_width = holder.photoView.getWidth();
                // The whole file is decoded at full size. If it cannot be decoded, the page keeps
                // whatever image it already had.
                Bitmap bitmap = BitmapFactory.decodeFile(bean.getMediaPath());
                if (bitmap == null) {
                    return;
                }
                // Only bitmaps narrower than the view are scaled, and the aspect ratio is kept. A
                // 540 by 960 image in a 1080-wide view gives ratio 2.0 and a 1080 by 1920 result.
                // The recycle flag frees the source bitmap.
                if (bitmap.getWidth() < iv_width) {
                    float ratio = (float)iv_width / bitmap.getWidth();
                    int height = (int)(bitmap.getHeight() * ratio);
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, iv_width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                holder.photoView.setImageBitmap(bitmap);
            }
        });
    }

    private void bindVideoHolder(final ViewVideoHolder holder, final MediaBean bean) {
        // The length label is set at once; only the cover waits for the post.
        holder.timeText.setText(formatDuration(bean.getMediaDuration()));
        holder.coverImage.post(new Runnable() {
            @Override
            public void run() {
                int iv_width = holder.coverImage.getWidth();
                // The retriever is released in finally whether or not reading the frame succeeds.
                // Errors from release itself are ignored.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    retriever.setDataSource(bean.getMediaPath());
                    // With no time given, the retriever returns a frame it considers
                    // representative of the video.
                    bitmap = retriever.getFrameAtTime();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                if (bitmap == null) {
                    return;
                }
                // Same scale-up rule as image pages, so 0 width or a wide frame leaves it
                // unscaled.
                if (bitmap.getWidth() < iv_width) {
                    float ratio = (float)iv_width / bitmap.getWidth();
                    int height = (int)(bitmap.getHeight() * ratio);
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, iv_width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                holder.coverImage.setImageBitmap(bitmap);
            }
        });
        // Every video page shares this adapter as its click handler.
        holder.playButton.setOnClickListener(this);
        holder.muteButton.setAlpha(0.5f);
        holder.fullscreenButton.setAlpha(0.5f);
    }

    public class ViewImageHolder extends Holder {
        public PhotoView photoView;
        public ViewImageHolder(View v) {
            super(v);
            photoView = (PhotoView) v.findViewById(R.id.camera_media_iv);
        }
    }

    public class ViewVideoHolder extends Holder {
        public Button playButton;
        public ImageView coverImage;
        public TextView timeText;
        public Button muteButton;
        public Button fullscreenButton;

        public ViewVideoHolder(View v) {
            super(v);
            playButton = (Button) v.findViewById(R.id.camera_video_bofang);
            coverImage = (ImageView) v.findViewById(R.id.camera_media_default);
            timeText = (TextView) v.findViewById(R.id.assistant_time_end);
            muteButton = (Button) v.findViewById(R.id.camera_video_mute);
            fullscreenButton = (Button) v.findViewById(R.id.camera_video_full);
        }
    }

    public void setOnItemClickListener(OnMediaItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 90000 ms shows 01:30 and 3725000 ms shows 01:02:05; negative input shows 00:00.
     */
    private String formatDuration(long duration) {
        if (duration < 0) {
            duration = 0;
        }
        int seconds = (int) (duration / 1000);
        int secs = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs).toString();
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs).toString();
        }
    }
}
