/*
 * onCreate sets the title, attaches a MediaController and starts the VideoView on the URL at once;
 * onDestroy stops playback before the base class tears down.
 */
package com.galdarix.ubot.ui;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;

/**
 * Plays a NAS video from the URL in the "videoUrl" extra (served by StreamService); "name" is
 * shown as the title.
 */
public class VideoPlayActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        TextView title = findViewById(R.id.tv_video_play_name);
        title.setText(getIntent().getStringExtra("name"));
        videoView = findViewById(R.id.vv_video_play);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null string, so the "videoUrl" extra must be present.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player so playback does not continue after the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
