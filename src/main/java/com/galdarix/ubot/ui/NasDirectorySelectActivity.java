/*
 * Lets the user browse NAS folders over FTP starting at the rootPath extra, create new folders,
 * and return the chosen path to the caller. Every navigation goes through setCurrentPath, which
 * normalises the path, updates the header and buttons, and asks NasWorksRequest for a listing
 * tagged with requestTag. Listings arrive as NasCommentEvent posts on the main thread; only
 * directories are kept, sorted and handed to the adapter, which shares fileList. Back and the back
 * icon climb one level until the root, then finish with result -1, while ChooseFolerOk finishes
 * with result 0 and the path in selFolderPath.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasDirectoryListAdatper;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasDirectorySelectActivity extends BaseActivity {

    @BindView(R.id.iv_nas_device_back)
    ImageView ivBack;
    @BindView(R.id.rl_nas_device_header)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;
    @BindView(R.id.tv_nas_device_setting)
    ImageView nasFileAdd;
    @BindView(R.id.rv_directory_select)
    RecyclerView directoryList;
    @BindView(R.id.tv_directory_path)
    TextView directoryPath;
    @BindView(R.id.tv_confirm_directory)
    TextView removeBtn;
    @BindView(R.id.ll_no_child_directory)
    LinearLayout noChildDirectory;
    @BindView(R.id.v_title_line)
    View titleLine;

    private NasDirectoryListAdatper adapter;
    EditText folderNameInput = null;
    private String currentPath = null;
    /**
     * Shared with the adapter created in initViews. It is cleared and refilled in place on each
     * listing and indexed by position in the item click listener.
     */
    private List<FTPFile> fileList = new ArrayList<>();

    /**
     * Name typed in the create-folder dialog; it is kept until the add-success event so the screen
     * can step into the new folder.
     */
    private String newFolderName = "";
    /**
     * Set equal to rootPath in initListeners; goToParent never climbs above it.
     */
    private String startPath = "";
    /**
     * Decimal string of System.currentTimeMillis(), fixed once per instance. Listing results whose
     * message differs from it are ignored.
     */
    private String requestTag;
    private String rootPath = "";

    /**
     * Returns currentPath, which is null when sitting at an empty root, as the selFolderPath extra
     * with result code 0.
     */
    public void ChooseFolerOk(View v){
        Intent intent =new Intent(this, NasDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("selFolderPath", currentPath);
        intent.putExtras(bundle);
        this.setResult(0,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_select);
        // initViews must run first: it registers with EventBus and creates the adapter.
        // initListeners needs both, because it starts the first listing and attaches the item
        // click listener.
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        cancelProgressDialog();
        switch (event.getTag()) {
            case "ftp_list_file_success":
                String requestId =event.getMessage();
                // Listing results tagged with another id are dropped here.
                if(!requestTag.equals(requestId)){
                    return;
                }
                // The list is cleared even when the payload is null or empty, so the empty-state
                // view shows in that case.
                fileList.clear();
                FTPFile[] files =(FTPFile[]) event.getPayload();

                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            String fileName = files[i].getName();
                            // these two folders are hidden at the root
                            if ((currentPath == null ? "" : currentPath).equals(rootPath) && (fileName.equals("我的收藏")||fileName.equals("我的手机"))){
                                continue;
                            }
                            fileList.add(files[i]);
                        }
                    }
                    // Only directories reach this point, so the effective ordering is newest
                    // timestamp first.
                    sortFiles(fileList);
                }
                adapter.setFiles(fileList);
                if (fileList.size() == 0) {
                    noChildDirectory.setVisibility(View.VISIBLE);
                    directoryList.setVisibility(View.GONE);
                } else {
                    noChildDirectory.setVisibility(View.GONE);
                    directoryList.setVisibility(View.VISIBLE);
                }
                break;
            // A failed listing leaves the previous entries on screen; only the progress dialog is
            // closed.
            case "ftp_list_file_failed":
                break;
            case "ftp_file_add_success":
                // Add events carry no tag check. On success the screen moves into the new folder,
                // so currentPath "share" with name "docs" lists "share/docs".
                setCurrentPath(currentPath + "/" + newFolderName);
                newFolderName = "";
                ToastUtil.show(this,"文件夹创建成功");
                break;
            case "ftp_file_add_failed":
                ToastUtil.show(this,"文件夹创建失败");
                break;
            default:
        }
    }

    /**
     * Does nothing until the create-folder dialog has been opened at least once, since only that
     * sets folderNameInput.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (folderNameInput != null) {
            imm.hideSoftInputFromWindow(folderNameInput.getWindowToken(), 0);
        }
    }

    private void initListeners() {
        Intent intent =getIntent();
        rootPath = intent.getStringExtra("rootPath");
        // Must be set before setCurrentPath below, because that call starts a listing and the
        // event handler compares every listing result with requestTag.
        requestTag =System.currentTimeMillis()+"";
        startPath = rootPath;
        setCurrentPath(startPath);
        adapter.setOnItemClickListener(new NasDirectoryListAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Appends the tapped folder's name. When currentPath is null this yields
                // "null/docs", which setCurrentPath reduces to "/docs" and then "docs".
                setCurrentPath(currentPath + "/" + fileList.get(position).getName());
            }
        });
        nasFileAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's input field is kept in a field so the confirm handler and
                // hideKeyboard can reach it.
                folderNameInput = DialogUtil.showFileEditDialog(NasDirectorySelectActivity.this, "新建文件夹", "", "请输入新的文件夹名称", new View.OnClickListener() {
                    public void onClick(View v) {
                        if (folderNameInput == null) {
                            return;
                        }
                        showProgressDialog();
                        hideKeyboard();
                        newFolderName = folderNameInput.getText().toString().trim();
                        // Creates currentPath plus "/" plus the trimmed name; the outcome arrives
                        // as an add event, which also closes the progress dialog.
                        NasWorksRequest.getInstance(NasDirectorySelectActivity.this).createFolder(currentPath + "/" + newFolderName);
                    }
                },null);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    private void initViews() {
        nasTitle.setText("选择文件夹");
        setTitleTopMargin(titleLayout);
        titleLine.setVisibility(View.GONE);
        nasFileAdd.setVisibility(View.VISIBLE);
        nasFileAdd.setImageResource(R.drawable.nas_xinjian_3x);
        EventBus.getDefault().register(this);
        CharacterParser.getInstance();
        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        directoryList.setLayoutManager(layoutManager);
        adapter =new NasDirectoryListAdatper(this,fileList);
        directoryList.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field; the result comes back through onEventReceived, matched by
     * requestTag.
     */
    private void listDirectory(String currentPath) {
        showProgressDialog();
        NasWorksRequest.getInstance(this).requestFile(currentPath, requestTag,0);
    }

    /**
     * Moves up one level while below rootPath. At rootPath, or with no path at all, it finishes
     * with result code -1 and an intent with no extras.
     */
    private void goBack(){
        if(!TextUtils.isEmpty(currentPath)&&!currentPath.equals(rootPath)){
            goToParent();
        }else{
            Intent intent =new Intent();
            this.setResult(-1,intent);
            finish();
        }
    }
    public void goToParent() {
        // Guards direct calls; goBack never calls this while currentPath equals rootPath.
        if (currentPath.equals(startPath)) {
            return;
        }
        String parentPath;
        // A path without a slash has the empty root as its parent. Otherwise java.io.File drops
        // the last segment, so "share/docs/img" becomes "share/docs".
        if (TextUtils.isEmpty(currentPath) || !currentPath.contains("/")) {
            parentPath = "";
        } else {
            parentPath = new File(currentPath).getParent().toString();
        }
        setCurrentPath(parentPath);
    }

    /**
     * Every navigation passes through here, and each call ends in a fresh listing request.
     */
    private void setCurrentPath(String path) {
        currentPath = path;
        if (!TextUtils.isEmpty(currentPath)) {
            // Removes each "null" substring, which appears when a name has been appended to a null
            // path.
            if (currentPath.contains("null")) {
                currentPath=currentPath.replace("null", "");
            }
            // Only one leading slash is stripped, so "/share" becomes "share" and paths stay
            // relative.
            if (currentPath.startsWith("/")) {
                currentPath = currentPath.substring(1);
            }
        } else {
            currentPath = null;
        }
        // With no path, the create and confirm controls are hidden, so nothing can be made or
        // chosen at the empty root.
        if (TextUtils.isEmpty(currentPath)) {
            nasFileAdd.setVisibility(View.GONE);
            removeBtn.setVisibility(View.GONE);
            directoryPath.setText("请选择目标文件夹");
        } else {
            nasFileAdd.setVisibility(View.VISIBLE);
            removeBtn.setVisibility(View.VISIBLE);
            if (currentPath.contains("/")) {
                String[] strings =currentPath.split("/");
                // Paths of more than three segments are shortened to their first and last segment.
                // For example, "a/b/c/d" is shown as "/a/..../d/", while "a/b/c" is shown in full.
                if(strings.length>3){
                    String showFloder =strings[0]+"/...."+"/"+strings[strings.length-1];
                    directoryPath.setText("请选择目标文件夹（/"+showFloder+"/）");
                }else{
                    directoryPath.setText("请选择目标文件夹（/"+currentPath+"/）");
                }
            }else{
                directoryPath.setText("请选择目标文件夹（/"+currentPath+"/）");
            }
        }
        // The listing is requested even when currentPath is null.
        listDirectory(currentPath);
    }

    /**
     * An exception thrown inside the sort is caught and ignored, and the caller then hands the
     * list to the adapter as it stands.
     */
    private void sortFiles(List<FTPFile> files) {
        try {
            Collections.sort(files, new Comparator<FTPFile>() {
                public int compare(FTPFile file1, FTPFile file2) {
                    if (file1.isDirectory() && file2.isFile()) {
                        return -1;
                    }
                    if (file1.isFile() && file2.isDirectory()) {
                        return 1;
                    }
                    // The operands are swapped so newer items come first. With file1 at 200 and
                    // file2 at 100, compare(100, 200) returns -1, placing file1 ahead.
                    long time1 = file2.getTimestamp().getTime().getTime();
                    long time2 = file1.getTimestamp().getTime().getTime();
                    return Long.compare(time1, time2);
                }
            });
        } catch (Exception e) {

        }
    }
}
