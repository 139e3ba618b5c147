/*
 * Lists recorded network requests from the local database as an expandable list. Each
 * NetworkRequestLogs row is a group with a URL, and its children are the NetworkRequestLog rows
 * with that URL. initData loads all groups, sorts them, attaches each group's children through
 * queryLogsByUrl and then sets the adapter. Tapping a child opens NetworkLogDetialsActivity with
 * that log as the "requestLog" extra.
 */
package com.galdarix.dev.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.dev.R;
import com.galdarix.dev.adapter.NetworkLogsAdapter;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.dao.NetworkRequestLog;
import com.galdarix.dev.dao.NetworkRequestLogDao;
import com.galdarix.dev.dao.NetworkRequestLogs;
import com.galdarix.dev.dao.NetworkRequestLogsDao;
import com.galdarix.dev.db.DbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @desc 接口请求日志
 */
public class NetworkRequestLogsActivity extends BaseActivity {

    private ExpandableListView logList;

    private TextView titleView;

    private ImageView backButton;

    private NetworkLogsAdapter logsAdapter;

    private NetworkRequestLogsDao logsDao;
    private NetworkRequestLogDao logDao;

    /**
     * Replaced wholesale in initData. The child click listener reads from this list, so its
     * positions refer to the sorted order.
     */
    private List<NetworkRequestLogs> logGroups = new ArrayList<>();

    @Override
    public void initData() {
        titleView.setText("NetworkLogs");
        // Both DAOs come from the same DbManager session. logDao must be set before the loop below
        // calls queryLogsByUrl.
        logsDao = DbManager.getInstance(this).getDaoSession().getNetworkRequestLogsDao();
        logDao = DbManager.getInstance(this).getDaoSession().getNetworkRequestLogDao();
        logGroups = logsDao.queryBuilder().build().list();
        Collections.sort(logGroups, new Comparator<NetworkRequestLogs>() {
            @Override
            public int compare(NetworkRequestLogs o1, NetworkRequestLogs o2) {
                // Compares the string forms of createTime with o2 before o1, giving descending
                // text order. A null time becomes the text "null" instead of throwing.
                return (o2.getCreateTime() + "").compareTo(o1.getCreateTime() + "");
            }

        });
        for (int i = 0; i < logGroups.size(); i++) {
            String url = logGroups.get(i).getUrl();
            // Groups with a null or empty URL are skipped and get no child list assigned here.
            if (TextUtils.isEmpty(url)) continue;
            logGroups.get(i).setChildList(queryLogsByUrl(url));
        }
        logsAdapter = new NetworkLogsAdapter(this, logGroups);
        logList.setAdapter(logsAdapter);

        logsAdapter.setOnChildItemClickListener(new NetworkLogsAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                // The log object is passed as an Intent extra, so it must be a Serializable or
                // Parcelable type.
                NetworkRequestLog requestLog = logGroups.get(groupPosition).getChildList().get(childPosition);
                startActivity(new Intent(NetworkRequestLogsActivity.this, NetworkLogDetialsActivity.class).putExtra("requestLog", requestLog));
            }
        });
    }

    @Override
    public void initView() {
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findView(R.id.tv_title);
        logList = (ExpandableListView) findView(R.id.elv_request_logs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_back) {
            removeActivity(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_request_logs;
    }

    /**
     * Returns every log whose Url equals url, sorted by createTime in descending order. The
     * comparator calls compareTo directly, so every matching row needs a non-null createTime.
     */
    public List<NetworkRequestLog> queryLogsByUrl(String url) {
        List<NetworkRequestLog> requestLogs = logDao.queryBuilder()
                .where(NetworkRequestLogDao.Properties.Url.eq(url))
                .build().list();
        Collections.sort(requestLogs, new Comparator<NetworkRequestLog>() {
            @Override
            public int compare(NetworkRequestLog o1, NetworkRequestLog o2) {
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });
        return requestLogs;
    }
}
