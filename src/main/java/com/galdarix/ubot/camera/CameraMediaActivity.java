/*
 * Shows a three-column grid of the device's photos and videos from the media store, with a
 * selection mode for deleting files. Two background loaders, one for images and one for videos,
 * add to the shared mediaList under mediaLock. When a loader finishes its scan, it sorts the list
 * by path in descending order, clears its own scanning flag and posts message 1. The handler
 * builds the grid only after both flags are clear. The title bar switches between browse mode 0
 * and selection mode 1, and selectedPositions holds adapter positions. Opening an item starts the
 * pager screen with request code 99, and the list it returns replaces mediaList.
 */
package com.galdarix.ubot.camera;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.adapter.CameraMediaAdapter;
import com.galdarix.ubot.camera.bean.MediaBean;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.galdarix.ubot.camera.util.PermissionChecker;
import com.galdarix.ubot.camera.util.ToastUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.xiongmaicamera.utils.BaseThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class CameraMediaActivity extends TitleBarActivity {

    @BindView(R.id.camera_media_rv)
    RecyclerView cameraMediaRv;
    @BindView(R.id.camera_media_null_layout)
    RelativeLayout cameraMediaNull;//占位
    @BindView(R.id.camera_media_del_iv)
    ImageView cameraMediaDelIv;
    private ArrayList<MediaBean> mediaList = new ArrayList<>();
    private CameraMediaAdapter adapter;
    private Set<Integer> selectedPositions = new HashSet<>();
    /**
     * The UI thread sets these in stop*Loading, and a loader reads its flag on every cursor row,
     * so volatile makes the change visible to the running loop.
     */
    volatile boolean imageCancelled = false;
    volatile boolean videoCancelled = false;
    private Thread imageThread;
    private Thread videoThread;
    /**
     * These start true and are cleared only when loadImages or loadVideos runs to the end. A
     * cancelled scan leaves its flag true, so the grid is never built from it.
     */
    private boolean imageScanning = true;
    private boolean videoScanning = true;
    /**
     * Guards the adds to mediaList from the image and video loader threads, which may run at the
     * same time.
     */
    private Object mediaLock = new Object();
    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views. Case 1 is MSG_FINISH_MEDIA_SUCCESS.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each loader sends this message once. Example: images finish first, so
                    // imageScanning is false but videoScanning is still true, and that message
                    // does nothing. Only the video loader's later message passes the check.
                    if (isScanFinished()) {
                        cancelProgressDialog();
                        initRecyclerView();
                        cameraMediaRv.setVisibility(View.VISIBLE);
                        cameraMediaNull.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        //如果没有图片，文件夹，改变菜单颜色
                        if (mediaList.size() == 0) {
                            // An empty result dims the edit icon and swaps the grid for the
                            // placeholder. The edit click handler also returns early on an empty
                            // list.
                            getTitleBarRightDrawable().setAlpha(0.5f);
                            cameraMediaRv.setVisibility(View.GONE);
                            cameraMediaNull.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean isScanFinished() {
        return !imageScanning && !videoScanning;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_media);
        ButterKnife.bind(this);
        setTitleBarCenter("精彩时刻");
        setTitleBarRight(R.drawable.icon_bianji);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaList.size() == 0) {
                    return;
                }
                // Mode 0 is browsing. The first tap enters selection mode 1, shows the delete icon
                // and relabels the bar. Later taps go to the select-all branch.
                if (adapter.getMode() == 0) {
                    adapter.setMode(1);
                    cameraMediaDelIv.setVisibility(View.VISIBLE);
                    setTitleBarRight("全选");
                    setTitleBarRighDrawableVisible(View.GONE);
                    setTitleBarCenter("选择");
                    setTitleBarLeft("取消");
                } else {
                    // Already in mode 1: select every item cell in the adapter.
                    selectedPositions.clear();
                    selectedPositions.addAll(adapter.getSelectedPositions());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter stays null until both scans finish, so a tap before then just closes the
                // screen. In selection mode the tap leaves that mode, restores the bar and drops
                // any selection instead of finishing.
                if (adapter != null && adapter.getMode() != 0) {
                    cameraMediaDelIv.setVisibility(View.GONE);
                    setTitleBarLeft(R.drawable.navi_icon_return);
                    setTitleBarRight(R.drawable.icon_bianji);
                    setTitleBarCenter("精彩时刻");
                    adapter.setMode(0);
                    if (selectedPositions.size() != 0) {
                        selectedPositions.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    finish();
                }
            }
        });
        // Keeps up to 20 off-screen item views cached, so scrolling back does not rebind them.
        cameraMediaRv.setItemViewCacheSize(20);
        cameraMediaRv.setDrawingCacheEnabled(true);
        cameraMediaRv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        setTitleLayoutGone();
        //动态获取权限
        if (!checkPermission(1)) {
            ToastUtil.show(getBaseContext(), "请允许应用相应权限");
            return;
        }
        // Both loaders are queued before the dialog appears. The handler dismisses it when the
        // second loader's finish message passes isScanFinished.
        startImageLoading();
        startVideoLoading();
        //需要花点时间
        showProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping both loaders also removes their pending finish messages, so the handler does
        // not build views for a destroyed screen.
        stopImageLoading();
        stopVideoLoading();
    }

    @OnClick(R.id.camera_media_del_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera_media_del_iv: {
                // With nothing selected, only a toast is shown. Otherwise the confirm dialog's
                // second button carries the delete action.
                if (selectedPositions.size() > 0) {
                    DialogUtil.showDialogWithButtonTexts(this,
                            "确定要删除这" + selectedPositions.size() + "项吗？",
                            "取消", "确定", null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Set<Integer> positionSet = selectedPositions;
                                    // Each selected adapter position is mapped to its item through
                                    // the adapter. That item is removed from mediaList and its
                                    // file is deleted. The positions are read before updateData
                                    // changes what they refer to.
                                    for (Integer position : positionSet) {
                                        MediaBean mediaBean = adapter.getItem(position);
                                        mediaList.remove(mediaBean);
                                        CameraUtil.deleteFile(mediaBean.getMediaPath());
                                    }
                                    // The selection is cleared and the adapter goes back to mode 0
                                    // before the bar is restored, the same steps as the cancel
                                    // path.
                                    selectedPositions.clear();
                                    adapter.updateData(mediaList, selectedPositions);
                                    adapter.setMode(0);
                                    adapter.notifyDataSetChanged();
                                    cameraMediaDelIv.setVisibility(View.GONE);
                                    setTitleBarLeft(R.drawable.navi_icon_return);
                                    setTitleBarRight(R.drawable.icon_bianji);
                                    setTitleBarCenter("精彩时刻");
                                    ToastUtil.show(getBaseContext(), "删除成功");
                                    //如果没有图片，文件夹，改变菜单颜色
                                    if (mediaList.size() == 0) {
                                        getTitleBarRightDrawable().setAlpha(0.5f);
                                        cameraMediaRv.setVisibility(View.GONE);
                                        cameraMediaNull.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                } else {
                    ToastUtil.show(getBaseContext(), "请选择要删除的图片/视频");
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //CameraMediaPagerActivity返回刷新界面
        if (99 == requestCode && RESULT_OK == resultCode) {
            ArrayList<MediaBean> mediaBeanList = data.getParcelableArrayListExtra("mediaBeanList");
            mediaList.clear();
            selectedPositions.clear();
            //这样写达到刷新的效果,删除一张图片或全部图片全删除，也能重新刷新数据
            mediaList.addAll(mediaBeanList);
            // Compares o2 to o1, which gives descending path order, the same order the loaders
            // use. For example, "/b.jpg" sorts before "/a.jpg".
            Collections.sort(mediaList, new Comparator<MediaBean>() {
                @Override
                public int compare(MediaBean o1, MediaBean o2) {
                    return o2.getMediaPath().compareTo(o1.getMediaPath());
                }
            });
            adapter.updateData(mediaList, selectedPositions);
            adapter.notifyDataSetChanged();
            //如果没有图片，文件夹，改变菜单颜色
            if (mediaList.size() == 0) {
                getTitleBarRightDrawable().setAlpha(0.5f);
                cameraMediaRv.setVisibility(View.GONE);
                cameraMediaNull.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadVideos() {
        // Returns at once if cancelled before the scan starts, and at the next row if cancelled
        // during it. In both cases videoScanning stays set and no message is posted.
        if (videoCancelled) {
            return;
        }
        VideoGetter videoGetter = new VideoGetter(getContentResolver(), Uri.parse("content://media/external/video/media"),
                2, null);

        Cursor cursor = videoGetter.queryCursor();
        if (cursor != null && cursor.moveToFirst()) {
            cursor.getCount();
            do {
                if (videoCancelled) {
                    cursor.close();
                    return;
                }
                MediaBean mediaBean = videoGetter.createMediaBean(cursor);
                if (mediaBean != null) {
                    synchronized (mediaLock) {
                        //视频也需要判断是否已经损坏
                        if (new File(mediaBean.getMediaPath()).length() > 0) {
                            mediaList.add(mediaBean);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // The flag is cleared before the message is posted, so the handler's check can pass for
        // this message.
        videoScanning = false;
        Collections.sort(mediaList, new Comparator<MediaBean>() {
            @Override
            public int compare(MediaBean o1, MediaBean o2) {
                return o2.getMediaPath().compareTo(o1.getMediaPath());
            }
        });
        handler.sendEmptyMessage(MSG_FINISH_MEDIA_SUCCESS);
    }


    private void stopImageLoading() {
        if (imageThread != null) {
            // Cancels decoding tied to this thread, then sets the flag that loadImages checks on
            // each row so its loop returns. Pending status and finish messages are removed so the
            // handler does not act after shutdown.
            BitmapManager.getInstance().cancelDecoding(imageThread, getContentResolver());
            imageCancelled = true;
            try {
                imageThread.join();
            } catch (InterruptedException e) {
            }
            imageThread = null;
            handler.removeMessages(MSG_SCANNING_STATUS);
            handler.removeMessages(MSG_FINISH_MEDIA_SUCCESS);
        }
    }

    private void stopVideoLoading() {
        if (videoThread != null) {
            // Same shutdown steps as stopImageLoading, applied to the video loader and its flag.
            BitmapManager.getInstance().cancelDecoding(videoThread, getContentResolver());
            videoCancelled = true;
            try {
                videoThread.join();
            } catch (InterruptedException e) {
            }
            videoThread = null;
            handler.removeMessages(MSG_SCANNING_STATUS);
            handler.removeMessages(MSG_FINISH_MEDIA_SUCCESS);
        }
    }

    /**
     * The handler acts only on MSG_FINISH_MEDIA_SUCCESS. Both codes are removed from the queue
     * when a loader is stopped.
     */
    private static final int MSG_SCANNING_STATUS = 0;
    private static final int MSG_FINISH_MEDIA_SUCCESS = 1;

    private void loadImages() {
        // Works like loadVideos, but keeps every bean the getter returns, with no file-size check.
        if (imageCancelled) {
            return;
        }
        ImageGetter getter = new ImageGetter(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2, null);
        Cursor cursor = getter.queryCursor();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (imageCancelled) {
                    cursor.close();
                    return;
                }
                MediaBean mediaBean = getter.createMediaBean(cursor);
                if (mediaBean != null) {
                    synchronized (mediaLock) {
                        mediaList.add(mediaBean);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        imageScanning = false;
        Collections.sort(mediaList, new Comparator<MediaBean>() {
            @Override
            public int compare(MediaBean o1, MediaBean o2) {
                return o2.getMediaPath().compareTo(o1.getMediaPath());
            }
        });
        handler.sendEmptyMessage(MSG_FINISH_MEDIA_SUCCESS);
    }

    private void initRecyclerView() {
        // Three columns. The span lookup gives items of view type 1 a full row of 3 cells and
        // every other type a single cell.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemType = adapter.getItemViewType(position);
                switch (itemType) {
                    case 1:
                        return 3;
                    case 0:
                        return 1;
                    default:
                        return 1;
                }
            }
        });
        cameraMediaRv.setLayoutManager(layoutManager);
        // The adapter is created here, after both scans finish, so it stays null while loading.
        adapter = new CameraMediaAdapter(this, mediaList, selectedPositions);
        adapter.setOnItemClickListener(new CameraMediaAdapter.OnMediaItemClickListener() {
            @Override
            public void onItemClick(MediaBean mediaBean, int position) {
                // The pager gets the whole list plus an index into mediaList. The index is found
                // by looking up the adapter item with indexOf, so the adapter position itself is
                // not used as the list index.
                startActivityForResult(
                        new Intent(CameraMediaActivity.this, CameraMediaPagerActivity.class)
                                .putParcelableArrayListExtra("mediaBeanList", mediaList)
                                .putExtra("position", mediaList.indexOf(adapter.getItem(position))),
                        99);
            }

            @Override
            public void onItemDelClick(MediaBean mediaBean, int position) {
                // Toggles this adapter position in the selection and redraws only that cell.
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(position);
                } else {
                    selectedPositions.add(position);
                }
                adapter.notifyItemChanged(position);
            }
        });
        cameraMediaRv.setAdapter(adapter);
    }

    private void startImageLoading() {
        imageCancelled = false;
        // The Thread object is given to a single-thread pool as its task. imageThread keeps it so
        // stopImageLoading can cancel decoding for it and clear it afterwards.
        imageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadImages();
            }
        });
        BaseThreadPool.getInstance().doTaskBySinglePool(imageThread);
        BitmapManager.getInstance().allowDecoding(imageThread);
    }

    private void startVideoLoading() {
        videoCancelled = false;
        videoThread = new Thread(new Runnable() {
            public void run() {
                loadVideos();
            }
        });
        BitmapManager.getInstance().allowDecoding(videoThread);
        BaseThreadPool.getInstance().doTaskBySinglePool(videoThread);
    }

    /**
     * 检测动态权限，API < 23直接返回true
     *
     * @return true 有权限，false没有权限*/
    private boolean checkPermission(int permissions) {
        // The int argument is passed straight to PermissionChecker, and onCreate passes 1.
        PermissionChecker permissionChecker = new PermissionChecker(this, permissions);
        boolean hasPremission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//API 23
            if (!permissionChecker.checkPermissions()) {
                hasPremission = false;
            }
        }
        if (!hasPremission) {
            ToastUtils.showToast(this, "请允许应用相应权限");
        }
        return hasPremission;
    }
}
