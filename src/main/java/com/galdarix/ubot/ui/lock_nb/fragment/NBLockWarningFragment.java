/*
 * Shows a device's alarm records as a paged list of twenty items per page, using message type "0"
 * in the ConnectService request and the MAC from the hosting NBLockControlRecordActivity. intiView
 * must run first because it builds the list, footer and load-more listener and assigns the views
 * that initDate uses before requesting page 0. Each load-more pull raises pageIndex and calls
 * loadRecords. Its callback appends to the shared messages list, refreshes totalCount, and
 * switches between the list and the empty-state layout.
 */
package com.galdarix.ubot.ui.lock_nb.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.MessageBeanNew;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockControlRecordActivity;
import com.galdarix.ubot.ui.lock_nb.adapter.NBLockWarningRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBLockWarningFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private NBLockWarningRecordAdapter adapter;
    private List<MessageBeanNew> messages;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page index; a failed load of a later page decrements it so that page can be
     * retried.
     */
    private int pageIndex = 0;     //页码
    /**
     * Total reported by the server; while it is 0, load-more requests are not sent.
     */
    private int totalCount = 0;        //记录总数

    private RelativeLayout noContentLayout;
    private TextView noContentText;

    private String deviceId;

    @Override
    public void initDate() {
        // Throws ClassCastException unless the host is NBLockControlRecordActivity.
        deviceId = ((NBLockControlRecordActivity) getActivity()).getMac();
        // Depends on intiView having assigned noContentText.
        noContentText.setText("暂无报警记录");
        loadRecords();
    }

    @Override
    public View intiView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_nb_lock_record, null);

        refreshLayout = view.findViewById(R.id.dyiml_refresh_layout);
        recyclerView = view.findViewById(R.id.rl_nb_lock_record);
        noContentLayout = view.findViewById(R.id.rl_no_content);
        noContentText = view.findViewById(R.id.tv_no_content_text);

        // Keeps already-loaded records when the view is recreated; the new adapter wraps the same
        // list.
        if (messages == null) {
            messages = new ArrayList<>();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NBLockWarningRecordAdapter(getActivity(), messages);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // Static footer texts, shared by the whole process rather than tied to this footer
        // instance.
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with 30 records: pageIndex 0 gives 20 < 30, so page 1 loads; pageIndex 1
                // gives 40, so no further request is made.
                if (totalCount != 0 && (pageIndex + 1) * 20 < totalCount) {
                    pageIndex++;
                    loadRecords();
                } else {
                    // Stops the footer's loading animation when no request is made.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume.
        MobclickAgent.onPageEnd("NBLockWarningFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NBLockWarningFragment");
    }

    private void loadRecords() {
        // Page size 20 must agree with the 20 in the load-more condition.
        ConnectService.getInstance().getMessagesByMac(pageIndex, 20, deviceId, "0", new BaseCallBack<MessagesBeanNew>() {
            @Override
            public void onFailure(int code, IOException error) {
                cancelProgressDialog();
                finishRefreshing();
                // Page 0 failing shows the empty layout. A later page failing restores pageIndex
                // so the next pull asks for the same page.
                if (pageIndex == 0) {
                    showContent(false);
                } else {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(MessagesBeanNew mbn) {
                finishRefreshing();
                cancelProgressDialog();
                if (mbn.isSuccess() && mbn.getData().getMessages() != null && mbn.getData().getMessages().size() != 0) {
                    showContent(true);
                    // An unparsable count leaves totalCount unchanged; if it is still 0, the size
                    // check below disables load-more.
                    try {
                        totalCount = Integer.parseInt(mbn.getData().getMsgCount());
                    } catch (NumberFormatException e) {
                    }
                    // New records are appended after those from earlier pages.
                    messages.addAll(mbn.getData().getMessages());
                    adapter.updateRecords(messages);
                    // With 30 total, pages 0 and 1 bring the list to 30, which turns load-more
                    // off.
                    if (messages.size() >= totalCount) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // Only the first page switches to the empty layout; later empty pages keep the
                    // existing list.
                    if (pageIndex == 0) {
                        showContent(false);
                    }
                }
            }
        });
    }

    private void showContent(boolean showContent) {
        if (showContent) {
            refreshLayout.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The delayed post ends both refresh and load-more states after 100 ms; the null check guards
     * calls made before the layout exists.
     */
    private void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }, 100);
        }
    }

}
