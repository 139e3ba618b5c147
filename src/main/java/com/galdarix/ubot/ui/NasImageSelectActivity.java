/*
 * Shows a three-column grid of images passed in through the intent and lets the user toggle them
 * one by one, with a cap of nine, or mark every item at once. `selectedCount` mirrors the
 * selection and is shown on the upload button. The click handlers, the adapter and the EventBus
 * subscriber all read and replace the shared `imageItems` list. A preview screen can send back an
 * updated list, and the selection is then recounted. Upload passes each selected path with
 * `uploadPath` to `NasWorksRequest`, closes this screen and posts an event that closes the album
 * list too.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasImageSelectAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.nas.PhotoUpImageBucket;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:NAS模块-图片选择界面
 */
public class NasImageSelectActivity extends TitleBarActivity {
    // 显示图片列表
    @BindView(R.id.rv_image_list)
    RecyclerView imgListView;
    // 预览
    @BindView(R.id.tv_image_preview)
    TextView imgPreviewView;
    // 上传
    @BindView(R.id.tv_image_upload)
    TextView imgUploadView;
    // 图片Adapter
    private NasImageSelectAdapter adapter;
    // 图片列表
    private ArrayList<PhotoUpImageBucket.PhotoUpImageItem> imageItems;
    // 已选择的图片数目
    private int selectedCount = 0;
    // 需要上传到的路径
    private String uploadPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_image_select);
        // `initTitleBar` also registers this instance with EventBus, and `onDestroy` unregisters
        // it, so registration has to happen during creation for that pairing to hold.
        initTitleBar();
        // `setupViews` reads the intent extras and builds the adapter, so it must run after
        // `setContentView` has made the bound views available.
        setupViews();
    }

    /**
     * Describe:解除注册
     */
    @Override
    protected void onDestroy() {
        // 解除当前界面与EventBus的绑定
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收预览界面返回的图片选中信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        // Only events tagged "preview_request_code" are handled here. Other tags fall through the
        // switch and are ignored.
        switch (event.getTag()) {
            // PreviewActivity传递过来的带有当前图片选中数目的图片集合信息
            case "preview_request_code":
                if (event.getPayload() != null) {
                    // 清空列表
                    imageItems.clear();
                    // Unchecked cast: the payload becomes the new shared list, so the item-click
                    // handler and the upload handler index into it from now on.
                    imageItems = (ArrayList<PhotoUpImageBucket.PhotoUpImageItem>) event.getPayload();
                    // An empty payload returns before the adapter is refreshed. `imageItems` then
                    // stays the empty list, so select-all and upload do nothing afterwards.
                    if (imageItems == null || imageItems.size() == 0) {
                        return;
                    }
                    // 通知列表刷新视图
                    adapter.setImages(imageItems);
                    // 计算选中数目
                    selectedCount = 0;
                    // 遍历图片列表中是否有选中的图片，有则数目加1
                    for (int i = 0; i < imageItems.size(); i++) {
                        if (imageItems.get(i).isSelect()) {
                            selectedCount++;
                        }
                    }
                    // 显示当前的选中的数目
                    if (selectedCount >= 0) {
                        imgUploadView.setText("上传(" + selectedCount + ")");
                    }
                }
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // 注册EventBus，绑定当前界面
        EventBus.getDefault().register(this);
        setTitleBarCenter("选择");
        setTitleLayoutGone();
        setTitleBarLeft("取消");
        setTitleBarRight("全选");
    }

    /**
     * 初始化界面视图
     */
    private void setupViews() {
        // 接收页面传递的待上传的路径
        uploadPath = getIntent().getStringExtra("uploadPath");
        // 获取图片列表
        imageItems = (ArrayList<PhotoUpImageBucket.PhotoUpImageItem>) getIntent().getExtras().get("dataList");
        // 标题栏左侧的文字按钮事件 相当于取消
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁当前页面
                finish();
            }
        });
        // 标题栏右侧的文字按钮事件，相当于全选
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageItems != null) {
                    // 全选图片列表中的图片
                    for (int i = 0; i < imageItems.size(); i++) {
                        imageItems.get(i).setSelect(true);
                    }
                    // 将选中的数目设置为列表中图片的数目
                    selectedCount = imageItems.size();
                    // 显示当前选中的数目
                    imgUploadView.setText("上传(" + selectedCount + ")");
                    // 通知列表刷新界面
                    adapter.setImages(imageItems);
                }
            }
        });
        // 预览按钮事件
        imgPreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到显示图片的界面显示当前列表
                startActivity(new Intent(NasImageSelectActivity.this, NasImagePreviewActivity.class)
                        .putExtra("dataList", imageItems));
            }
        });
        // 上传按钮事件
        imgUploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty list the click does nothing at all, not even a toast.
                if (imageItems != null && imageItems.size() > 0) {
                    // 判断是否有图片被选中
                    if (selectedCount > 0) {
                        // 弹出提示信息
                        ToastUtil.show(NasImageSelectActivity.this, "已添加到传输列表");
                        // 遍历列表中的图片，取出选中的图片
                        for (int i = 0; i < imageItems.size(); i++) {
                            PhotoUpImageBucket.PhotoUpImageItem imageItem = imageItems.get(i);
                            if (imageItem.isSelect()) {
                                // Each item's own select flag decides what is sent, not
                                // `selectedCount`. Every marked path is passed to `downloadFile`
                                // together with the upload path received in the intent.
                                NasWorksRequest.getInstance(NasImageSelectActivity.this).downloadFile(uploadPath, imageItem.getImagePath());
                            }
                        }
                        // 销毁当前界面
                        finish();
                        // 发送关闭相册所有界面的信息
                        EventBus.getDefault().post(new NasCommentEvent("album_close_activity", ""));
                    } else {
                        // 弹出提示信息
                        ToastUtil.show(NasImageSelectActivity.this, "请选择所要上传的文件");
                    }
                }
            }
        });
        // 列表显示方式为网格，设置网格列数为3
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        imgListView.setLayoutManager(gridLayoutManager);
        // 绑定适配器
        adapter = new NasImageSelectAdapter(this, imageItems);
        imgListView.setAdapter(adapter);
        // 列表项点击的的事件监听
        adapter.setOnItemClickListener(new NasImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 获取当前图片的选种状态
                boolean isSelected = imageItems.get(position).isSelect();
                // The count is adjusted before the limit check. For example, with 9 selected,
                // tapping an unselected image makes it 10, which is above 9, so it is rolled back
                // to 9 and a toast is shown. The item is left unselected and the label is not
                // changed.
                if (isSelected) {
                    selectedCount--;
                } else {
                    selectedCount++;
                }
                if (!isSelected && selectedCount > 9) {
                    selectedCount--;
                    // 利用Toast提示用户
                    ToastUtil.show(NasImageSelectActivity.this, "最多可选9张图片");
                    // 退出当前方法
                    return;
                }
                // 显示选中的数目
                if (selectedCount >= 0) {
                    imgUploadView.setText("上传(" + selectedCount + ")");
                }
                // 重新设置选取状态
                imageItems.get(position).setSelect(!isSelected);
                adapter.notifyItemChanged(position, imageItems.get(position));
            }
        });
    }
}
