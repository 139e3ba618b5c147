/*
 * Feeds a reusable pager with one page per AssistantVideoBean and picks each page's layout from
 * the bean's type. The pager base class asks for a page count, then a type for each position, then
 * a holder for that type, and then a bind. bindViewHolder works out the type again so that it can
 * cast the holder to the class createHolder built. Video pages show a Glide cover, a length label
 * and a play button. Taps on that button come back through this adapter's onClick to one listener,
 * which is not told the position.
 */
package com.galdarix.ubot.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraAlarmVideoAdapter extends ReusePagerAdapter implements View.OnClickListener {
    private Context context;
    private OnMediaItemClickListener itemClickListener;
    private List<AssistantVideoBean> videos = new ArrayList<>();

    public interface OnMediaItemClickListener {
        void onItemPlayClick();
    }

    public CameraAlarmVideoAdapter(Context context, List<AssistantVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getPageCount() {
        return videos.size();
    }

    @Override
    public void onClick(View v) {
        // Only the play button id is handled. Every bound play button shares this adapter as its
        // click handler.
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
                return new ViewVideoHolder(LayoutInflater.from(context).inflate(R.layout.activity_camera_alarm_video, parent, false));
        }
        return null;
    }

    @Override
    public int getPageType(int position) {
        // Only a type exactly equal to "cloud" gets the video page (type 1); any other value gets
        // the image page. A null type would throw here.
        if (videos.get(position).getType().equals("cloud")) {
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
                bindImageHolder((ViewImageHolder) holder, videos.get(position));
                break;
            case 1:
                bindVideoHolder((ViewVideoHolder) holder, videos.get(position));
                break;
        }
    }

    private void bindImageHolder(final ViewImageHolder holder, final AssistantVideoBean bean) {

    }

    private void bindVideoHolder(final ViewVideoHolder holder, AssistantVideoBean bean) {
        // The end minus start difference is treated as seconds and turned into milliseconds. Start
        // 100 and end 190 give 90000 ms, which shows as 01:30. A negative difference shows as
        // 00:00.
        long duration = (bean.getEndTime() - bean.getStartTime()) * 1000L;
        holder.timeText.setText(formatDuration(duration));
        // The default drawable stays up while loading and also when the load fails.
        Glide.with(context).load(bean.getImg()).placeholder(R.drawable.assistant_default).error(R.drawable.assistant_default).into(holder.coverImage);
        holder.playButton.setOnClickListener(this);
        // Mute and fullscreen are only dimmed; no click handler is set on them here.
        holder.muteButton.setAlpha(0.5f);
        holder.fullscreenButton.setAlpha(0.5f);
    }

    public class ViewImageHolder extends Holder {
        public ViewImageHolder(View v) {
            super(v);
            PhotoView photoView = (PhotoView) v.findViewById(R.id.camera_media_iv);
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
     * Whole seconds are split into hours, minutes and seconds, and the hours field is shown only
     * when it is nonzero. 3725000 ms is 3725 s and prints 01:02:05, while 65000 ms prints 01:05.
     * Remainders under a second are dropped.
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
