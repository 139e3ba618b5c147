/*
 * Lets the user pick an image or a video from the media store and queue it for transfer to the NAS
 * folder given in the "filePath" extra. onClick starts a picker with request code 1001 for images
 * or 1002 for videos. onActivityResult resolves the picked item to a file path and passes it to
 * enqueueUpload, which hands it to NasWorksRequest. Progress, success and failure arrive as
 * NasCommentEvent messages on EventBus, which the activity subscribes to between onCreate and
 * onDestroy. Leaving by back always returns result code 1003 with a flag saying whether any upload
 * succeeded.
 */
package com.galdarix.ubot.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.utils.NetWorkUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasUploadActivity extends BaseActivity {
    @BindView(R.id.ll_nas_device_header)
    LinearLayout titleLayout;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;
    /**
     * Read from the "filePath" extra in onCreate. It is wrapped in slashes to form the remote
     * target folder.
     */
    private String remoteDir = "";
    /**
     * Set only by the upload-success event. It stays true for the rest of this screen's life.
     */
    private boolean uploadSuccess = false;

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isUploadFile", uploadSuccess);
        // The caller gets result code 1003 whether or not anything was uploaded. The
        // "isUploadFile" extra carries the outcome.
        setResult(1003, intent);
        finish();
    }

    /**
     * 检查是否允许上传
     */
    private boolean isUploadAllowed() {
        // When the shared "upload_on_wifi" setting is on, uploads are allowed only while connected
        // with NetWorkUtils network type 0. Otherwise they are always allowed.
        if (SharedPreferenceUtil.getBoolean(this, "upload_on_wifi")) {
            if (NetWorkUtils.isNetworkConnected(this)
                    && NetWorkUtils.getNetworkType(this) == 0) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image path does not check resultCode. A cancelled pick reaches handlePickedResult
        // with null data and returns there.
        if (requestCode == 1001) {
            handlePickedResult(data);
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            //上传视频
            Uri uri = data.getData();
            String videoPath = null;
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    // Only the DATA column, a file path, is passed on to enqueueUpload.
                    videoPath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    Log.i("uhome_nas", "videoPath = " + videoPath);
                    enqueueUpload(videoPath);
                }
                // The cursor is closed whether or not it had a row. An empty result simply queues
                // nothing.
                cursor.close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击返回时返回是否已有上传
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @OnClick({R.id.iv_nas_device_back, R.id.rl_nas_upload_image, R.id.rl_nas_upload_video})
    public void onClick(View v) {
        // The Intent is built for every tap but is only used by the two picker cases.
        Intent intent = new Intent(Intent.ACTION_PICK);
        switch (v.getId()) {
            case R.id.iv_nas_device_back:
                finishWithResult();
                break;
            case R.id.rl_nas_upload_image:
                intent.setType("image/*"); // 相片类型
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("return-data", true);
                // Codes 1001 and 1002 must match the branches in onActivityResult.
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_nas_upload_video:
                intent.setType("video/*");
                intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 1002);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_upload);
        nasTitle.setText("上传");
        setTitleTopMargin(titleLayout);
        // Registration here is paired with unregistration in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);
        
        remoteDir = getIntent().getStringExtra("filePath");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the dialog and toast calls are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        switch (event.getTag()) {
            case "ftp_file_upload_success":// 上传成功
                dismissLoadingDialog();
                uploadSuccess = true;
                ToastUtil.show(NasUploadActivity.this, "上传成功");
                break;
            case "ftp_file_upload_failed":
                dismissLoadingDialog();
                ToastUtil.show(NasUploadActivity.this, "上传失败");
                break;
            case "ftp_file_upload_progress":
                // The payload is shown as a percentage, for example a payload of 42 shows
                // "上传进度：42%".
                setLoadingText("上传进度：" + event.getPayload().toString() + "%");
                break;
            default:
                break;
        }
    }

    @TargetApi(19)
    private void handlePickedResult(Intent data) {
        if (null == data) {
            return;
        }
        String imagePath = null;
        Uri uri = data.getData();
        // Picker results come in three shapes: document URIs, plain content URIs and file URIs.
        // Any other scheme leaves imagePath null, and null is still passed on.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri,则通过document id 处理
            String docId = DocumentsContract.getDocumentId(uri);
            // For a media document the id has the form "type:number". For example, "image:42"
            // gives id "42" and the selection "_id=42".
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 解析出数字格式的id
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // For the downloads provider the whole document id must parse as a long, or
                // Long.valueOf throws.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = queryDataPath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = queryDataPath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        Log.i("uhome_nas", "imagePath = " + imagePath);
        enqueueUpload(imagePath);
    }

    /**
     * Returns the DATA column of the first row. It returns null when the query gives no cursor or
     * no rows.
     */
    private String queryDataPath(Uri uri, String selection) {
        String dataPath = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return dataPath;
    }

    /**
     * 上传文件到指定目录
     */
    private void enqueueUpload(String filePath) {
        // For example, remoteDir "photos" gives "/photos/".
        String targetDir = "/" + remoteDir + "/";
        // The request is queued before the permission check, so isUploadAllowed only chooses which
        // toast is shown.
        NasWorksRequest.getInstance(this).downloadFile(targetDir, filePath);

        if (!isUploadAllowed()) {
            ToastUtil.show(NasUploadActivity.this, "连接wifi时会自动上传");
            return;
        } else {
            ToastUtil.show(NasUploadActivity.this, "已加入传输列表");
        }
    }
}
