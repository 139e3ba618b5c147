/*
 * Shows a calendar, lists the cloud-stored video segments of the selected day for the current
 * camera, and lets the user select and delete some of them. onCreate reads the day from the
 * "selectDay" intent extra and runs queryTask through checkTokenThen. That either runs the task at
 * once or first connects the device and retries from tokenCallback. queryTask asks
 * QNVodServerUtils for segments between the day's start and end in seconds; vodCallback turns each
 * item into an AssistantVideoBean, merges them newest first into videoList, and switches between
 * the list and the empty layout. The adapter shares videoList and selectedVideos by reference, so
 * every handler changes those collections and then calls notifyDataSetChanged.
 */
package com.galdarix.ubot.camera.storage;

import android.app.Activity;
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
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.adapter.CameraStorageEditAdapter;
import com.galdarix.ubot.camera.assistant.AssistantVideoBean;
import com.galdarix.ubot.camera.result.SegmentResult;
import com.galdarix.ubot.camera.util.DateUtils;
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

public class StorageVideoEditActivity extends TitleBarActivity {

    /**
     * Holds the value of cameraManager.getAccessToken2(), refreshed after each successful device
     * connection, and is passed as the first argument of getSegments.
     */
    private String cameraId = "";
    private CameraManager cameraManager;
    /**
     * Milliseconds of the day being shown; 0 when the intent lacks the extra.
     */
    private long selectedDay = 0;
    /**
     * The single Runnable parked while the device connects; a later checkTokenThen that also needs
     * a connection replaces it.
     */
    private Runnable pendingAction;
    /**
     * Paging marker from the last segment response; null means the next response starts a fresh
     * list, so a date change resets it to null.
     */
    private String marker;
    /**
     * Shared with the adapter. Comparing its size to videoList's size drives the select-all
     * toggle, so membership depends on how AssistantVideoBean defines equality.
     */
    private Set<AssistantVideoBean> selectedVideos = new HashSet<>();
    private CameraStorageEditAdapter adapter;
    private CustomPainter calendarPainter;
    /**
     * Backing list of the adapter, kept in descending start-time order by addVideos.
     */
    private List<AssistantVideoBean> videoList = new ArrayList<>();

    @BindView(R.id.storage_edit_calendar)
    Miui10Calendar mStorageEditCalendar;
    @BindView(R.id.storage_edit_calendar_month)
    TextView mStorageEditCalendarMonth;
    @BindView(R.id.storage_edit_calendar_layout)
    RelativeLayout mStorageEditCalendarLayout;
    @BindView(R.id.storage_edit_list)
    RecyclerView mStorageEditRv;
    @BindView(R.id.storage_edit_null_ll)
    LinearLayout mStorageEditNullLayout;


    /**
     * With nothing selected this only shows a toast. After confirmation, each selected bean is
     * removed from videoList right away and one delete request per bean is sent with
     * cameraManager.getTutkId() and the bean's start and end times. The selection is cleared and
     * the list refreshed without waiting for any reply.
     */
    @OnClick(R.id.storage_edit_del)
    public void onClick(View view) {
        if (view.getId() == R.id.storage_edit_del) {
            if (selectedVideos.size() > 0) {
                DialogUtil.showDialogWithButtonTexts(this, "确定要删除这" + selectedVideos.size() + "项吗？",
                        "取消", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Iterator<AssistantVideoBean> each = selectedVideos.iterator();
                                while (each.hasNext()) {
                                    AssistantVideoBean bean = each.next();
                                    videoList.remove(bean);
                                    deleteVideo(cameraManager.getTutkId(), bean.getStartTime(), bean.getEndTime());
                                }
                                selectedVideos.clear();
                                adapter.notifyDataSetChanged();
                                // Only the empty case switches layouts here; a list that still has
                                // rows keeps its current visibility.
                                if (videoList.size() == 0) {
                                    mStorageEditRv.setVisibility(View.GONE);
                                    mStorageEditNullLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } else {
                ToastUtil.show(getBaseContext(), "请选择要删除的消息");
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_edit);
        ButterKnife.bind(this);
        setTitleLayoutGone();
        setTitleBarCenter("云存储");
        setTitleBarRight("全选");
        setTitleBarRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When every listed item is selected, this clears the selection. An empty list
                // counts too, since 0 equals 0, so it just resets the label. Otherwise it selects
                // all of videoList and relabels the button.
                if (selectedVideos.size() == videoList.size()) {
                    selectedVideos.clear();
                    setTitleBarRight("全选");
                } else {
                    selectedVideos.addAll(videoList);
                    setTitleBarRight("取消");
                }
                adapter.notifyDataSetChanged();
            }
        });
        selectedDay = getIntent().getLongExtra("selectDay", 0);
        cameraManager = CameraManager.getInstance();
        cameraId = cameraManager.getAccessToken2();
        initCalendar();

        // With no off-screen item views cached, a row scrolled back into view is always rebound,
        // so it reflects the current contents of selectedVideos.
        mStorageEditRv.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mStorageEditRv.setLayoutManager(linearLayoutManager);
        adapter = new CameraStorageEditAdapter(this, videoList, selectedVideos);
        adapter.setEditMode(1);
        mStorageEditRv.setAdapter(adapter);
        // Loads the first page once checkTokenThen has a valid token, or after it connects the
        // device.
        checkTokenThen(queryTask);
    }

    private void initCalendar() {
        calendarPainter = new CustomPainter(this);
        mStorageEditCalendar.setCalendarPainter(calendarPainter);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // format() receives the long as a Date, so selectedDay is shown as its yyyy-MM-dd date in
        // the device's time zone; a missing extra (0) gives the epoch's local date.
        mStorageEditCalendar.setInitializeDate(format.format(selectedDay));
        mStorageEditCalendar.setOnCalendarYearMonthChangedListener(new OnCalendarYearMonthChangedListener() {
            @Override
            public void onCalendarYearMonthChanged(int year, int month) {
                // Shown as e.g. "<year>年<month>月".
                mStorageEditCalendarMonth.setText(year + "年" + month + "月");
            }
        });
        mStorageEditCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarDateChanged(NDate nDate, boolean b) {
                // Only when b is true does a date change reset paging, the list, the selection and
                // the select-all label, and then query again. selectedDay takes the picked date at
                // the current time of day; the query only uses the day's boundaries, so the time
                // of day does not matter.
                if (b) {
                    marker = null;
                    videoList.clear();
                    selectedVideos.clear();
                    setTitleBarRight("全选");
                    adapter.notifyDataSetChanged();
                    selectedDay = nDate.localDate.toDateTimeAtCurrentTime().getMillis();
                    checkTokenThen(queryTask);
                }

            }

            @Override
            public void onCalendarStateChanged(boolean b) {
                // Shows the month layout and sets painter mode 101 when b is true, hides it and
                // sets 100 otherwise; notifyCalendar redraws the calendar with the new mode.
                if (b) {
                    mStorageEditCalendarLayout.setVisibility(View.VISIBLE);
                    calendarPainter.setBaselineMode(101);
                } else {
                    mStorageEditCalendarLayout.setVisibility(View.GONE);
                    calendarPainter.setBaselineMode(100);
                }
                mStorageEditCalendar.notifyCalendar();
            }
        });
    }

    /**
     * The stored value under "tokentime" plus the camera id is compared as a millisecond expiry.
     * For example, with a stored 1,000,000 and a current time of 999,999, run executes at once. At
     * 1,000,000 or later, or with no stored value (default 0), run is parked and the device is
     * connected.
     */
    public synchronized void checkTokenThen(Runnable run) {
        long timestamp = SharedPreferenceUtil.getLong(getBaseContext(), "tokentime" + cameraManager.getCameraId(), 0);
        if (System.currentTimeMillis() < timestamp) {
            run.run();
        } else {
            pendingAction = run;
            cameraManager.connectDevice(tokenCallback);
        }
    }

    /**
     * On success this refreshes cameraId and re-enters checkTokenThen with the parked action. The
     * action runs only if the stored expiry is now in the future; otherwise another connect
     * starts. On failure the parked action stays unrun.
     */
    BaseCallBack tokenCallback = new BaseCallBack() {
        @Override
        public void onFailure(int i, IOException e) {
            ToastUtil.show(getBaseContext(), "获取摄像机密码失败，请稍后进入");
        }

        @Override
        public void onSuccess(Object o) {
            cameraId = cameraManager.getAccessToken2();
            checkTokenThen(pendingAction);
        }
    };

    /**
     * Appends the new items, then re-sorts the whole list by start time, descending; for example,
     * start times 100 and 250 end up as 250, 100. It locks the activity, like checkTokenThen.
     */
    public synchronized void addVideos(List<AssistantVideoBean> list) {
        videoList.addAll(list);
        Collections.sort(videoList, new Comparator<AssistantVideoBean>() {
            @Override
            public int compare(AssistantVideoBean o1, AssistantVideoBean o2) {
                return (int) (o2.getStartTime() - o1.getStartTime());
            }
        });
    }

    /**
     * Converts the day's start and end from milliseconds to seconds and requests up to 1000
     * segments after the current marker. The progress dialog shown here is closed by the
     * callback's paths.
     */
    private Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            StorageVideoEditActivity.this.showProgressDialog(true);
            QNVodServerUtils.getInstance().getSegments(cameraId, DateUtils.getDayStartMillis(selectedDay) / 1000, DateUtils.getDayEndMillis(selectedDay) / 1000, marker, 1000, true, vodCallback);
        }
    };

    private QNVodServerUtils.RequestCallback vodCallback = new QNVodServerUtils.RequestCallback() {
        @Override
        public void onError(int i, String s) {
            cancelProgressDialog();
            ToastUtil.show(getBaseContext(), s);
        }

        @Override
        public void onFailure(Exception e) {
            cancelProgressDialog();
            ToastUtil.show(getBaseContext(), "加载失败，请检查网络");
        }

        @Override
        public void onSuccess(String result) {
            // A response that arrives after the activity began finishing is dropped, so no views
            // are touched.
            if (isFinishing()) {
                return;
            }
            SegmentResult bean = new Gson().fromJson(result, SegmentResult.class);
            // A null marker means this is the first page for the selected day, so old rows are
            // discarded before the new ones are merged.
            if (marker == null) {
                videoList.clear();
            }
            marker = bean.getMarker();
            List<AssistantVideoBean> videos = new ArrayList<>();
            for (int i = 0; i < bean.getItems().size(); i++) {
                long start = bean.getItems().get(i).getFrom();
                long end = bean.getItems().get(i).getTo();
                long startSelectDay = DateUtils.getDayStartMillis(selectedDay) / 1000;
                LogUtil.d("here start", start + "");
                AssistantVideoBean entity = new AssistantVideoBean();
                // Every cloud segment gets the same fixed content text and the type "cloud"; its
                // thumbnail comes from the item's frame.
                entity.setContent("监控区域有异常");
                entity.setTime(formatTime(start));
                entity.setStartTime(start);
                entity.setEndTime(end);
                entity.setType("cloud");
                entity.setImg(bean.getItems().get(i).getFrame());
                videos.add(entity);
            }
            addVideos(videos);
            adapter.notifyDataSetChanged();
            if (videoList.size() == 0) {
                mStorageEditRv.setVisibility(View.GONE);
                mStorageEditNullLayout.setVisibility(View.VISIBLE);
            } else {
                mStorageEditNullLayout.setVisibility(View.GONE);
                mStorageEditRv.setVisibility(View.VISIBLE);
            }
            cancelProgressDialog();
        }
    };

    /**
     * Takes seconds since the epoch and formats them in the device's time zone; for example, 90
     * seconds after a local midnight gives 00:01:30.
     */
    private String formatTime(long time) {
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Sends one segment deletion. Only retCode "00000" counts as success, and it sets RESULT_OK so
     * the calling activity is told something was deleted. The row was already removed locally
     * before this call, so a failure only shows a toast.
     */
    private void deleteVideo(String IMEI, long playTime, long endPlayTime) {
        ConnectService.getInstance().deleteSegment(IMEI, playTime, endPlayTime,
                new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int i, IOException e) {
                        ToastUtil.show(getBaseContext(), "删除失败");
                    }

                    @Override
                    public void onSuccess(BaseResult data) {
                        if (isFinishing()) {
                            return;
                        }
                        if (data.getRetCode().equals("00000")) {
                            StorageVideoEditActivity.this.setResult(Activity.RESULT_OK);
                            ToastUtil.show(getBaseContext(), "删除成功");
                        } else {
                            ToastUtil.show(getBaseContext(), "删除失败");
                        }

                    }
                });
    }
}
