/*
 * Displays one image whose URL arrives in the launching intent under "imageUrl". initViews sets up
 * the title bar and back button, then hands the URL to Glide with a target that puts the drawable
 * into the image view. The loading overlay stays visible until Glide reports success or failure.
 * An absent or empty URL closes the screen before any load starts.
 */
package com.galdarix.ubot.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.ToastUtil;

public class ImagePlayActivity extends BaseActivity {


    @BindView(R.id.title_bar_left_icon)
    ImageView imageBack;

    @BindView(R.id.title_bar_left_text)
    TextView textTitle;

    @BindView(R.id.rl_title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.ziv_image_play)
    ImageView imageView;

    @BindView(R.id.rl_image_play_loading)
    RelativeLayout imagePlayLoading;

    private void initViews() {
        setTitleTopMargin(titleLayout);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textTitle.setText(R.string.image_label);

        // TextUtils.isEmpty covers both a missing extra (null) and an empty string. The return
        // keeps Glide from loading with no URL, since finish does not stop the rest of the method.
        String pictureUrl = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(pictureUrl)) {
            finish();
            return;
        }
        // The image view is looked up again from the content view, replacing the field's current
        // value before the Glide target uses it.
        imageView = (ImageView) findViewById(R.id.ziv_image_play);
        Glide.with(this)
                .load(pictureUrl)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The loading overlay is hidden when a drawable arrives or when the load
                        // fails, which also shows a message.
                        if (resource != null) {
                            imagePlayLoading.setVisibility(View.GONE);
                            imageView.setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imagePlayLoading.setVisibility(View.GONE);
                        ToastUtil.show(ImagePlayActivity.this, "图片加载失败");
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_play);
        // initViews must run after setContentView, because it reads the title views and the image
        // view from this layout.
        initViews();
    }
}
