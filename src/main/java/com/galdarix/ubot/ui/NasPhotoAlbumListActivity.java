/*
 * Lists the local photo albums, marking those whose names are in the "photo_album_sync" preference
 * as selected. Tapping an album opens `NasImageSelectActivity` with that album's images and the
 * `filePath` extra. The button collects every image of the selected albums and writes the album
 * names, the switch state and the image count back to preferences. It then calls `downloadFile`
 * for each image against `NasPhotoAlbumCopyActivity.remoteDir` and returns result 99 with a bucket
 * holding those images. An "album_close_activity" event finishes this screen.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasPhotoAlbumListAdatper;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasUtils;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.nas.PhotoUpAlbumHelper;
import com.galdarix.ubot.nas.PhotoUpImageBucket;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasPhotoAlbumListActivity extends TitleBarActivity {
    @BindView(R.id.rv_nas_album_list)
    RecyclerView albumList;

    /**
     * Package-private, and created in `initViews`. `loadData` needs it, which fixes the order in
     * `onCreate`.
     */
    NasPhotoAlbumListAdatper adapter;

    private List<PhotoUpImageBucket> buckets = new ArrayList<>();

    /**
     * `getStringExtra` yields null when the starting intent has no "filePath" extra. That value is
     * passed on as "uploadPath" unchanged.
     */
    private String filePath = "";

    /**
     * Comma-joined album names, each with a trailing comma. They are read from preferences in
     * `initViews` and rebuilt by `syncSelectedAlbums`.
     */
    private String selectedAlbums;

    private void loadData() {
        // 获取相册集合的图片对象
        PhotoUpAlbumHelper helper = PhotoUpAlbumHelper.newInstance();
        helper.setContext(this);
        helper.setAlbumListener(new PhotoUpAlbumHelper.GetAlbumList() {
            @Override
            public void getAlbumList(List<PhotoUpImageBucket> list) {
                if (list != null && list.size() > 0) {
                    // The helper's list replaces the empty list the adapter was built with, so
                    // `setBuckets` below is needed for the rows to show.
                    buckets = list;

                    if (!TextUtils.isEmpty(selectedAlbums)) {
                        for (int i = 0; i < buckets.size(); i++) {
                            // Whole-name match on the comma-joined names.
                            if (("," + selectedAlbums).contains("," + buckets.get(i).bucketName + ",")) {
                                buckets.get(i).isSelect = true;
                            }
                        }
                    }

                    adapter.setBuckets(buckets);
                    LogUtil.d("uhome_nas", "list.size() =" + list.size());
                } else {
                    LogUtil.d("uhome_nas", "未能获取到相册列表");
                }
            }
        });
        helper.execute(false);

        // The click listener reads `buckets` at tap time, so it uses whichever list the album
        // callback stored last.
        adapter.setOnItemClickListener(new NasPhotoAlbumListAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(NasPhotoAlbumListActivity.this, NasImageSelectActivity.class)
                        // 图片列表
                        .putExtra("dataList", buckets.get(position).getImageList())
                        // 上传的路径
                        .putExtra("uploadPath", filePath));
            }
        });
    }

    @OnClick({R.id.btn_shade_bluebg_whitetxt_style})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_shade_bluebg_whitetxt_style:
                syncSelectedAlbums();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_photo_album_list);
        // `initViews` must run first because `loadData` attaches a listener to the adapter created
        // there.
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收各种Event信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        switch (event.getTag()) {
            // 关闭所有相册界面
            case "album_close_activity":
                // The screen closes after `NasImageSelectActivity` posts this tag following an
                // upload.
                finish();
        }
    }

    /**
     * 同步选择的相册
     */
    private void syncSelectedAlbums() {
        // With no albums loaded the screen neither stores anything nor sets a result, so the
        // caller receives no result 99.
        if (buckets == null || buckets.size() == 0) {
            return;
        }
        selectedAlbums = "";
        ArrayList<PhotoUpImageBucket.PhotoUpImageItem> items = new ArrayList<>();
        for (PhotoUpImageBucket bucket : buckets) {
            if (bucket.isSelect) {
                items.addAll(bucket.imageList);
                // Selecting "Camera" and then "Screenshots" builds "Camera,Screenshots,". An empty
                // string means no album was chosen.
                selectedAlbums += bucket.bucketName + ",";
            }
        }
        SharedPreferenceUtil.putString(this, "photo_album_sync", selectedAlbums);
        if (TextUtils.isEmpty(selectedAlbums)) {
            // With no album chosen the auto-copy preference is switched off, but the empty name
            // list and a count of 0 are still stored.
            SharedPreferenceUtil.putBoolean(this, "photo_auto_copy", false);
        }
        // The number of images queued becomes the denominator of the copy screen's progress label.
        SharedPreferenceUtil.putInt(this, "photo_auto_copy_image_num", items.size());

        // 通知图片开始同步
        if (items.size() != 0) {
            for (PhotoUpImageBucket.PhotoUpImageItem one : items) {
                NasWorksRequest.getInstance(this).downloadFile(NasPhotoAlbumCopyActivity.remoteDir, one.getImagePath());
                // The check runs once per image, so the toast may be requested for every item when
                // uploads are not allowed.
                if (!NasUtils.isUploadAllowed(this)) {
                    ToastUtil.show(this, "连接wifi时会自动下载");
                }
            }
        }
        Intent intent = new Intent();
        PhotoUpImageBucket photoUpImageBucket = new PhotoUpImageBucket();
        photoUpImageBucket.imageList = items;
        intent.putExtra("data", photoUpImageBucket);
        // Result code 99 is what `NasPhotoAlbumCopyActivity.onActivityResult` checks before
        // reading the "data" bucket.
        setResult(99, intent);
        finish();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // 设置标题
        setTitleBarCenter("相册");
        // 设置标题栏不可见
        setTitleLayoutGone();
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 上传路径
        filePath = getIntent().getStringExtra("filePath");
        // 设置显示方式为列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        albumList.setLayoutManager(linearLayoutManager);
        // 同步文件夹
        selectedAlbums = SharedPreferenceUtil.getString(this, "photo_album_sync");
        // 绑定适配器
        adapter = new NasPhotoAlbumListAdatper(this, buckets);
        albumList.setAdapter(adapter);
    }
}
