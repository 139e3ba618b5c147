/*
 * Shows one device's smart-door log entries as a paged list, filtered by log type and by day and
 * grouped under date headers. onCreate wires up the load-more listener, the list and the month
 * calendar, then fetches the type catalogue and the first page. A filter tap in onViewClicked or a
 * day tap on the calendar sets typeCode or dateFilter, resets pageNo to 0 and calls loadLogs.
 * loadLogs clears logs on page 0, appends each page's items, and rebuildListItems then turns logs
 * into the header-and-row list the adapter shows. Every load shares requestSeq, so only the newest
 * response may change logs, pageNo, total or the refresh state.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.adapter.SmartDoorLogListAdapter;
import com.galdarix.ubot.ui.door.bean.SmartDoorLogBean;
import com.galdarix.ubot.ui.door.bean.SmartDoorLogResult;
import com.galdarix.ubot.ui.door.bean.SmartDoorLogTypeBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.NDate;
import com.necer.listener.OnMonthSelectListener;
import com.necer.listener.OnYearMonthChangedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SmartDoorLogListActivity extends TitleBarActivity {

    private Context context;

    /**
     * Read once from the launching intent's "deviceId" extra and passed unchanged to every log
     * query, including when it is null.
     */
    private String deviceId;
    /**
     * Set only by selectType, from a lookup of the shown type label in logTypes. It is null until
     * a label matches a catalogue name, and it is passed to the query as is.
     */
    private String typeCode;

    @BindView(R.id.tv_month_choice)
    TextView tvMonthChoice;
    @BindView(R.id.calendar)
    MonthCalendar calendar;
    @BindView(R.id.cb_type_all)
    CheckBox cbTypeAll;
    @BindView(R.id.cb_type_identify)
    CheckBox cbTypeIdentify;
    @BindView(R.id.cb_type_lock)
    CheckBox cbTypeLock;
    @BindView(R.id.cb_type_basic)
    CheckBox cbTypeBasic;
    @BindView(R.id.cb_type_alarm)
    CheckBox cbTypeAlarm;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.layout_type_content)
    ConstraintLayout layoutTypeContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.layout_date_content)
    ConstraintLayout layoutDateContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private SmartDoorLogListAdapter adapter;

    /**
     * Replaced as a whole by loadLogTypes, and it may become null if the server sends no data,
     * which is why findTypeCode checks for null.
     */
    private List<SmartDoorLogTypeBean> logTypes = new ArrayList<>();

    /**
     * Raw entries from every page loaded so far under the current filters, in the order they
     * arrived. loadLogs clears it whenever a page-0 request starts.
     */
    private List<SmartDoorLogBean> logs = new ArrayList<>();
    /**
     * Elements are String headers and SmartDoorLogBean rows mixed together, and the adapter gets
     * this same list instance on every rebuild.
     */
    private List<Object> listItems = new ArrayList<>(); //分组后的logs，添加了日期项
    /**
     * A yyyy-MM-dd string for the last clicked day. It stays null until a day is clicked and is
     * never cleared afterwards.
     */
    private String dateFilter;
    /**
     * 0 means a fresh query that resets the list. After each successful response it holds the
     * server's currentPageNo instead of the local count.
     */
    private int pageNo = 0;
    private int pageSize = 100;
    /**
     * The server's total entry count for the current filters, compared with logs.size() to decide
     * whether another page exists.
     */
    private int total = 0;
    /**
     * Counts log requests. Only the response to the latest request is applied.
     */
    private int requestSeq = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_log_list);
        // Must run after setContentView, because the binder looks every field's view up in the
        // inflated layout.
        ButterKnife.bind(this);
        context = this;

        setTitleLayoutGone();
        setTitleBarCenter("日志管理");

        deviceId = getIntent().getStringExtra("deviceId");

        // Example: with total 250 and 100 entries loaded, pageNo goes from 0 to 1 and the next
        // page is requested. Once logs.size() reaches total, the footer switches to its
        // no-more-data state instead.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (logs.size() < total) {
                    // The increment happens before the request, and both failure paths in loadLogs
                    // decrement it again so the same page is retried.
                    pageNo++;
                    loadLogs();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new SmartDoorLogListAdapter(this);
        recyclerView.setAdapter(adapter);

        calendar.setOnYearMonthChangeListener(new OnYearMonthChangedListener() {
            @Override
            public void onYearMonthChanged(BaseCalendar calendar, int year, int month, boolean local) {
                // The month given by this listener is shown as is. The header text built in
                // onCreate adds 1 because Calendar.MONTH is zero-based.
                tvMonthChoice.setText(year + "年" + month + "月");
            }
        });
        calendar.setOnMonthSelectListener(new OnMonthSelectListener() {
            @Override
            public void onMonthSelect(NDate nDate, boolean isClick) {
                // Only user clicks change the filter, so paging the calendar or jumpDate does not
                // trigger a reload.
                if (isClick) {
                    // dateFormat is an instance field initialised at its declaration, so it is
                    // ready before onCreate registers this listener.
                    dateFilter = dateFormat.format(nDate.localDate.toDate());
                    tvDate.setText(dateFilter);
                    pageNo = 0;
                    loadLogs();
                }
            }
        });
        // Bounds the calendar between the fixed start date and today, and opens it on today, all
        // as yyyy-MM-dd strings.
        calendar.setDateInterval("2020-01-01", getToday(), getToday());

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        // Calendar.MONTH is zero-based, so March gives 2 and is shown as 3月.
        tvMonthChoice.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");

        // Both calls are asynchronous and are not ordered, and this first query is sent while
        // typeCode and dateFilter are still null.
        loadLogTypes();
        loadLogs();
    }

    @OnClick({R.id.layout_type, R.id.layout_date, R.id.layout_type_content, R.id.layout_date_content,
            R.id.iv_month_last, R.id.iv_month_next, R.id.cb_type_all, R.id.cb_type_identify, R.id.cb_type_lock,
            R.id.cb_type_basic, R.id.cb_type_alarm})
    public void onViewClicked(View view) {
        // Opening either header panel closes the other one. A panel's container closes only
        // itself. The arrows page the calendar, and each type checkbox selects its type and
        // reloads from page 0.
        switch (view.getId()) {
            case R.id.layout_type:
                if (layoutTypeContent.getVisibility() == View.VISIBLE) {
                    setFilterPanelState(layoutTypeContent, View.GONE, tvType, R.color.c333333, ivType,
                            R.drawable.xuanz_1);
                } else {
                    setFilterPanelState(layoutTypeContent, View.VISIBLE, tvType, R.color.blue_5F84EE, ivType,
                            R.drawable.xuanze_2);
                    // Re-applying the shown label syncs the checkboxes and recomputes typeCode,
                    // which can now match if the catalogue arrived after the label was set.
                    selectType(tvType.getText().toString());
                    setFilterPanelState(layoutDateContent, View.GONE, tvDate, R.color.c333333, ivDate,
                            R.drawable.xuanz_1);
                }

                break;
            case R.id.layout_date:
                if (layoutDateContent.getVisibility() == View.VISIBLE) {
                    setFilterPanelState(layoutDateContent, View.GONE, tvDate, R.color.c333333, ivDate,
                            R.drawable.xuanz_1);
                } else {
                    setFilterPanelState(layoutDateContent, View.VISIBLE, tvDate, R.color.blue_5F84EE, ivDate,
                            R.drawable.xuanze_2);
                    String selectDate = tvDate.getText().toString();
                    // Reopening the date panel moves the calendar to the chosen day once the title
                    // holds a date written by the month-select listener rather than the literal
                    // 日期.
                    if (!selectDate.equals("日期")) {
                        calendar.jumpDate(selectDate);
                    }
                    setFilterPanelState(layoutTypeContent, View.GONE, tvType, R.color.c333333, ivType,
                            R.drawable.xuanz_1);

                }
                break;
            // Tapping the panel container closes it without changing typeCode or reloading.
            case R.id.layout_type_content:
                setFilterPanelState(layoutTypeContent, View.GONE, tvType, R.color.c333333, ivType,
                        R.drawable.xuanz_1);
                break;
            case R.id.layout_date_content:
                setFilterPanelState(layoutDateContent, View.GONE, tvDate, R.color.c333333, ivDate,
                        R.drawable.xuanz_1);
                break;
            case R.id.iv_month_last:
                calendar.toLastPager();
                break;
            case R.id.iv_month_next:
                calendar.toNextPager();
                break;
            case R.id.cb_type_all:
                // Resetting pageNo to 0 makes loadLogs clear the old entries, and a successful
                // response closes the open panel.
                selectType(cbTypeAll.getText().toString());
                pageNo = 0;
                loadLogs();
                break;
            case R.id.cb_type_identify:
                selectType(cbTypeIdentify.getText().toString());
                pageNo = 0;
                loadLogs();
                break;
            case R.id.cb_type_lock:
                selectType(cbTypeLock.getText().toString());
                pageNo = 0;
                loadLogs();
                break;
            case R.id.cb_type_basic:
                selectType(cbTypeBasic.getText().toString());
                pageNo = 0;
                loadLogs();
                break;
            case R.id.cb_type_alarm:
                selectType(cbTypeAlarm.getText().toString());
                pageNo = 0;
                loadLogs();
                break;
        }
    }

    /**
     * Failures only show a toast, so logTypes keeps its previous value (an empty list at start)
     * and findTypeCode returns null until a load succeeds.
     */
    private void loadLogTypes() {
        ConnectService.getInstance().getDoorLogTypes(new BaseCallBack<BaseDataResult<List<SmartDoorLogTypeBean>>>() {

            @Override
            public void onFailure(int statusCode, IOException e) {
                ToastUtil.show(context, "获取日志类型失败");
            }

            @Override
            public void onSuccess(BaseDataResult<List<SmartDoorLogTypeBean>> result) {
                if (result != null && result.isSuccess()) {
                    logTypes = result.getData();
                } else {
                    ToastUtil.show(context, "获取日志类型失败");
                }
            }
        });
    }

    /**
     * Rebuilds the displayed list from scratch by walking logs in order and inserting a header
     * each time the date part changes. Example: entries dated D1, D1, D2 give [D1, e1, e2, D2,
     * e3], and a date that reappears after another date gets a second header.
     */
    private void rebuildListItems() {

        listItems.clear();

        String tmpDate = "";
        for (int i = 0; i < logs.size(); i++) {
            // The day key is the text before the first space of createTime, compared as a string
            // with getToday's yyyy-MM-dd output.
            String date = logs.get(i).getCreateTime().split(" ")[0];
            if (!date.equals(tmpDate)) {
                // Today's group gets the literal 今天 header instead of its date.
                if (date.equals(getToday())) {
                    listItems.add("今天");
                } else {
                    listItems.add(date);
                }
                tmpDate = date;
            }
            listItems.add(logs.get(i));
        }

        adapter.setLogs(listItems);

    }

    /**
     * Makes the five checkboxes act as a single choice: only a box whose label equals type stays
     * checked, and if no label matches, all five end up unchecked.
     */
    private void selectType(String type) {
        tvType.setText(type);
        typeCode = findTypeCode(type);
        if (cbTypeAll.getText().toString().equals(type)) {
            cbTypeAll.setChecked(true);
        } else {
            cbTypeAll.setChecked(false);
        }
        if (cbTypeIdentify.getText().toString().equals(type)) {
            cbTypeIdentify.setChecked(true);
        } else {
            cbTypeIdentify.setChecked(false);
        }
        if (cbTypeLock.getText().toString().equals(type)) {
            cbTypeLock.setChecked(true);
        } else {
            cbTypeLock.setChecked(false);
        }
        if (cbTypeBasic.getText().toString().equals(type)) {
            cbTypeBasic.setChecked(true);
        } else {
            cbTypeBasic.setChecked(false);
        }
        if (cbTypeAlarm.getText().toString().equals(type)) {
            cbTypeAlarm.setChecked(true);
        } else {
            cbTypeAlarm.setChecked(false);
        }
    }

    /**
     * Linear search of logTypes for the first entry whose name equals the shown label, returning
     * its code. It returns null when logTypes is null or no name matches. The logging calls have
     * no effect on the result.
     */
    private String findTypeCode(String type) {
        LogUtil.d(SmartDoorLogListActivity.class.getSimpleName(), "type:" + type);
        LogUtil.d(SmartDoorLogListActivity.class.getSimpleName(), "logTypes:" + logTypes);
        if (logTypes != null) {
            Log.e(SmartDoorLogListActivity.class.getSimpleName(), "logTypes:" + logTypes.size());
            for (int i = 0; i < logTypes.size(); i++) {
                LogUtil.d(SmartDoorLogListActivity.class.getSimpleName(), "logTypes-i-type:" + logTypes.get(i).getName());
                LogUtil.d(SmartDoorLogListActivity.class.getSimpleName(), "logTypes-i-code:" + logTypes.get(i).getCode());
                if (type.equals(logTypes.get(i).getName())) {
                    return logTypes.get(i).getCode();
                }
            }
        }
        return null;
    }

    private void loadLogs() {
        // A page-0 load drops the old entries and ends any load-more animation still running from
        // an earlier page.
        if (pageNo == 0) {
            logs.clear();
            total = 0;
            refreshLayout.finishLoadMore();
        }
        // Increments requestSeq before the request is sent, so any callback from an older request
        // sees a mismatch and returns without touching state.
        final int seq = ++requestSeq;
        ConnectService.getInstance().queryDoorLogs(deviceId, typeCode, dateFilter, String.valueOf(pageNo),
                String.valueOf(pageSize), new BaseCallBack<BaseDataResult<SmartDoorLogResult>>() {

                    @Override
                    public void onFailure(int statusCode, IOException e) {
                        if (seq != requestSeq) {
                            return;
                        }
                        ToastUtil.show(context, "获取数据失败");
                        if (pageNo == 0) {
                            cancelProgressDialog();
                        }
                        // Undoes the increment from onLoadMore. Example: a failed request for page
                        // 2 puts pageNo back to 1, so the next scroll asks for page 2 again.
                        if (pageNo > 0) {
                            refreshLayout.finishLoadMore(false);
                            pageNo--;
                        }
                    }

                    @Override
                    public void onSuccess(BaseDataResult<SmartDoorLogResult> result) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (pageNo == 0) {
                            cancelProgressDialog();
                        }
                        // A successful response closes whichever filter panel is open.
                        if (layoutTypeContent.getVisibility() == View.VISIBLE) {
                            setFilterPanelState(layoutTypeContent, View.GONE, tvType, R.color.c333333, ivType,
                                    R.drawable.xuanz_1);
                        }
                        if (layoutDateContent.getVisibility() == View.VISIBLE) {
                            setFilterPanelState(layoutDateContent, View.GONE, tvDate, R.color.c333333, ivDate,
                                    R.drawable.xuanz_1);
                        }
                        if (result != null && result.isSuccess()) {
                            if (pageNo > 0) {
                                refreshLayout.finishLoadMore(true);
                            } else {
                                // After a fresh query, this clears an earlier no-more-data state
                                // so load-more works again under the new filters.
                                refreshLayout.setNoMoreData(false);
                            }
                            total = result.getData().getTotal();
                            // Taking the server's page number keeps later onLoadMore increments in
                            // step with the server's count.
                            pageNo = result.getData().getCurrentPageNo();
                            if (result.getData().getItems() != null) {
                                // A null items list adds nothing, but the list is still rebuilt so
                                // headers match logs.
                                logs.addAll(result.getData().getItems());
                            }
                            rebuildListItems();
                        } else {
                            // Shows the server's retInfo text when a result object exists,
                            // otherwise a generic failure message.
                            ToastUtil.show(context, result != null ? result.getRetInfo() : "获取数据失败");
                            if (pageNo > 0) {
                                refreshLayout.finishLoadMore(false);
                                pageNo--;
                            }
                        }
                    }
                });
    }

    /**
     * Sets a filter panel's visibility, its title's colour resource and its icon resource.
     */
    private void setFilterPanelState(ConstraintLayout layout, int visibility, TextView title, int colorRes, ImageView icon,
                                     int iconRes) {
        layout.setVisibility(visibility);
        title.setTextColor(getResources().getColor(colorRes));
        icon.setImageResource(iconRes);
    }

    /**
     * Shared by getToday and the month-select listener. Its yyyy-MM-dd pattern must match the day
     * key taken from createTime. SimpleDateFormat keeps mutable state, so it must be used from one
     * thread at a time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Formats the current device time in the default time zone. rebuildListItems calls it once per
     * entry.
     */
    private String getToday() {

        long time = System.currentTimeMillis();
        Date date = new Date(time);

        return dateFormat.format(date);
    }
}
