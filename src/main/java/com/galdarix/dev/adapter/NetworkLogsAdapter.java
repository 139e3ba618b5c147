/*
 * Renders grouped network request logs as an expandable list. Each group row shows a URL name and
 * two side-by-side bars whose widths scale with that group's success and failure counts. The scale
 * is a per-request pixel width worked out once in the constructor from the screen width and the
 * largest group total. Child rows show one request's time, method, duration and result, and pass
 * clicks to the listener set through setOnChildItemClickListener. Views are recycled through
 * holder objects kept in each view's tag.
 */
package com.galdarix.dev.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.dev.R;
import com.galdarix.dev.dao.NetworkRequestLog;
import com.galdarix.dev.dao.NetworkRequestLogDao;
import com.galdarix.dev.dao.NetworkRequestLogs;
import com.galdarix.dev.db.DbManager;
import com.welvarex.sydialoglib.manager.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetworkLogsAdapter extends BaseExpandableListAdapter {
    private List<NetworkRequestLogs> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * Pixels per request; it stays 0 when the list is empty or every group total is 0, and then
     * every bar has zero width.
     */
    private int part = 0;
    private OnChildItemClickListener onChildItemClickListener;
    private NetworkRequestLogDao dao;

    public NetworkLogsAdapter(Context context, List<NetworkRequestLogs> data) {
        this.mContext = context;
        // The caller's list is kept as given and the scale is computed from its contents now, so
        // later changes to the counts do not rescale part.
        this.mDataList = data;
        dao = DbManager.getInstance(context).getDaoSession().getNetworkRequestLogDao();
        int maxRequestCount = getMaxRequestCount();
        // The context must be an Activity, or this cast throws. The value from
        // ScreenUtil.dpToPx(context, 18.0F) is subtracted once for each side.
        int screenWidth = ScreenUtil.getScreenWidth((Activity) context) - ScreenUtil.dpToPx(context, 18.0F) * 2;
        // The guard avoids dividing by zero, and the division truncates: with 972 px of usable
        // width and a largest total of 12, part is 81, so 5 successes give a 405 px bar.
        if (maxRequestCount != 0)
            part = screenWidth / maxRequestCount;
        Log.i("dev", "part = " + part);
    }

    /**
     * Returns the largest success plus failure count over all groups, or 0 for an empty list.
     */
    private int getMaxRequestCount() {
        int max = 0;
        for (NetworkRequestLogs requestLogs : mDataList) {
            int count = requestLogs.getSuccessCount() + requestLogs.getFailedCount();
            if (count > max) {
                max = count;
            }
        }
        return max;
    }

    @Override
    public int getGroupCount() {
        return mDataList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every group needs a non-null child list, or this throws.
        return mDataList.get(i).getChildList().size();
    }

    @Override
    public Object getGroup(int i) {
        return mDataList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mDataList.get(i).getChildList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        // A recycled view already carries its holder in its tag, so the view lookups happen only
        // when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_network_logs, null);
            groupHolder = new GroupHolder(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        groupHolder.urlNameView.setText(mDataList.get(i).getUrlName());
        int successCount = mDataList.get(i).getSuccessCount();
        int failedCount = mDataList.get(i).getFailedCount();
        // The bars take the row's full height.
        RelativeLayout.LayoutParams successParams = new RelativeLayout.LayoutParams(part * successCount, RelativeLayout.LayoutParams.MATCH_PARENT);
        groupHolder.successView.setLayoutParams(successParams);
        RelativeLayout.LayoutParams failedParams = new RelativeLayout.LayoutParams(part * failedCount, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Placing the failed bar to the right of the success bar makes the two together span part
        // times the group total.
        failedParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_request_success);
        groupHolder.failedView.setLayoutParams(failedParams);
        // The counts become strings by concatenation, because setText with a bare int would be
        // read as a resource id.
        groupHolder.successView.setText(successCount+"");
        groupHolder.failedView.setText(failedCount+"");

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_network_log, null);
            childHolder = new ChildHolder(view);
            view.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) view.getTag();
        }

        NetworkRequestLog requestLog = mDataList.get(groupPosition).getChildList().get(childPosition);
        String createTime = requestLog.getCreateTime();
        // A new formatter is made on every bind and uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // createTime is read as epoch milliseconds held in a string; if it is null or not a
            // number, the exception is swallowed and the text view keeps whatever it showed
            // before.
            String formatCreateTime = formatter.format(new Date(Long.parseLong(createTime)));
            childHolder.createTimeView.setText(formatCreateTime);
        } catch (Exception e) {
        }
        childHolder.requestMethodView.setText(requestLog.getRequestMethod());
        childHolder.timeSpanView.setText("耗时：" + requestLog.getTimeSpan() + "ms");
        // The label and its colour are both set on every bind, so a recycled row never keeps the
        // colour of the other result.
        if (requestLog.getIsSuccess()) {
            childHolder.successFailedView.setText("成功");
            childHolder.successFailedView.setTextColor(mContext.getResources().getColor(R.color.green_0BDB23));
        } else {
            childHolder.successFailedView.setText("失败");
            childHolder.successFailedView.setTextColor(mContext.getResources().getColor(R.color.light_red));
        }
        // A new listener is set on every bind so it captures the current group and child
        // positions; clicks are dropped while no listener is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onItemClick(groupPosition, childPosition);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child clicks are handled by the listener on each row view rather than through the list's
        // selection.
        return false;
    }

    /**
     * Caches the group row's text views so recycled rows skip findViewById.
     */
    private class GroupHolder {
        TextView urlNameView;
        TextView successView;
        TextView failedView;

        private GroupHolder(View view) {
            urlNameView = (TextView) view.findViewById(R.id.tv_url_name);
            RelativeLayout successFailedView = (RelativeLayout) view.findViewById(R.id.rl_success_failed_view);
            successView = (TextView) view.findViewById(R.id.tv_request_success);
            failedView = (TextView) view.findViewById(R.id.tv_request_failed);
        }
    }

    /**
     * Caches the child row's four text views in the same way.
     */
    private class ChildHolder {
        TextView createTimeView;
        TextView requestMethodView;
        TextView timeSpanView;
        TextView successFailedView;

        private ChildHolder(View view) {
            createTimeView = (TextView) view.findViewById(R.id.tv_create_time);
            requestMethodView = (TextView) view.findViewById(R.id.tv_request_method);
            timeSpanView = (TextView) view.findViewById(R.id.tv_time_span);
            successFailedView = (TextView) view.findViewById(R.id.tv_success_failed);
        }
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.onChildItemClickListener = listener;
    }

    /**
     * Callback invoked when a child row of the log list is clicked.
     */
    public interface OnChildItemClickListener {

        /**
         * @param groupPosition The index of the group containing the clicked row.
         * @param childPosition The index of the clicked row within its group.
         */
        void onItemClick(int groupPosition, int childPosition);
    }
}
