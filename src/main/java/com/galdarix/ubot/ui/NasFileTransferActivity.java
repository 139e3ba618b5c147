/*
 * Shows the transfer list for files moved to and from a NAS over FTP, as two swipeable tabs for
 * downloads and uploads. onCreate builds the pager and tabs in initData and then wires the back
 * button and tab highlighting in initListeners. Fragments in the pager call handleTask with a
 * stored task row. That routes the row to delete, cancel, open or resume, using its status code
 * and the transfer map kept by NasFtpService. Tab position also matters: resumeLoading picks the
 * upload or download request by which tab is showing.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NasFileTransforPagerAdapter;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.dao.FtpUpOrDownloadBean;
import com.galdarix.ubot.dao.FtpUpOrDownloadBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.fragment.NasDownloadFragment;
import com.galdarix.ubot.fragment.NasUploadFragment;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasFtpService;
import com.galdarix.ubot.nas.NasUtils;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.nas.OpenFileUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class NasFileTransferActivity extends BaseActivity {

    @BindView(R.id.ll_nas_device_header)
    LinearLayout titleLayout;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;
    @BindView(R.id.iv_nas_device_back)
    ImageView ivBack;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.content_vp)
    CustomViewPager contentVp;
    /**
     * Created in initData; initListeners reads it for the initial highlight, so initData must run
     * first.
     */
    NasFileTransforPagerAdapter pagerAdapter;
    /**
     * 任务dao
     */
    FtpUpOrDownloadBeanDao ftpTaskDao;
    /**
     * Taken from the same session getter as ftpTaskDao; resumeLoading uses it to drop a download
     * row once the new download request has been issued.
     */
    private FtpUpOrDownloadBeanDao uploadTaskDao;


    /**
     * fragment 参数
     */
    private Bundle downloadArgs, uploadArgs;

    /**
     * tab分页
     */
    private FragmentPagerItems tabPages;
    /**
     * Read from the launching intent's "mac" extra; fragments can fetch it through getMacAddress.
     */
    private String macAddress;
    private String userName;
    private String logTag = "uhome_nas";

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //高亮当前tab
                highlightTab(pagerAdapter, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //初始高亮第一个tab
        highlightTab(pagerAdapter, 0);
    }

    private void initData() {
        nasTitle.setText("传输列表");
        // Both extras are null if the caller did not put them.
        macAddress = getIntent().getStringExtra("mac");
        userName = getIntent().getStringExtra("userName");
        setTitleTopMargin(titleLayout);
        ftpTaskDao = DbManager.getInstance(this).getSession().getFtpUpOrDownloadBeanDao();
        //fragment传值
        downloadArgs = new Bundle();
        uploadArgs = new Bundle();
        // Tab order fixes the pager index: 0 is the download list and 1 the upload list, which
        // resumeLoading depends on.
        tabPages = FragmentPagerItems.with(this)
                .add("下载列表", NasDownloadFragment.class, downloadArgs)
                .add("上传列表", NasUploadFragment.class, uploadArgs)
                .create();
        pagerAdapter = new NasFileTransforPagerAdapter(getSupportFragmentManager(), tabPages);
        contentVp.setAdapter(pagerAdapter);

        tabLayout.setViewPager(contentVp);
        contentVp.setCurrentItem(0);

        uploadTaskDao = DbManager.getInstance(this).getSession().getFtpUpOrDownloadBeanDao();
    }

    public String getUserName() {
        return userName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftp_file_transfor);
        // initData comes before initListeners because the listeners and the first highlight need
        // pagerAdapter.
        initData();
        initListeners();
    }

    /**
     * 删除任务(下载或者上传)
     */
    private void deleteTask(FtpUpOrDownloadBean item) {
        //取消该任务
        NasFtpService.cancelTask(item.getRequestId());
        // The task is cancelled in NasFtpService before the row is deleted, and then an event is
        // posted so subscribers can refresh their lists.
        ftpTaskDao.delete(item);
        if (item.getRequestType() == 10) {
            EventBus.getDefault().post(new NasCommentEvent("ftp_file_load_delete", "", ""));
        } else {
            EventBus.getDefault().post(new NasCommentEvent("ftp_file_load_delete", "", ""));

        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 对tab进行高亮加粗处理
     */
    private void highlightTab(NasFileTransforPagerAdapter pagerAdapter, int currentPosition) {
        // getDimension returns pixels, so both sizes are applied with COMPLEX_UNIT_PX to avoid
        // scaling them twice.
        float sizeHeader = getResources().getDimension(R.dimen.trigger_action_header_size);
        float size = getResources().getDimension(R.dimen.set_device_text_14);
        // An adapter that is null or empty leaves the tabs unstyled; this covers a call made
        // before initData.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return;
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Each tab view must be a TextView, or this cast throws.
            TextView tab = (TextView) tabLayout.getTabAt(i);
            TextPaint tp = tab.getPaint();
            if (i == currentPosition) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHeader);
                tp.setFakeBoldText(true);
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tp.setFakeBoldText(false);
            }
        }
    }

    private void openFile(FtpUpOrDownloadBean item) {
        int status = item.getStatus();
        // Rows with request type 10 need status 10002 and an existing file before they open; other
        // rows open localPath directly with no existence check.
        if (item.getRequestType() != 10) {
            //上传
            startActivity(OpenFileUtil.openFile(item.getLocalPath()));
        } else {
            //下载
            if (status == 10002) {
                // For example, localPath "/sdcard/nas" and fileName "a.pdf" give
                // "/sdcard/nas/a.pdf".
                String path = item.getLocalPath() + "/" + item.getFileName();
                boolean exists = new File(path).exists();
                if (exists) {
                    startActivity(OpenFileUtil.openFile(path));
                } else {
                    ToastUtil.show(this, "文件已删除，请重新下载");
                }
            } else {
                ToastUtil.show(this, "请先下载文件");
            }
        }
    }

    /**
     * Option code 3 always deletes. Otherwise status decides: 10001 toggles between cancel and
     * resume, 10002 opens the file, and any other status resumes.
     */
    public void handleTask(FtpUpOrDownloadBean item, int optionCode) {
        Log.i(logTag, "requestId = " + item.getRequestId() + "  status = " + item.getStatus());

        if (optionCode == 3) {
            deleteTask(item);
            return;
        }

        int status = item.getStatus();
        if (status == 10001) {
            String requestId = item.getRequestId();
            // A requestId missing from ftpTransferTasks has no live transfer. It is resumed only
            // if it made partial progress: loadSize 500 of 1000 resumes, while 0, or 1000 of 1000,
            // does nothing.
            if (!NasFtpService.ftpTransferTasks.containsKey(requestId)) {
                long fileSize = item.getFileSize();
                long loadSize = item.getLoadSize();
                if (loadSize != 0 && loadSize < fileSize) {
                    //继续下载或上传
                    resumeLoading(item);
                }
            } else {
                //取消任务
                Log.i(logTag, "NasFtpService.stopWorks");
                NasFtpService.cancelTask(item.getRequestId());
            }
        } else if (status == 10002) {
            openFile(item);
        } else {
            //继续下载或上传
            resumeLoading(item);
        }
    }

    /**
     * 继续加载
     */
    private void resumeLoading(FtpUpOrDownloadBean item) {
        Log.i(logTag, "contiuneLoading");
        // Direction comes from the visible tab, not from the row's request type: any tab other
        // than 0 goes to the upload branch.
        if (contentVp.getCurrentItem() != 0) {
            //上传
            String remoteDir = item.getServerPath();
            String localPath = item.getLocalPath();
            String fileName = item.getFileName();
            String requestId = item.getRequestId();
            String time = item.getTime();
            long id = item.getId();
            if (!NasUtils.isUploadAllowed(this)) {
                ToastUtil.show(this, "当前没有连接网络");
                return;
            }
            // Besides the paths and requestId, the row's time and database id go to the upload
            // request.
            NasWorksRequest.getInstance(NasFileTransferActivity.this)
                    .uploadFileWithTime(remoteDir, localPath, fileName, requestId, time, id);
        } else {
            //下载（重新发起后删除数据库记录）
            String url = item.getServerPath();
            String path = item.getLocalPath();
            if (!NasUtils.isUploadAllowed(this)) {
                ToastUtil.show(this, "当前没有连接网络");
                return;
            }
            NasWorksRequest.getInstance(NasFileTransferActivity.this)
                    .downloadFileTask(url,
                            path,
                            item.getRequestId());
            // This deletes the row only after downloadFileTask has been called, and only when the
            // network check passed.
            uploadTaskDao.delete(item);
        }
    }
}
