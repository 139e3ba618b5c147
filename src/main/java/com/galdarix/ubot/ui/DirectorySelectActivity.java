/*
 * Lets the user browse folders under the external storage root and pick one, passing the chosen
 * path back to the calling screen. showDirectory is the single place that changes the browse
 * position. It stores currentPath, shows the path, reloads the child folder names through
 * listSubDirectories and hands them to the adapter. The list click and the root and up handlers
 * all go through it. directoryNames is shared between showDirectory, which replaces it on each
 * move, and the click listener, which indexes into it.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DirectoryListAdatper;
import com.galdarix.ubot.base.BaseActivity;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DirectorySelectActivity extends BaseActivity {

    @BindView(R.id.rv_directory_select)
    RecyclerView directoryList;
    @BindView(R.id.tv_directory_path)
    TextView directoryPath;
    @BindView(R.id.rl_nas_device_header)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;
    @BindView(R.id.iv_nas_device_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm_directory)
    TextView nasSelectConfirm;
    @BindView(R.id.ll_no_child_directory)
    LinearLayout noChildDirectory;
    private DirectoryListAdatper adapter;
    /**
     * Set once in onCreate to the absolute path of the external storage directory; browseUp stops
     * climbing once currentPath equals it.
     */
    private String rootPath = null;
    /**
     * Absolute path of the folder on screen; it is null until onCreate makes the first
     * showDirectory call.
     */
    private String currentPath = null;
    /**
     * Names of the visible subfolders in the order the adapter shows them; showDirectory replaces
     * it with a fresh list on every move.
     */
    List<String> directoryNames = new ArrayList<>();

    /**
     * 取消选择 NAS 文件夹按钮点击事件
     */
    public void ChooseFolerCancel(View view) {
        Intent intent = new Intent(this, NasDeviceActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 确认选择 NAS 文件夹按钮点击事件
     */
    public void ChooseFolerOk(View view) {
        Intent intent = new Intent(this, NasDeviceActivity.class);

        // The result is the folder currently being shown, not a highlighted row, and it is
        // returned under the key selFolderPath.
        Bundle bundle = new Bundle();
        bundle.putString("selFolderPath", currentPath);
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 返回根目录
     */
    public void browseRoot(View view) {
        if (currentPath != rootPath) {
            showDirectory(rootPath);
        }
    }

    /**
     * 返回上一个文件夹
     */
    public void browseUp(View view) {
        if (!currentPath.equals(rootPath)) {
            // Climbs one level, e.g. from /storage/emulated/0/DCIM to /storage/emulated/0; the
            // equals check above keeps the browser from going past the root.
            String parent = new File(currentPath).getParent().toString();

            showDirectory(parent);
        }
    }

    public void createNewFiles(View view) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_select);
        nasTitle.setText("选择文件夹");
        setTitleTopMargin(titleLayout);
        nasSelectConfirm.setText("确认");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        directoryList.setLayoutManager(layoutManager);
        adapter = new DirectoryListAdatper(this, directoryNames);
        directoryList.setAdapter(adapter);
        // The first listing has to come after the adapter is attached, because showDirectory
        // pushes the names into it.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        showDirectory(rootPath);
        adapter.setOnItemClickListener(new DirectoryListAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The child path is built by appending the tapped name, e.g. /storage/emulated/0
                // plus DCIM gives /storage/emulated/0/DCIM. The position is valid because
                // directoryNames is the same list last given to the adapter.
                showDirectory(currentPath + "/" + directoryNames.get(position));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 显示文件夹目录
     */
    private void showDirectory(String directory) {
        // 跳转到目标目录，更新界面
        currentPath = directory;
        // 更新当前目录名
        directoryPath.setText(currentPath);
        directoryNames = listSubDirectories(new File(currentPath));
        // An unreadable or empty folder gives an empty list, so the no-subfolder placeholder
        // replaces the list view.
        if (directoryNames != null && directoryNames.size() > 0) {
            noChildDirectory.setVisibility(View.GONE);
            directoryList.setVisibility(View.VISIBLE);
        } else {
            noChildDirectory.setVisibility(View.VISIBLE);
            directoryList.setVisibility(View.GONE);
        }
        adapter.setDirectories(directoryNames);
    }

    /**
     * 获得文件夹下所有子文件夹
     */
    private List<String> listSubDirectories(File directory) {
        // Keeps only directories whose names don't start with a dot, so plain files and hidden
        // folders never appear in the list.
        List<String> directories = new ArrayList<>();
        // listFiles() returns null for unreadable directories
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isDirectory()) {
                    continue;
                }
                String subDirectory = f.getName();
                if (subDirectory.startsWith(".")) {
                    continue;
                }
                directories.add(subDirectory);
            }
        }
        // A Chinese-locale collator orders names by that locale's rules instead of raw character
        // codes, so Chinese and Latin folder names sort in a readable order.
        Collections.sort(directories, Collator.getInstance(Locale.CHINA));
        return directories;
    }
}
