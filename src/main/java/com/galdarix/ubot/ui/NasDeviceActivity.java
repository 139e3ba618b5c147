/*
 * Shows one NAS folder over FTP and runs file operations on it, one activity instance per folder:
 * entering a subfolder starts a new instance with the child path, and back finishes this one.
 * Requests go through the NasWorksRequest singleton, and results return as NasCommentEvent posts
 * on the main thread. onEventReceived filters them by request tag or by affected folder, because
 * every open instance is subscribed. The listing fills ftpFiles, which is sorted and then passed
 * to the adapter through setFiles. Downloads and moves detour through a folder picker, with the
 * source path kept in a field until onActivityResult.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasFileListAdatper;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.dao.NasFile;
import com.galdarix.ubot.dao.NasFileDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.nas.FtpWorksTask;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasFtpService;
import com.galdarix.ubot.nas.NasUtils;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.nas.OpenFileUtil;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.IConfig;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ActionSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.apache.commons.net.ftp.FTPFile;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * At the root (empty "title" extra) the add, sort and upload buttons are hidden, listings sort by
 * name, and request paths are bare entry names. Below it, every path is currentPath plus "/" plus
 * the entry name.
 */
public class NasDeviceActivity extends BaseActivity {

    @BindView(R.id.rv_nas_file_list)
    RecyclerView fileList;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_no_file)
    LinearLayout noContent;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;

    @BindView(R.id.tv_nas_file_add)
    ImageView nasAddFile;

    @BindView(R.id.tv_nas_file_order)
    ImageView nasOrderFile;

    @BindView(R.id.tv_nas_file_upload)
    ImageView nasUpload;

    @BindView(R.id.tv_nas_device_setting)
    ImageView nasSetting;

    @BindView(R.id.tv_nas_device_transfer)
    ImageView nasTransfor;
    @BindView(R.id.rl_file_edit)
    RelativeLayout fileEditLayout;
    /**
     * Registered in initViews for "nas_logout" and "nas_refresh_file_list" and unregistered in
     * onDestroy.
     */
    private MessageReceiver messageReceiver;

    /**
     * Set by initData to the creation time in milliseconds and sent with every listing request.
     * Only "ftp_list_file_success" events carrying this same tag update this instance, so stacked
     * folder activities don't take each other's listings.
     */
    private String listRequestTag;


    private int clickedPosition;

    NasFileListAdatper fileAdapter;

    private CharacterParser characterParser;


    private NasFileDao nasFileDao;

    /**
     * Points at the edit field of the dialog opened last, by showNewFolderDialog or
     * showRenameDialog. The dialog buttons and nameTextWatcher all read this field, not a view of
     * their own.
     */
    EditText dialogEditText = null;


    /**
     * Paths of the two special folders, each with a trailing slash, built in initViews. phonePath
     * is userName plus "/我的手机/", and storePath is the first path segment plus "/我的收藏/". A long
     * press on either folder from its parent is ignored, and storePath stays empty at the root.
     */
    String storePath = "", phonePath = "";

    /**
     * Main-thread handler used only by showKeyboard to delay the keyboard request.
     */
    Handler handler = new Handler() {
    };
    /**
     * Local file name chosen by resolveDuplicateName for the pending download; onActivityResult
     * reads it right after that call.
     */
    String downloadFileName = "";


    /**
     * Slash-separated path of the shown folder as built by enterDirectory, e.g. "u/Docs". It is
     * empty at the root until loadFileList runs, which sets it to null there.
     */
    private String currentPath = "";
    private String userName = "";
    private String nasName = "";
    private String nasIp = "";
    private String nasMac = "";

    /**
     * Source paths saved by showFileMenu before launching the folder picker (request 0 for
     * download, 1 for move) and read back in onActivityResult, since the picker's result carries
     * only the destination folder.
     */
    private String downloadSourcePath = "";
    private String moveSourcePath = "";
    /**
     * Folder the next upload goes to: currentPath when the upload button is pressed, or null at
     * the root. uploadFile wraps it as "/" + folder + "/".
     */
    private String uploadDirectory = "";


    /**
     * Entries of the shown folder in display order. Adapter positions index into this list, so it
     * is sorted before setFiles, and the click handlers read entries from it by position.
     */
    private ArrayList<FTPFile> ftpFiles = new ArrayList<>();


    /**
     * True when this instance shows the store folder itself (currentPath + "/" equals storePath).
     * It limits the file menu to the store toggle and is sent as 1 with each listing request.
     */
    private boolean inStorePath = false;
    private boolean isRootDirectory = false;
    /**
     * Suffix counter for resolveDuplicateName; reset to 0 before each download so numbering starts
     * at (1).
     */
    private int renameCounter = 0;
    /**
     * FTP port from the "port" extra, 21 if absent, passed unchanged to settings, search and child
     * folders.
     */
    private int port;


    @BindView(R.id.ll_nas_device_header)
    LinearLayout titleLayout;


    /**
     * Attached in showRenameDialog only after the dialog text is filled, so the prefilled name is
     * not filtered; only later typing is.
     */
    TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Calling setText from inside onTextChanged fires this watcher again. The second pass
            // finds nothing to strip, so it stops there. Example: typing "a?b" leaves "ab" and
            // shows the toast once.
            String name = dialogEditText.getText().toString();
            String validName = filterInvalidChars(name);
            // strip characters the NAS does not support
            if (!name.equals(validName)) {
                dialogEditText.setText(validName);
                ToastUtil.show(NasDeviceActivity.this, getString(R.string.nas_not_support_character));
            }

            // setText puts the cursor at the start, so it is moved back to the end of the text.
            Editable editable = dialogEditText.getText();
            if (editable instanceof Spannable) {
                Selection.setSelection(editable, editable.length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The confirm button reads the trimmed text of dialogEditText and hands it to createFolder.
     * createFolder shows the progress dialog until the next event arrives.
     */
    private void showNewFolderDialog() {
        dialogEditText = DialogUtil.showFileEditDialog(this, "新建文件夹", "", "请输入新的文件夹名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditText == null) {
                    return;
                }
                hideKeyboard(dialogEditText);

                String name = dialogEditText.getText().toString().trim();
                createFolder(name);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(dialogEditText);
            }
        });
        showKeyboard(dialogEditText);
    }

    /**
     * Both options sort ftpFiles in place with folders first and then hand it to the adapter
     * again. The choice is not stored, so the next reload uses the default order (time order here,
     * since the sort button only shows below the root).
     */
    private void showSortDialog() {

        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("按修改时间排序", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sortByTime(ftpFiles);
                fileAdapter.setFiles(ftpFiles);
            }
        }).addSheetItem("按文件名称排序", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sortByName(ftpFiles);
                fileAdapter.setFiles(ftpFiles);
            }
        }).show();

    }


    /**
     * Photos go through NasPhotoAlbumListActivity under request 2, with the target folder as "/" +
     * uploadDirectory + "/", and its result comes back as code 1003. Videos use the system picker
     * under request 1002 and are uploaded from onActivityResult.
     */
    private void showUploadDialog() {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("上传图片", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                startActivityForResult(new Intent(NasDeviceActivity.this, NasPhotoAlbumListActivity.class).putExtra("filePath", "/" + uploadDirectory + "/"), 2);

            }
        }).addSheetItem("上传视频", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 1002);
            }
        }).show();
    }


    /**
     * The branches test the result code first. Code 0 (the value of RESULT_CANCELED) is taken as a
     * folder choice with "selFolderPath", and 1003 comes from the photo list. The request-code
     * branches for 1001 and 1002 run only for other result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 0) {
            if (data == null) {
                return;
            }

            String path = data.getStringExtra("selFolderPath");
            // Request 0 comes from the download menu item. The local name is the last segment of
            // downloadSourcePath, renamed if the picked local folder already has it. Example:
            // "u/Docs/a.txt" into a folder already holding a.txt is saved as "a(1).txt".
            if (requestCode == 0) {

                String fileName = downloadSourcePath.substring(downloadSourcePath.lastIndexOf("/") + 1);
                renameCounter = 0;
                resolveDuplicateName(path, fileName, fileName);
                Log.i("uhome_nas", "DOWNLOAD FILE'S FILEnAME = " + downloadFileName);

                // request 10, a download (FtpWorksTask, NasFtpService, the transfer lists), sent as the transfer list resumes one
                NasWorksRequest.getInstance(this).uploadFileWithTime(this.downloadSourcePath, path, downloadFileName, null, null, 0);
                ToastUtil.show(this, "添加至下载列表");
            } else if (requestCode == 1) {
                // For "u/a/b.txt" the name is "b.txt"; a root entry ("b.txt") is its own name.
                String name = moveSourcePath.substring(moveSourcePath.lastIndexOf("/") + 1);
                // A move is a rename from the old path to the picked folder plus the same name;
                // the outcome arrives as an "ftp_file_rename_*" event.
                renameFile(this.moveSourcePath, path + "/" + name);
            }
        } else if (resultCode == 1003) {
            if (data == null) {
                return;
            }
            // Reloads only when the album screen reports that an upload was queued.
            if (data.getBooleanExtra("isUploadFile", false)) {
                refresh();
            }
        } else if (requestCode == 1001) {
            handleImageResult(data);

        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // The DATA column gives the local file path that uploadFile queues for
                // uploadDirectory.
                Uri uri = data.getData();
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int videoid = cursor.getInt(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.TITLE));
                    String videoPath = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    int duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(
                            MediaStore.Video.Media.SIZE));
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    Log.i("uhome_nas", "videoPath = " + videoPath);
                    uploadFile(videoPath);
                }
                cursor.close();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back never walks up inside this activity. goUp finishes it, which reveals the activity
        // that started it: the parent folder's instance when the folder was entered through
        // enterDirectory.
        goUp();
    }

    @OnClick({R.id.iv_nas_device_back, R.id.tv_nas_file_add, R.id.tv_nas_file_order, R.id.tv_nas_file_upload, R.id.tv_nas_device_transfer, R.id.tv_nas_device_setting, R.id.et_nas_file_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nas_device_back:
                goUp();
                break;
            case R.id.tv_nas_file_add:
                showNewFolderDialog();
                break;
            case R.id.tv_nas_file_order:
                showSortDialog();
                break;
            case R.id.tv_nas_file_upload:
                // The target folder is captured when the button is pressed, and showUploadDialog
                // and uploadFile read it later.
                uploadDirectory = "";
                if (isRootDirectory) {
                    uploadDirectory = null;
                } else {
                    uploadDirectory = currentPath;
                }
                showUploadDialog();
                break;
            case R.id.tv_nas_device_setting:
                startActivity(new Intent(NasDeviceActivity.this, NasSetActivity.class).putExtra("userName", userName)
                        .putExtra("nasName", nasName)
                        .putExtra("nasIp", nasIp)
                        .putExtra("nasMac", nasMac)
                        .putExtra("port", port));
                break;
            case R.id.tv_nas_device_transfer:
                startActivity(new Intent(NasDeviceActivity.this, NasFileTransferActivity.class)
                        .putExtra("mac", nasMac).putExtra("userName", userName));
                break;
            case R.id.et_nas_file_search:
                startActivity(new Intent(NasDeviceActivity.this, NasSearchActivity.class)
                        .putExtra("currentPath", currentPath)
                        .putExtra("userName", userName)
                        .putExtra("nasName", nasName)
                        .putExtra("nasIp", nasIp)
                        .putExtra("nasMac", nasMac)
                        .putExtra("port", port));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_device);
        // initViews must run first: it creates fileAdapter and registers with EventBus. initData
        // then sets the adapter's click listener and may start the first listing, whose reply
        // needs the subscription already in place.
        initViews();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception here is swallowed, and the steps after the failing one are skipped.
        try {
            EventBus.getDefault().unregister(this);
            stopService(new Intent(this, StreamService.class));
            if (messageReceiver != null) {
                unregisterReceiver(messageReceiver);
                messageReceiver = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs for every event, including events meant for other instances. The progress dialog and
     * pull-to-refresh are ended before any filtering, so an event for another folder still ends
     * this instance's spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
            cancelProgressDialog();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            switch (event.getTag()) {

                case "ftp_list_file_success":
                    String tag = event.getMessage();
                    // Listings requested by other instances carry a different tag and are dropped
                    // here.
                    if (!listRequestTag.equals(tag)) {
                        return;
                    }
                    FTPFile[] fileList = (FTPFile[]) event.getPayload();

                    // The array is copied into the existing list instead of replacing it. This
                    // keeps the same ArrayList object that the position-based click handlers read.
                    ftpFiles.clear();
                    if (fileList != null && fileList.length > 0) {
                        for (int i = 0; i < fileList.length; i++) {
                            ftpFiles.add(fileList[i]);
                        }
                        noContent.setVisibility(View.GONE);
                        this.fileList.setVisibility(View.VISIBLE);
                    } else {
                        noContent.setVisibility(View.VISIBLE);
                        this.fileList.setVisibility(View.GONE);
                    }
                    // Root entries sort by name; elsewhere newest first. The cast selects the List
                    // overload of sortByTime, which orders entries the same way as the ArrayList
                    // overload.
                    if (isRootDirectory) {
                        sortByName(ftpFiles);
                    } else {
                        sortByTime((List<FTPFile>) ftpFiles);
                    }


                    fileAdapter.setFiles(ftpFiles);
                    break;
                case "ftp_list_file_failed":
                    noContent.setVisibility(View.VISIBLE);
                    this.fileList.setVisibility(View.GONE);
                    break;
                case "ftp_file_rename_success":
                    String renamePath = (String) event.getPayload();
                    Log.i("uhome_nas", "PATH = " + renamePath + " title =  " + currentPath);
                    // The payload is the parent folder of the changed entry ("" for the root), so
                    // only the instance showing that folder reacts. At the root currentPath may
                    // already be null, which is why isRootDirectory decides the compared value.
                    if (!(isRootDirectory ? "" : currentPath).equals(renamePath)) {
                        return;
                    }
                    ToastUtil.show(NasDeviceActivity.this, "操作成功");

                    refresh();
                    break;
                case "ftp_file_rename_failed":
                    ToastUtil.show(NasDeviceActivity.this, "操作失败");
                    break;
                case "ftp_file_delete_success":
                    String deletePath = (String) event.getPayload();
                    Log.i("uhome_nas", "PATH = " + deletePath + " title =  " + currentPath);
                    if (!(isRootDirectory ? "" : currentPath).equals(deletePath)) {
                        return;
                    }
                    ToastUtil.show(NasDeviceActivity.this, "删除成功");

                    refresh();
                    break;
                case "ftp_file_delete_failed":
                    ToastUtil.show(NasDeviceActivity.this, "删除失败");
                    break;
                case "ftp_file_add_success":
                    String createPath = (String) event.getPayload();
                    Log.i("uhome_nas", "PATH = " + createPath + " title =  " + currentPath);
                    if (!(isRootDirectory ? "" : currentPath).equals(createPath)) {
                        return;
                    }
                    refresh();
                    ToastUtil.show(this, "文件夹创建成功");

                    break;
                case "ftp_file_add_failed":
                    ToastUtil.show(this, "文件夹创建失败");
                    break;
                case "ftp_file_upload_success":
                    String uploadPath = (String) event.getPayload();
                    Log.i("uhome_nas", "PATH = " + uploadPath + " title =  " + currentPath);
                    // the upload's target is "/" + folder + "/" (uploadFile); the root (null) takes no upload
                    if (!("/" + currentPath + "/").equals(uploadPath)) {
                        return;
                    }
                    try {
                        // Any exception while scanning the shared transfer table is swallowed, and
                        // the list is then not reloaded.
                        if (!NasFtpService.ftpTransferTasks.isEmpty()) {
                            boolean isRefresh = true;
                            // no reload while a task of operation 9 for this folder is still queued
                            for (FtpWorksTask task : NasFtpService.ftpTransferTasks.values()) {

                                if (task.getOperation() == 9) {
                                    if (task.getIntent().getStringExtra("").equals(currentPath)) {
                                        isRefresh = false;
                                    }
                                }
                            }
                            if (isRefresh) {
                                // loadFileList skips the progress dialog, so the list updates
                                // without a spinner.
                                loadFileList();


                            }
                        } else {
                            loadFileList();

                        }
                    } catch (Exception e) {
                    }

                    break;
                case "ftp_file_download_success":
                    break;
                case "ftp_file_download_progress":

                    break;
                case "ftp_file_download_failed":
                    break;
                case "telnet_store_success":
                    String storePath = (String) event.getPayload();
                    if (!(isRootDirectory ? "" : currentPath).equals(storePath)) {
                        return;
                    }
                    ToastUtil.show(this, getString(R.string.store_success));
                    refresh();
                    break;
                case "telnet_store_failed":
                    // The payload is turned into a string without a null check. An empty message
                    // shows the plain failure text; otherwise the message follows after a colon.
                    String errorMsg = event.getPayload().toString();
                    if (TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(this, getString(R.string.store_failed));
                    } else {
                        ToastUtil.show(this, getString(R.string.store_failed) + ":" + errorMsg);
                    }
                    break;
                case "telnet_store_cancel_success":
                    ToastUtil.show(this, getString(R.string.cancel_store_success));
                    // The broadcast reaches every instance's MessageReceiver. Only the instance
                    // whose currentPath equals the payload's real path reloads.
                    String fileRealPath = (String) event.getPayload();
                    Intent intent = new Intent();
                    intent.putExtra("realPath", fileRealPath);
                    intent.setAction("nas_refresh_file_list");
                    sendBroadcast(intent);
                    break;
                case "telnet_store_cancel_failed":
                    String cancelErrorMsg = event.getPayload().toString();
                    if (TextUtils.isEmpty(cancelErrorMsg)) {
                        ToastUtil.show(this, getString(R.string.cancel_store_failed));
                    } else {
                        ToastUtil.show(this, getString(R.string.cancel_store_failed) + ":" + cancelErrorMsg);
                    }
                    break;
            }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen passes the result on to the methods below that are annotated with request
        // code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        ToastUtil.show(NasDeviceActivity.this, "请赋予读写sdcard的权限");
    }

    /**
     * On Android 6.0 and later the first listing waits for this grant. On refusal only a toast
     * appears and nothing is loaded.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        refresh();
    }

    /**
     * Used for reloads the user should see. The progress dialog shown here is closed by the next
     * NasCommentEvent of any tag.
     */
    private void refresh() {
        showProgressDialog();

        loadFileList();
    }

    private void initData() {
        startService(new Intent(this, StreamService.class));
        listRequestTag = System.currentTimeMillis() + "";
        characterParser = CharacterParser.getInstance();
        nasFileDao = DbManager.getInstance(this).getSession().getNasFileDao();

        // Below Android 6.0 the storage permissions need no runtime request, so the list loads at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.with(this).addRequestCode(100).permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        } else {
            refresh();
        }


        // operate is 1 for a tap and 2 for a long press; any other value does nothing.
        fileAdapter.setOnItemClickListener(new NasFileListAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int i, int operate) {
                clickedPosition = i;
                FTPFile file = ftpFiles.get(i);


                boolean isDir = file.isDirectory();
                // single click
                if (operate == 1) {
                    if (!isDir) {
                        // The extension after the last dot, lowercased. A name without a dot is
                        // used whole. Example: "Clip.MP4" gives "mp4".
                        String fileType = file.getName();
                        if (fileType.contains(".")) {
                            fileType = fileType.substring(fileType.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());
                        }

                        boolean isVideo = OpenFileUtil.isVideoFile(fileType);
                        boolean isImage = OpenFileUtil.isImageFile(fileType);

                        // Display name without the extension: "Clip.MP4" becomes "Clip". A tap on
                        // a file that is neither video nor image does nothing.
                        String fname = file.getName();
                        if (fname.contains(".")) {
                            fname = fname.substring(0, fname.lastIndexOf("."));
                        }


                        if (isVideo) {
                            // Path relative to the NAS share, e.g. "u/Movies/Clip.MP4". openVideo
                            // adds the HTTP base in front.
                            String fUrl = (isRootDirectory ? "" : currentPath + "/") + file.getName();
                            openVideo(fUrl, fname);
                        } else if (isImage) {
                            String fUrl = (isRootDirectory ? "" : currentPath + "/") + file.getName();
                            openImage(fUrl, fname);
                        }
                    } else {
                        enterDirectory(i);
                    }
                }
                // long click
                else if (operate == 2) {
                    if (!isDir) {
                        showFileMenu(i);
                    } else {
                        // Root-level folders get no rename or delete menu.
                        if (isRootDirectory) {
                            return;
                        }
                        // Built with a trailing slash to match storePath and phonePath. Example:
                        // in folder "u", long-pressing "我的收藏" gives "u/我的收藏/", which equals
                        // storePath, so no menu opens.
                        String filePath = currentPath + "/" + file.getName() + "/";
                        Log.i("uhome_nas", "Edit file path =" + filePath);
                        if (filePath.equals(storePath) || filePath.equals(phonePath)) {
                            return;
                        }

                        showRenameDeleteMenu(i);
                    }
                }
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads without the progress dialog; the refresh header closes
                // when the next event arrives.
                loadFileList();
            }
        });
    }

    private void initViews() {
        setTitleTopMargin(titleLayout);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // "title" carries the folder path; an empty or missing value means the root.
        currentPath = intent.getStringExtra("title");
        userName = intent.getStringExtra("userName");
        nasName = intent.getStringExtra("nasName");
        nasIp = intent.getStringExtra("nasIp");
        nasMac = getIntent().getStringExtra("nasMac");
        port = intent.getIntExtra("port", 21);
        nasSetting.setVisibility(View.VISIBLE);
        nasTransfor.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(currentPath)) {
            isRootDirectory = true;

        } else {
            isRootDirectory = false;
        }
        if (isRootDirectory) {
            nasTitle.setText("文件");
            nasAddFile.setVisibility(View.GONE);
            nasOrderFile.setVisibility(View.GONE);
            nasUpload.setVisibility(View.GONE);
            fileAdapter = new NasFileListAdatper(this, ftpFiles, nasIp, userName);
        } else {

            if (currentPath.contains("/")) {

                // The title shows the last segment: "u/Docs/2020" shows "2020".
                String title = currentPath.substring(currentPath.lastIndexOf("/") + 1, currentPath.length());
                nasTitle.setText(title);
            } else {
                nasTitle.setText(currentPath);
            }
            nasAddFile.setVisibility(View.VISIBLE);
            nasOrderFile.setVisibility(View.VISIBLE);
            nasUpload.setVisibility(View.VISIBLE);
            fileAdapter = new NasFileListAdatper(this, ftpFiles, nasIp, userName);
            // The edit bar is hidden anywhere the store folder name appears in the path, including
            // its subfolders.
            if (currentPath.contains("我的收藏")) {
                fileEditLayout.setVisibility(View.GONE);
            } else {
                fileEditLayout.setVisibility(View.VISIBLE);
            }
        }

        phonePath = userName + "/我的手机/";
        if (!isRootDirectory) {
            // The first segment is the user's top folder: "u/Docs/a" gives "u", so storePath
            // becomes "u/我的收藏/", and inStorePath is true only for "u/我的收藏" itself.
            String rootPath = currentPath.contains("/") ? currentPath.substring(0, currentPath.indexOf("/")) : currentPath;
            storePath = rootPath + "/我的收藏/";
            Log.i("uhome_nas", "storePath = " + storePath + "  phonePath =" + phonePath);
            if ((currentPath + "/").equals(storePath)) {
                inStorePath = true;
            } else {
                inStorePath = false;
            }
            boolean notEdit = (currentPath + "/").equals(phonePath);
        }


        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        fileList.setLayoutManager(layoutManager);

        fileList.setAdapter(fileAdapter);


        messageReceiver = new MessageReceiver();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        // Sets the static FtpWorksTask.cancelled flag to true each time a folder screen opens.
        FtpWorksTask.cancelled = true;
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this).setEnableLastTime(false);
        // These are static fields, so the texts apply to every ClassicsHeader in the process, not
        // only this one.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉加载上一页";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "放开以加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(mClassicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this), 0, 0);


        IntentFilter filter = new IntentFilter();
        filter.addAction("nas_logout");
        filter.addAction("nas_refresh_file_list");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * An entry without a link is stored by its full path through storeFile. An entry with a link
     * is looked up through queryRealPath with the current folder and the link. showFileMenu uses
     * the same test to label the item as store or cancel store.
     */
    private void toggleStore(int i) {
        showProgressDialog();
        FTPFile file = ftpFiles.get(i);
        String fileName = file.getName();
        if (!isRootDirectory) {
            fileName = currentPath + "/" + fileName;
        }
        if (TextUtils.isEmpty(file.getLink())) {
            NasWorksRequest.getInstance(this).storeFile(fileName);
        } else {
            NasWorksRequest.getInstance(this).queryRealPath(currentPath, file.getLink());
        }
    }

    /**
     * "nas_logout" closes every open folder instance, since each registers its own receiver.
     * "nas_refresh_file_list" reloads only the instance whose currentPath equals the "realPath"
     * extra.
     */
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("nas_logout")) {
                finish();
            } else if (intent.getAction().equals("nas_refresh_file_list")) {
                if (intent == null) {
                    return;
                }
                try {
                    String realPath = intent.getStringExtra("realPath");
                    if (!currentPath.equals(realPath)) {
                        return;
                    }
                    refresh();
                } catch (Exception e) {

                }
            }
        }
    }

    private void openImage(String path, String fileName) {
        new IConfig(nasIp, userName, NasWorksRequest.password, "");
        String fileUrl = "http://" + nasIp + ":55555/";
        launchImageViewer(fileUrl + path, fileName);

    }

    /**
     * An empty URL starts nothing; otherwise ImagePlayActivity gets the URL and the display name.
     */
    private final void launchImageViewer(String imageUrl, String fileName) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ImagePlayActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("name", fileName);
        startActivity(intent);
    }


    /**
     * A non-empty link marks an entry as stored, so the toggle reads cancel-store instead of
     * store. Inside the store folder that toggle is the only action offered.
     */
    private void showFileMenu(int i) {
        FTPFile file = ftpFiles.get(i);

        String storeTag = file.getLink();
        if (TextUtils.isEmpty(storeTag)) {
            storeTag = getString(R.string.nas_store);
        } else {
            storeTag = getString(R.string.nas_cancel_store);
        }
        if (inStorePath) {
            new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem(storeTag, ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    toggleStore(i);
                }
            }).show();
        } else {
            new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("下载", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    if (isRootDirectory) {
                        downloadSourcePath = file.getName();
                    } else {
                        downloadSourcePath = currentPath + "/" + file.getName();
                    }
                    startActivityForResult(new Intent(NasDeviceActivity.this, DirectorySelectActivity.class), 0);
                }
            }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    deleteFile(i);
                }
            }).addSheetItem(storeTag, ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    toggleStore(i);
                }
            }).addSheetItem("重命名", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    showRenameDialog(i);
                }
            }).addSheetItem("移动", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    if (isRootDirectory) {
                        moveSourcePath = file.getName();
                    } else {
                        moveSourcePath = currentPath + "/" + file.getName();
                    }
                    // The picker is rooted at the first path segment: from "u/Docs/x" it gets "u",
                    // and at the root it gets "".
                    String rootPath = isRootDirectory ? "" : currentPath;
                    if (rootPath.contains("/")) {
                        rootPath = rootPath.substring(0, rootPath.indexOf("/"));
                    }
                    startActivityForResult(new Intent(NasDeviceActivity.this, NasDirectorySelectActivity.class).putExtra("rootPath", rootPath), 1);
                }
            }).show();

        }
    }

    public String getNasIp() {
        return nasIp;
    }

    /**
     * Each subfolder gets its own instance stacked above this one. The child's path is currentPath
     * + "/" + name, or just the name from the root.
     */
    private void enterDirectory(int i) {
        // move one level children folder
        String fileName = ftpFiles.get(i).getName();
        if (!isRootDirectory) {
            fileName = currentPath + "/" + fileName;
        }
        LogUtil.d("uhome_nas", "fileName=" + fileName);

        startActivity(new Intent(NasDeviceActivity.this, NasDeviceActivity.class)
                .putExtra("title", fileName)
                .putExtra("userName", userName)
                .putExtra("nasName", nasName)
                .putExtra("nasIp", nasIp)
                .putExtra("nasMac", nasMac)
                .putExtra("port", port));
    }

    /**
     * At the root currentPath is set to null and stays null, which is why the event handlers test
     * isRootDirectory instead. The listing request carries listRequestTag, and 1 when in the store
     * folder or 0 otherwise. listFiles and clearTasks follow, in that order.
     */
    private void loadFileList() {
        if (isRootDirectory) {
            currentPath = null;
        }
        NasWorksRequest.getInstance(this).requestFile(currentPath, listRequestTag, inStorePath ? 1 : 0
        );
        NasWorksRequest.getInstance(this).listFiles(currentPath);
        NasWorksRequest.getInstance(this).clearTasks();
    }

    /**
     * Returns null at the root once a listing has been requested, because loadFileList clears
     * currentPath there.
     */
    public String getCurrentPath() {
        return currentPath;
    }


    /**
     * Folders are first checked against the local NasFile table: more than one row whose Realpath
     * contains the folder path blocks the delete. The test is a substring match, so for "u/a" rows
     * under "u/ab" count as well.
     */
    private void deleteFile(int i) {
        try {
            final FTPFile file = ftpFiles.get(i);
            if (file.isDirectory()) {
                String selRealPath = currentPath + "/" + file.getName();
                List<NasFile> tmpChFileList = nasFileDao.queryBuilder()
                        .where(NasFileDao.Properties.Realpath.like("%" + selRealPath + "%")).list();
                if (tmpChFileList != null && tmpChFileList.size() > 1) {
                    ToastUtil.show(NasDeviceActivity.this, "无法删除已有子文件的文件夹");
                    return;
                }
                // Confirm shows the progress dialog and sends the delete, whose outcome arrives as
                // an "ftp_file_delete_*" event. Cancel only closes the progress dialog.
                DialogUtil.showTwoButtonDialog(this, "确定删除此文件夹吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                deleteRemoteFile(file);
                            }
                        }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelProgressDialog();
                            }
                        });
            } else {
                DialogUtil.showTwoButtonDialog(this, "确定删除此文件吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                deleteRemoteFile(file);
                            }
                        }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelProgressDialog();
                            }
                        });
            }
        } catch (Exception e) {
            dismissLoadingDialog();
        }
    }

    /**
     * An empty URL starts nothing; otherwise VideoPlayActivity gets the URL as "videoUrl" and the
     * display name.
     */
    private final void launchVideoPlayer(String videoUrl, String fileName) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("name", fileName);
        startActivity(intent);
    }


    /**
     * Root entries are addressed by bare name. Whether the entry is a folder is sent along with
     * the path.
     */
    private void deleteRemoteFile(FTPFile ftpFile) {
        String fileName = ftpFile.getName();
        String filePath = fileName;

        if (!isRootDirectory) {
            filePath = currentPath + "/" + fileName;
        }
        NasWorksRequest.getInstance(this).deletePath(filePath, ftpFile.isDirectory());
    }


    /**
     * Menu for folders below the root; it shares deleteFile and showRenameDialog with the file
     * menu.
     */
    private void showRenameDeleteMenu(int i) {
        new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                deleteFile(i);
            }
        }).addSheetItem("重命名", ActionSheetDialog.SheetItemColor.Define, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                showRenameDialog(i);
            }
        }).show();
    }


    /**
     * The progress dialog stays until an event arrives. The path is share-relative like every
     * other request path, e.g. "u/Docs/New".
     */
    private void createFolder(String text) {
        showProgressDialog();

        String fileName = text;
        if (!isRootDirectory) {
            fileName = currentPath + "/" + text;

        }
        NasWorksRequest.getInstance(NasDeviceActivity.this).createFolder(fileName);
    }

    /**
     * Removes "[", "]", "?", "*" and the full-width "？" anywhere in the input. Example:
     * "a[1]?.txt" becomes "a1.txt".
     */
    public String filterInvalidChars(String input) throws PatternSyntaxException {

        String regEx = "[\\[\\]?*？*]"; // 定义正则规则
        Pattern p = Pattern.compile(regEx); // 获得pattern对象
        Matcher m = p.matcher(input); // 进行匹配
        return m.replaceAll(""); // 替换掉非法字符


    }

    private void sortByName(ArrayList<FTPFile> selectedFiles) {
        // Any exception, such as one from a null key, is swallowed, and the list is shown as the
        // sort left it.
        try {
            for (FTPFile file : selectedFiles) {
                // The key is the first character of what getSelling returns for the name,
                // uppercased. A–Z and digits are kept, and anything else becomes "#". It is stored
                // with setRawListing, replacing the entry's raw listing text. A result shorter
                // than two characters leaves the old raw listing as the key.
                String firstLetter = characterParser.getSelling(file.getName());
                if (null != firstLetter && firstLetter.length() > 1) {
                    String letter = firstLetter.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母或数字
                    if (letter.matches("[A-Z]") || Character.isDigit(letter.charAt(0))) {
                        file.setRawListing(letter);
                    } else {
                        file.setRawListing("#");
                    }
                }
            }
            //对数据进行排序
            Collections.sort(selectedFiles, new Comparator<FTPFile>() {
                @Override
                public int compare(FTPFile o1, FTPFile o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    else if (o1.isFile() && o2.isDirectory())
                        return 1;
                    else
                        return o1.getRawListing().compareTo(o2.getRawListing());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The progress dialog stays until an "ftp_file_rename_*" event; both renames and moves pass
     * through here.
     */
    private void renameFile(String src, String dst) {
        showProgressDialog();
        NasWorksRequest.getInstance(this).renameFile(src, dst);
    }

    /**
     * Trims the last segment ("u/a/b" to "u/a") and requests that folder's listing. This instance
     * then finishes in every case, with or without a parent segment.
     */
    private void goUp() {

        if (currentPath != null && currentPath.contains("/")) {
            currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
            NasWorksRequest.getInstance(this).listFiles(currentPath);
        }

        finish();
    }

    /**
     * Turns the picked image URI into a file path. Media-provider documents use the id after ":"
     * ("image:42" gives "_id=42"), and downloads documents use the numeric document id. Plain
     * content URIs are queried directly, and file URIs give their path. Other document authorities
     * leave the path null, which is still passed to uploadFile.
     */
    @TargetApi(19)
    private void handleImageResult(Intent intent) {
        if (intent == null) {
            return;
        }
        String imagePath = null;
        Uri uri = intent.getData();
        String documentId;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = documentId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads")
                        , Long.valueOf(documentId));
                imagePath = getDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }

        Log.i("uhome_nas", "imagePath = " + imagePath);
        uploadFile(imagePath);

    }

    /**
     * The request is queued either way. The toast only says whether NasUtils currently allows
     * uploading or the file waits for Wi-Fi. Completion arrives as "ftp_file_upload_success" with
     * this same "/folder/" path.
     */
    private void uploadFile(String path) {
        String uploadPath = "/" + uploadDirectory + "/";
        NasWorksRequest.getInstance(this).uploadFile(uploadPath, path);
        if (!NasUtils.isUploadAllowed(this)) {
            ToastUtil.show(NasDeviceActivity.this, "连接wifi时会自动上传");
        } else {
            ToastUtil.show(NasDeviceActivity.this, "已添加到传输列表");

        }
    }


    /**
     * 弹出输入法
     *
     * @param view
     */
    private void showKeyboard(final View view) {
        // Waits 200 ms after the dialog is created, then focuses the field and asks for the soft
        // keyboard.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // 使EditText触发一次获取焦点
                    view.requestFocus();
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    imm.showSoftInput(view, 0);
                }
            }
        }, 200);

    }

    /**
     * Recursive: each clash increments renameCounter and builds the next candidate from oldName,
     * not from the previous candidate, so suffixes don't stack. Example: in a folder holding
     * "a.txt" and "a(1).txt", both of those clash and "a(2).txt" ends up in downloadFileName. A
     * name without a dot gets the suffix at the end ("notes(1)"). Only the local destination
     * folder is checked.
     */
    private void resolveDuplicateName(String dstPath, String oldName, String currentName) {
        downloadFileName = currentName;
        if (new File(dstPath + "/" + currentName).exists()) {
            renameCounter++;
            int dotIndex = oldName.lastIndexOf(".");
            if (dotIndex < 0) {
                downloadFileName = oldName + "(" + renameCounter + ")";
            } else {
                downloadFileName = oldName.substring(0, dotIndex) + "(" + renameCounter + ")" + oldName.substring(dotIndex);
            }
            resolveDuplicateName(dstPath, oldName, downloadFileName);
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
     */
    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Folders come first, then newest first. Date.compareTo yields -1, 0 or 1.
     */
    private void sortByTime(ArrayList<FTPFile> selectedFiles) {
        // Same ordering as the List overload, chosen for ArrayList arguments such as the one from
        // the sort dialog. An entry without a timestamp makes the sort throw, and the exception is
        // swallowed.
        try {
            //对数据进行排序
            Collections.sort(selectedFiles, new Comparator<FTPFile>() {
                @Override
                public int compare(FTPFile o1, FTPFile o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    else if (o1.isFile() && o2.isDirectory())
                        return 1;
                    else
                        return o2.getTimestamp().getTime().compareTo(o1.getTimestamp().getTime());
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * 隐藏输入法
     *
     * @param view
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is skipped; otherwise the keyboard is hidden for that view's window.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reached through the cast in onEventReceived. Folders come first, then files newest first; a
     * missing timestamp throws, and the exception is swallowed with the list as the sort left it.
     */
    private void sortByTime(List<FTPFile> suFileList) {
        try {
            //对数据进行排序
            Collections.sort(suFileList, new Comparator<FTPFile>() {
                @Override
                public int compare(FTPFile o1, FTPFile o2) {

                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    else if (o1.isFile() && o2.isDirectory())
                        return 1;
                    else
                        return o2.getTimestamp().getTime().compareTo(o1.getTimestamp().getTime());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same URL form as openImage, but handed to VideoPlayActivity.
     */
    private void openVideo(String path, String fileName) {
        new IConfig(nasIp, userName, NasWorksRequest.password, "");
        String fileUrl = "http://" + nasIp + ":55555/";
        launchVideoPlayer(fileUrl + path, fileName);
    }


    /**
     * Files are edited without their extension, which is added back on confirm: "report.v2.pdf"
     * shows "report.v2", and typing "final" renames it to "final.pdf". Folders are edited whole.
     * Below the root, both the old and the new path get currentPath in front.
     */
    private void showRenameDialog(int i) {
        FTPFile file = ftpFiles.get(i);
        final String fileName = file.getName();
        String path = fileName;
        String suffix = "";
        if (!file.isDirectory()) {
            if (fileName.contains(".")) {
                path = fileName.substring(0, fileName.lastIndexOf("."));
                suffix = fileName.substring(fileName.lastIndexOf("."));
            }
        }
        final String fileSuffix = suffix;
        dialogEditText = DialogUtil.showFileEditDialog(this, "修改名称", path, "请输入新的文件名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditText == null) {
                    return;
                }
                hideKeyboard(dialogEditText);
                String name = dialogEditText.getText().toString().trim();
                String oldPath = fileName;
                String newPath = name + fileSuffix;
                if (!isRootDirectory) {
                    newPath = currentPath + "/" + newPath;
                    oldPath = currentPath + "/" + oldPath;
                }
                renameFile(oldPath, newPath);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(dialogEditText);
            }
        });
        showKeyboard(dialogEditText);
        dialogEditText.addTextChangedListener(nameTextWatcher);
    }

}
