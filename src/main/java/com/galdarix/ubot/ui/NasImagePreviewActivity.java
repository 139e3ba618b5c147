/*
 * Lets the user page through images passed in the launching intent and mark up to nine of them.
 * setupPreview builds one inflated page per image, loads it with Glide, and keeps the selection
 * indicator and title in step with the current page. Tapping an image slides the top and bottom
 * bars in or out. Selection flags change on the shared imageItems list in place. Back key or back
 * icon posts that list on EventBus through submitSelection and closes the screen.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasImagePreviewAdapter;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.PhotoUpImageBucket;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NasImagePreviewActivity extends BaseActivity {

    @BindView(R.id.rv_image_list)
    ViewPager viewPager;
    @BindView(R.id.iv_image_select)
    ImageView imgPreviewView;
    @BindView(R.id.iv_image_back)
    ImageView backImage;
    @BindView(R.id.tv_title)
    TextView titleName;
    @BindView(R.id.rl_top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout bottomLayout;
    /**
     * Replaced in setupPreview by the "dataList" extra, which may be null; the list is mutated in
     * place and posted back as it stands.
     */
    private ArrayList<PhotoUpImageBucket.PhotoUpImageItem> imageItems = new ArrayList<>();
    private NasImagePreviewAdapter previewAdapter;
    /**
     * Starts from the caller's "selectCount" extra, so it includes picks made before this screen
     * opened, not only flags in imageItems.
     */
    private int selectedCount = 0;

    @Override
    public void onBackPressed() {
        // super is not called; submitSelection calls finish itself, after posting the current
        // selections.
        submitSelection();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_image_preview);
        setupPreview();
    }


    private void submitSelection() {
        EventBus.getDefault().post(new NasCommentEvent("preview_request_code", imageItems));
        finish();
    }

    private void showControls() {
        Animation topAnimatio = AnimationUtils.loadAnimation(this, R.anim.anim_push_up_in);
        Animation bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_push_buttom_in);
        topLayout.startAnimation(topAnimatio);
        bottomLayout.startAnimation(bottomAnimation);
        // Visibility changes only when the bottom animation ends; until then topLayout.isShown
        // still reports the earlier state.
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    private void hideControls() {
        Animation topAnimatio = AnimationUtils.loadAnimation(this, R.anim.anim_push_up_out);
        Animation bottomAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_push_buttom_out);
        topLayout.startAnimation(topAnimatio);
        bottomLayout.startAnimation(bottomAnimation);
        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // GONE takes the bars out of layout after they slide away, so topLayout.isShown
                // turns false and the next tap shows them again.
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setupPreview() {
        // getExtras() must not be null here, or this throws before the list check.
        imageItems = (ArrayList<PhotoUpImageBucket.PhotoUpImageItem>) getIntent().getExtras().get("dataList");
        selectedCount = getIntent().getIntExtra("selectCount", 0);
        if (imageItems != null && imageItems.size() > 0) {
            for (int i = 0; i < imageItems.size(); i++) {
                View layout = LayoutInflater.from(NasImagePreviewActivity.this).inflate(
                        R.layout.adapter_nas_image_preview, null);
                final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_image_icon);
                Glide.with(this)
                        .load(new File(imageItems.get(i).getImagePath()))
                        .into(imageView);

                // pageViews is a field that is set when the instance is built, so it exists before
                // onCreate calls this method.
                pageViews.add(layout);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (topLayout.isShown()) {
                            hideControls();
                        } else {
                            showControls();
                        }
                    }
                });
            }
            previewAdapter = new NasImagePreviewAdapter(pageViews);
            viewPager.setAdapter(previewAdapter);
        } else {
            // A null or empty list closes the screen at once, so the code below may assume at
            // least one item.
            finish();
            return;
        }
        // The pager has just been given its adapter, so this is the first page, index 0.
        int currentItem = viewPager.getCurrentItem();
        if (imageItems.get(currentItem).isSelect()) {
            imgPreviewView.setImageResource(R.drawable.bg_common_radio);
        } else {
            imgPreviewView.setImageResource(R.drawable.bg_common_unradio);
        }
        try {
            String path = imageItems.get(currentItem).getImagePath();
            // The title is the text between the last "/" and the last ".":
            // "/sdcard/DCIM/IMG_01.jpg" gives "IMG_01". If the last "." comes before the last "/",
            // substring throws and the catch clears the title.
            if (path.contains("/") && path.contains(".")) {
                String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                titleName.setText(name);
            } else {
                titleName.setText("");
            }
        } catch (Exception e) {
            titleName.setText("");
        }

        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs again on each page change, so the indicator and title always describe the
                // visible image.
                if (imageItems.get(position).isSelect()) {
                    imgPreviewView.setImageResource(R.drawable.bg_common_radio);
                } else {
                    imgPreviewView.setImageResource(R.drawable.bg_common_unradio);
                }

                try {
                    String path = imageItems.get(position).getImagePath();
                    if (path.contains("/") && path.contains(".")) {
                        String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                        titleName.setText(name);
                    } else {
                        titleName.setText("");
                    }
                } catch (Exception e) {
                    titleName.setText("");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.d("positionOffset = " + positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        imgPreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                boolean isSelect = imageItems.get(currentItem).isSelect();
                // The count changes before the limit check, so that the check tests the total
                // after this tap.
                if (isSelect) {
                    selectedCount--;
                    imgPreviewView.setImageResource(R.drawable.bg_common_unradio);
                } else {
                    selectedCount++;
                    imgPreviewView.setImageResource(R.drawable.bg_common_radio);
                }

                // 最多选择9张
                if (selectedCount > 9) {
                    selectedCount--;
                    imgPreviewView.setImageResource(R.drawable.bg_common_unradio);
                    ToastUtil.show(NasImagePreviewActivity.this, "最多可选9张图片");
                    return;
                }
                imageItems.get(currentItem).setSelect(!isSelect);
            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * Each element is the inflated page for the imageItems entry at the same index; the adapter
     * builds the pager from this list.
     */
    List<View> pageViews = new ArrayList<View>();
}
