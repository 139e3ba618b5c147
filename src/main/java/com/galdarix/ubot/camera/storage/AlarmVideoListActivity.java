/*
 * Lists the cloud-stored alarm video segments of one day for a camera, with a calendar to pick the
 * day and an edit mode for bulk deletion. Every load goes through runWhenTokenValid: if the stored
 * token time has not passed, it runs queryVideosRunnable at once; otherwise it reconnects the
 * device and tokenCallback retries. queryCallback parses each page of segments, adds them to
 * videoBeans and timeParts, and keeps requesting while pages come back full, with marker carrying
 * the paging position. videoBeans and selectedBeans are the same objects the adapter was built
 * with, so changing them and calling notifyDataSetChanged is how the list refreshes.
 */
package com.galdarix.ubot.camera.storage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.adapter.CameraStorageEditAdapter;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.ubot.camera.result.SegmentResult;
import com.galdarix.ubot.camera.set.NurseAssistantActivity;
import com.galdarix.ubot.camera.util.DateUtils;
import com.galdarix.ubot.camera.widget.TitleBar2RightActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.necer.calendar.Miui10Calendar;
import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarYearMonthChangedListener;
import com.qiniu.droid.camplayer.QNVodServerUtils;
import com.zjun.widget.TimeRuleView.TimePart;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AlarmVideoListActivity extends TitleBar2RightActivity
{
    @BindView(R.id.history_calendar_month)
    TextView mStorageCalendarMonth;
    @BindView(R.id.history_calendar_order_layout)
    RelativeLayout mStorageCalendarOrderLayout;
    @BindView(R.id.camera_his_null_ll)
    LinearLayout cameraHisNullLl;
    @BindView(R.id.camera_history_list)
    RecyclerView cameraHisRv;
    @BindView(R.id.camera_history_calendar)
    Miui10Calendar cameraStorageCalendar;
    private CameraStorageEditAdapter storageEditAdapter;
    private CustomPainter calendarPainter;
    @BindView(R.id.camera_media_del_ll)
    LinearLayout cameraMediaDelLl;

    /**
     * Paging cursor for getSegments. Null starts from the first page and also tells queryCallback
     * to drop earlier results; it is reset to null when a day is clicked.
     */
    private String marker;
    private String deviceId = "";
    /**
     * Any instant within the day being shown, in milliseconds; the query window is that day's
     * start to end, converted to seconds.
     */
    private long selectedDateMillis = 0;
    private List<TimePart> timeParts  = new ArrayList<>();
    /**
     * Backing list shared with storageEditAdapter and passed to AlarmVideoActivity; kept sorted
     * newest first by start time.
     */
    private ArrayList<AssistantVideoBean> videoBeans = new ArrayList<>();
    /**
     * Items chosen in edit mode; it is shared with the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    private Set<AssistantVideoBean> selectedBeans = new HashSet<>();
    /**
     * Tracks whether the right title button currently selects everything or cancels the selection.
     */
    private boolean allSelected = false;
    private CameraManager cameraManager;
    /**
     * Requests up to 1000 segments per page for the selected day, showing the progress dialog for
     * each page. Day bounds are divided by 1000, so a day starting at 1,700,000,000,000 ms is sent
     * as 1,700,000,000 s.
     */
    private Runnable queryVideosRunnable = new Runnable() {
        @Override
        public void run() {
            showProgressDialog(true);

            QNVodServerUtils.getInstance().getSegments(deviceId, DateUtils.getDayStartMillis(selectedDateMillis)/1000, DateUtils.getDayEndMillis(selectedDateMillis)/1000, marker, 1000, true, queryCallback);
        }
    };
    private QNVodServerUtils.RequestCallback queryCallback = new QNVodServerUtils.RequestCallback() {
        @Override
        public void onSuccess(String response) {
            // A response that arrives while the activity is finishing is dropped, so no views are
            // touched.
            if(isFinishing()){
                return;
            }

            SegmentResult result = new Gson().fromJson(response, SegmentResult.class);
            // A null marker means this is the first page of a new query, so earlier results are
            // discarded; later pages append to them.
            if(marker == null){
                timeParts.clear();
                videoBeans.clear();
            }
            // Stored before any next-page request, so queryVideosRunnable continues from this
            // point.
            marker = result.getMarker();
            List<AssistantVideoBean> videos = new ArrayList<>();
            for(int i =0;i< result.getItems().size(); i++){
                long start = result.getItems().get(i).getFrom();
                long end = result.getItems().get(i).getTo();
                // Offsets are seconds from the selected day's start; with todayStart 1,700,000,000
                // and start 1,700,003,600 the part starts at 3600.
                long todayStart = DateUtils.getDayStartMillis(selectedDateMillis)/1000;
                LogUtil.d("here","s "+start+" e "+end+"\n");
                TimePart time = new TimePart();
                time.setStartTime((int) (start - todayStart));
                time.setEndTime((int) (end - todayStart));
                time.setStartTimestamp(start);
                time.setEndTimestamp(end);
                timeParts.add(time);


                LogUtil.d("here start",start+"");
                AssistantVideoBean videoBean = new AssistantVideoBean();
                videoBean.setContent("监控区域有异常");
                videoBean.setTime(formatTime(start));
                videoBean.setStartTime(start);
                videoBean.setEndTime(end);
                videoBean.setType("cloud");
                videoBean.setImg(result.getItems().get(i).getFrame());
                videos.add(videoBean);

            }
            // Re-sorted after every page because each page is appended to the parts already held.
            Collections.sort(timeParts, new Comparator<TimePart>() {
                @Override
                public int compare(TimePart o1, TimePart o2) {
                    return o1.getStartTime() - o2.getStartTime();
                }
            });
            // addVideos re-sorts the whole list, so items from all pages stay newest first.
            addVideos(videos);
            storageEditAdapter.notifyDataSetChanged();
            // 满页时继续拉取下一页
            if(result.getItems().size() == 1000){
                // On a full page the dialog stays up, and the empty and list views are left alone
                // until the last page arrives.
                runWhenTokenValid(queryVideosRunnable);
            }else {
                // Reached only on the final page, where the progress dialog opened for each
                // request is closed.
                if (videoBeans.size() == 0) {
                    cameraHisNullLl.setVisibility(View.VISIBLE);
                } else {
                    cameraHisRv.setVisibility(View.VISIBLE);
                    cameraHisNullLl.setVisibility(View.GONE);
                }

                cancelProgressDialog();
            }
        }

        @Override
        public void onFailure(Exception e) {
            cancelProgressDialog();
        }
        @Override
        public void onError(int i, String s) {
            cancelProgressDialog();
            ToastUtil.show(getBaseContext(), s);
        }
    };

    /**
     * Invoked by cameraManager.connectDevice; on success deviceId is reread and the query is
     * retried through runWhenTokenValid, which checks the stored token time again.
     */
    BaseCallBack tokenCallback = new BaseCallBack() {
        @Override
        public void onFailure(int i, IOException e) {
            ToastUtil.show(getBaseContext(),"获取摄像机密码失败，请稍后进入");
        }

        @Override
        public void onSuccess(Object o) {
            deviceId = cameraManager.getAccessToken2();
            runWhenTokenValid(queryVideosRunnable);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request code used when opening AlarmVideoActivity.
        // The returned list replaces the local one, since the detail screen may have deleted
        // items.
        if (99 == requestCode && RESULT_OK == resultCode){
            // The list comes back under the same extra key used when opening the detail screen;
            // selections are cleared since their items may be gone.
            ArrayList<AssistantVideoBean> srcList = (ArrayList<AssistantVideoBean>) data.getSerializableExtra("mediaBeanList");
            videoBeans.clear();
            selectedBeans.clear();
            videoBeans.addAll(srcList);
            // Re-sorted newest first, matching the order addVideos keeps.
            Collections.sort(videoBeans, new Comparator<AssistantVideoBean>() {
                @Override
                public int compare(AssistantVideoBean o1, AssistantVideoBean o2) {
                    return (int)(o2.getStartTime() - o1.getStartTime());
                }
            });
            storageEditAdapter.setVideos(videoBeans, selectedBeans);
            storageEditAdapter.notifyDataSetChanged();
            if(videoBeans.size() == 0){
                // An empty result dims the right title drawable to half opacity as well as showing
                // the empty view.
                getTitleBarRightDrawable().setAlpha(0.5f);
                cameraHisNullLl.setVisibility(View.VISIBLE);
            }else {
                cameraHisNullLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_video_list);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("报警消息");
        setTitleBarRight(R.drawable.yidongzhence);
        setTitleBarRight2Drawable(R.drawable.bianji);


        cameraManager = CameraManager.getInstance();
        // Starts on the current day; a calendar tap replaces this value.
        selectedDateMillis = System.currentTimeMillis();
        setupCalendar();

        // With no offscreen view cache, every row is rebound when it scrolls back into view.
        cameraHisRv.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cameraHisRv.setLayoutManager(linearLayoutManager);
        storageEditAdapter = new CameraStorageEditAdapter(this, videoBeans, selectedBeans);
        cameraHisRv.setAdapter(storageEditAdapter);
        storageEditAdapter.setOnItemClickListener(new CameraStorageEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AssistantVideoBean video) {
                // The full list and the tapped position are sent; the list returned by the detail
                // screen replaces this one in onActivityResult.
                startActivityForResult(
                        new Intent(AlarmVideoListActivity.this, AlarmVideoActivity.class)
                                .putExtra("mediaBeanList", videoBeans)
                                .putExtra("position", position)
                                .putExtra("type","LIST"),99);
            }
        });

        LogUtil.d("here","获取sensitive");

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode 0 is browsing, where this button opens NurseAssistantActivity. In edit
                // mode it toggles between selecting every item and none, and relabels itself to
                // match.
                if(storageEditAdapter.getEditMode() == 0) {
                    startActivity(new Intent(AlarmVideoListActivity.this, NurseAssistantActivity.class)
                            .putExtra("deviceTypeid",cameraManager.getDeviceId()));
                } else {
                    if(allSelected) {
                        selectedBeans.clear();
                        setTitleBarRight("全选");
                        allSelected = false;
                        storageEditAdapter.notifyDataSetChanged();
                    } else {
                        selectedBeans.clear();
                        selectedBeans.addAll(videoBeans);
                        setTitleBarRight("取消");
                        allSelected = true;
                        storageEditAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        setTitleBarRight2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is entered only from browsing; a tap while already editing does
                // nothing.
                if(storageEditAdapter.getEditMode() == 0) {
                    storageEditAdapter.setEditMode(1);
                    setTitleBarRight("全选");
                    allSelected = false;
                    storageEditAdapter.notifyDataSetChanged();
                }
            }
        });

        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first leaves edit mode and restores both title icons; only when not editing
                // does it close the screen.
                if(storageEditAdapter.getEditMode() == 1) {
                    storageEditAdapter.setEditMode(0);
                    setTitleBarRight(R.drawable.yidongzhence);
                    setTitleBarRight2Drawable(R.drawable.bianji);
                    storageEditAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        });

        // The first load takes the same path as a day change, with marker still null, so the first
        // page fills an empty list.
        deviceId = cameraManager.getAccessToken2();
        runWhenTokenValid(queryVideosRunnable);
    }

    @OnClick(R.id.camera_media_del_ll)
    public void onViewClicked() {
        // Nothing is deleted without a selection; a toast asks for one instead.
        if(selectedBeans.size() > 0) {

            DialogUtil.showDialogWithButtonTexts(this, "确定要删除这" + selectedBeans.size() + "项吗？", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each selected item is removed locally and a separate delete request is sent
                    // using its start and end times. The list refreshes at once, without waiting
                    // for the server replies.
                    Iterator<AssistantVideoBean> iterator = selectedBeans.iterator();
                    while (iterator.hasNext()) {
                        AssistantVideoBean assistantVideoBean = iterator.next();
                        videoBeans.remove(assistantVideoBean);
                        deleteSegment(cameraManager.getTutkId(), assistantVideoBean.getStartTime(), assistantVideoBean.getEndTime());
                    }
                    selectedBeans.clear();
                    storageEditAdapter.notifyDataSetChanged();
                    if (videoBeans.size() == 0) {
                        cameraHisRv.setVisibility(View.GONE);
                        cameraHisNullLl.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            ToastUtil.show(getBaseContext(),"请选择要删除的消息");
        }
    }

    private void setupCalendar() {
        // The painter is kept in a field so calendar state changes can switch its baseline mode.
        calendarPainter = new CustomPainter(this);
        cameraStorageCalendar.setCalendarPainter(calendarPainter);
        cameraStorageCalendar.setOnCalendarYearMonthChangedListener(new OnCalendarYearMonthChangedListener() {
            @Override
            public void onCalendarYearMonthChanged(int year, int month) {
                mStorageCalendarMonth.setText(year + "年" + month + "月");
            }
        });
        cameraStorageCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate date, boolean isClick) {
                // Only user taps reload the list; date changes with isClick false leave it as is.
                if (isClick) {
                    marker = null;
                    timeParts.clear();
                    videoBeans.clear();
                    selectedBeans.clear();
                    allSelected = false;
                    if (storageEditAdapter.getEditMode() == 1) {
                        setTitleBarRight("全选");
                    }
                    // Keeps the clicked day with the current time of day; only the day matters
                    // because the query uses that day's start and end.
                    selectedDateMillis = date.localDate.toDateTimeAtCurrentTime().getMillis();
                    runWhenTokenValid(queryVideosRunnable);
                }
            }
            @Override
            public void onCalendarStateChanged(boolean isMonthCalendarState) {
                // Month view shows the order layout and uses baseline mode 101; week view hides it
                // and uses 100.
                if (isMonthCalendarState) {
                    mStorageCalendarOrderLayout.setVisibility(View.VISIBLE);
                    calendarPainter.setBaselineMode(101);
                } else {
                    mStorageCalendarOrderLayout.setVisibility(View.GONE);
                    calendarPainter.setBaselineMode(100);
                }
                // Redraws the calendar so the new baseline mode takes effect.
                cameraStorageCalendar.notifyCalendar();
            }
        });
    }



    /**
     * Takes seconds since the epoch and returns the local time of day; for example, 3661 s past
     * local midnight gives 01:01:01.
     */
    private String formatTime(long time) {
        Date dateOld = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String timeStr = sdf.format(dateOld); // 把Date转换成符合格式的String
        return timeStr;
    }

    /**
     * Appends the new items, then re-sorts the whole list by start time with the newest first.
     */
    public synchronized void addVideos(List<AssistantVideoBean> videos) {
        videoBeans.addAll(videos);
        Collections.sort(videoBeans, new Comparator<AssistantVideoBean>() {
            @Override
                public int compare(AssistantVideoBean o1, AssistantVideoBean o2) {
                    return (int)(o2.getStartTime() - o1.getStartTime());
                }
            });
    }

    /**
     * tokentime is read per camera id from shared preferences as an expiry in milliseconds, and
     * defaults to 0, which forces connectDevice. Before that expiry the runnable runs at once on
     * the calling thread.
     */
    public synchronized void runWhenTokenValid(Runnable runnable) {
        long tokentime = SharedPreferenceUtil.getLong(getBaseContext(), "tokentime" + cameraManager.getCameraId(), 0l);
        if(System.currentTimeMillis() < tokentime) {
            runnable.run();
        } else {
            cameraManager.connectDevice(tokenCallback);
        }
    }

    /**
     * Sends one delete request per segment; the outcome is reported only by toast, and only a
     * retCode of "00000" counts as success.
     */
    private void deleteSegment(String cameraId, long startTime, long endTime) {
        ConnectService.getInstance().deleteSegment(cameraId, startTime, endTime, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int i, IOException e) {
                ToastUtil.show(getBaseContext(),"删除失败");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                // A reply that arrives after the screen is finishing shows no toast.
                if(isFinishing()){
                    return;
                }

                if(baseResult.getRetCode().equals("00000")){
                    ToastUtil.show(getBaseContext(),"删除成功");
                }else{
                    ToastUtil.show(getBaseContext(),"删除失败");
                }
            }
        });
    }
}
