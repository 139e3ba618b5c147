/*
 * Settings screen for automatic photo backup to a NAS folder. On creation it reads the switch
 * state, the comma-joined names of the synced albums and the expected image count from shared
 * preferences. It then loads local albums through `PhotoUpAlbumHelper` and collects the images of
 * the synced ones. Progress is shown as the number of `NasFile` records under `remoteDir` whose
 * names occur in those local paths, over the stored count. The album picker returns result 99 with
 * its chosen images. Upload and search events from EventBus trigger a remote listing and then a
 * recount.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.dao.NasFile;
import com.galdarix.ubot.dao.NasFileDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.nas.PhotoUpAlbumHelper;
import com.galdarix.ubot.nas.PhotoUpImageBucket;
import com.galdarix.ubot.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasPhotoAlbumCopyActivity extends TitleBarActivity {
    // 自动复制按钮
    @BindView(R.id.iv_nas_photo_auto_copy)
    ImageView photoAutoCopy;
    // 自动复制功能区域
    @BindView(R.id.rl_nas_photo_copy_function)
    RelativeLayout photoAutoCoypFunction;
    // 图片上传进度
    @BindView(R.id.tv_photo_auto_copy_progress)
    TextView photoCopyProgress;
    @BindView(R.id.tv_photo_auto_copy_position)
    TextView photoCopyPosition;

    /**
     * Mirrors the "photo_auto_copy" preference and is written back whenever the switch is tapped.
     */
    private boolean autoCopyEnabled = false;

    /**
     * Public and static so that `NasPhotoAlbumListActivity` uses the same remote folder when it
     * starts copies. `updateProgress` also uses it as a LIKE pattern.
     */
    public static String remoteDir = "admin/Mobile back/c5proltezc/图片收藏";

    private NasFileDao nasFileDao;

    /**
     * Images from the synced albums, used as the set that NAS records are matched against. It is
     * appended to by `loadData` and replaced by the picker's result.
     */
    private List<PhotoUpImageBucket.PhotoUpImageItem> imageItems = new ArrayList<>();

    /**
     * The denominator of the progress label. It is stored by the album picker as the number of
     * images it queued.
     */
    private int copyCount = 0;

    /**
     * Album names, each followed by a comma, as written by `NasPhotoAlbumListActivity`, for
     * example "Camera,Screenshots,".
     */
    private String albumSync;


    /**
     * 初始化界面控件
     */
    private void initViews() {
        // 设置标题栏文字
        setTitleBarText("自动备份");
        // 注册EventBus，实现与其他界面的通信
        EventBus.getDefault().register(this);
        // 自动备份
        autoCopyEnabled = SharedPreferenceUtil.getBoolean(this, "photo_auto_copy");
        // 获取数据库管理类对象
        DbManager dbManager = DbManager.getInstance(this);
        // 获取图片表管理类对象
        nasFileDao = dbManager.getSession().getNasFileDao();
        // 需要同步的图片数量
        copyCount = SharedPreferenceUtil.getInt(this, "photo_auto_copy_image_num", 0);
        // 自动复制开关
        if (autoCopyEnabled) {
            // Only the switch icon reflects the stored state here. The visibility of the function
            // area is changed only by taps.
            photoAutoCopy.setImageResource(R.drawable.icon_switch_on_small);
        } else {
            photoAutoCopy.setImageResource(R.drawable.icon_switch_off_small);
        }

        // 同步相册集合
        albumSync = SharedPreferenceUtil.getString(this, "photo_album_sync");
        // `loadData` must come after `nasFileDao` is set, because its callback calls
        // `updateProgress`, which queries the table.
        loadData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_photo_album_copy);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the `register` call in `initViews` so that events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        // 获取相册集合的图片对象
        PhotoUpAlbumHelper helper = PhotoUpAlbumHelper.newInstance();
        helper.setContext(this);
        helper.setAlbumListener(new PhotoUpAlbumHelper.GetAlbumList() {
            @Override
            public void getAlbumList(List<PhotoUpImageBucket> list) {
                // An empty or null album list skips `updateProgress` entirely, so the label keeps
                // its layout default.
                if (list != null && list.size() > 0) {
                    if (!TextUtils.isEmpty(albumSync)) {
                        for (int i = 0; i < list.size(); i++) {
                            // This matches whole entries of the joined string, so a bucket named
                            // "Cam" does not match "Camera,".
                            if (("," + albumSync).contains("," + list.get(i).bucketName + ",")) {
                                imageItems.addAll(list.get(i).imageList);
                            }
                        }
                    }
                    updateProgress();
                }
            }
        });
        helper.execute(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 is the value `NasPhotoAlbumListActivity` sets after syncing. The count is
        // reread because the picker has just rewritten it.
        if (resultCode == 99) {
            copyCount = SharedPreferenceUtil.getInt(this, "photo_auto_copy_image_num", 0);
            // Replaces, rather than appends to, the images gathered by `loadData`. This assumes
            // the result intent carries a "data" bucket.
            imageItems = ((PhotoUpImageBucket) data.getExtras().get("data")).imageList;
            updateProgress();
        }
    }

    @OnClick({R.id.iv_nas_photo_auto_copy, R.id.rl_nas_photo_auto_copy_album})
    public void onClick(View view) {
        switch (view.getId()) {
            // 自动备份
            case R.id.iv_nas_photo_auto_copy:
                if (autoCopyEnabled) {
                    autoCopyEnabled = false;
                    photoAutoCopy.setImageResource(R.drawable.icon_switch_off_small);
                    photoAutoCoypFunction.setVisibility(View.GONE);
                    // Turning the switch off also clears the synced album names and the count, so
                    // the next load collects no images and the label shows 0 over 0.
                    SharedPreferenceUtil.putString(this, "photo_album_sync", "");
                    SharedPreferenceUtil.putInt(this, "photo_auto_copy_image_num", 0);
                } else {
                    autoCopyEnabled = true;
                    photoAutoCopy.setImageResource(R.drawable.icon_switch_on_small);
                    photoAutoCoypFunction.setVisibility(View.VISIBLE);
                }
                SharedPreferenceUtil.putBoolean(this, "photo_auto_copy", autoCopyEnabled);
                break;
            // 同步文件夹
            case R.id.rl_nas_photo_auto_copy_album:
                Intent intent = new Intent(this, NasPhotoAlbumListActivity.class);
                // The request code is not checked in `onActivityResult`. Only the result code 99
                // matters.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 更新上传进度
     */
    private void updateProgress() {
        int current = 0;
        // 取出图片表中的记录
        List<NasFile> nasFiles = nasFileDao.queryBuilder().where(NasFileDao.Properties.Realpath.like("%" + remoteDir + "%")).list();
        if (nasFiles != null) {
            for (NasFile nasFile : nasFiles) {
                String name = nasFile.getName();
                if (imageItems.size() > 0) {
                    for (PhotoUpImageBucket.PhotoUpImageItem one : imageItems) {
                        // This is a substring test over every pair of record and image. For
                        // example, a record named "a.jpg" and a local path "/DCIM/a.jpg" add 1. A
                        // name that occurs in two paths adds 2, so `current` can exceed
                        // `copyCount`.
                        if (one.getImagePath().contains(name)) {
                            current++;
                        }
                    }
                }
            }
        }
        photoCopyProgress.setText(current + "/" + copyCount);
    }

    /**
     * 接收各种信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        switch (event.getTag()) {
            case "ftp_file_upload_success":
                // After an upload the remote folder is listed again. The recount itself happens
                // when a "ftp_file_search_success" event arrives.
                NasWorksRequest.getInstance(this).listFiles(remoteDir);
                break;
            case "ftp_file_search_success":
                updateProgress();
                break;
        }
    }
}
