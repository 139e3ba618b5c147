/*
 * Shows a device's unlock records as a paged list of twenty items per page, using message type "1"
 * in the ConnectService request and the MAC taken from the hosting NBLockControlRecordActivity.
 * intiView builds the list, the footer and the load-more listener. initDate then reads the device
 * id and requests page 0, so it must run after intiView. Each load-more pull advances pageIndex
 * and calls loadRecords, whose callback appends results to the shared messages list, updates
 * totalCount, and switches between the list and the empty-state layout.
 */
package com.galdarix.ubot.ui.lock_nb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.MessageBeanNew;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockControlRecordActivity;
import com.galdarix.ubot.ui.lock_nb.adapter.NBLockOpenRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc   ：开锁记录
 */
public class NBLockOpenRecordFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private NBLockOpenRecordAdapter adapter;
    private List<MessageBeanNew> messages;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page number sent to the server; a failed load of a later page steps it back by
     * one.
     */
    private int pageIndex = 0;     //页码
    /**
     * Server-reported total, parsed on each successful response; while it is 0 the load-more
     * listener fetches nothing.
     */
    private int totalCount = 0;        //记录总数

    private RelativeLayout noContentLayout;
    private TextView noContentText;

    private String deviceId;

    @Override
    public void initDate() {
        // The cast requires the host to be NBLockControlRecordActivity; any other activity throws
        // ClassCastException here.
        deviceId = ((NBLockControlRecordActivity) getActivity()).getMac();
        // noContentText is only assigned in intiView, so calling this earlier would throw
        // NullPointerException.
        noContentText.setText("暂无开门记录");
        loadRecords();
    }

    @Override
    public View intiView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_nb_lock_record, null);

        refreshLayout = view.findViewById(R.id.dyiml_refresh_layout);
        recyclerView = view.findViewById(R.id.rl_nb_lock_record);
        noContentLayout = view.findViewById(R.id.rl_no_content);
        noContentText = view.findViewById(R.id.tv_no_content_text);

        // Reusing an existing list keeps records already loaded if the view is rebuilt, and the
        // new adapter is built over that same list.
        if (messages == null) {
            messages = new ArrayList<>();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NBLockOpenRecordAdapter(getActivity(), messages);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        // These are static fields, so the texts are shared process-wide rather than set on this
        // footer alone.
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Fetches the next page only while records remain: with totalCount 45, pageIndex 0
                // gives 20 < 45 and page 1 is loaded, pageIndex 1 gives 40 < 45 and page 2 is
                // loaded, and pageIndex 2 gives 60, which stops.
                if (totalCount != 0 && (pageIndex + 1) * 20 < totalCount) {
                    pageIndex++;
                    loadRecords();
                } else {
                    // Ends the footer's loading state when there is nothing left to request.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics measures the time this page is visible.
        MobclickAgent.onPageEnd("NBLockOpenRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NBLockOpenRecordFragment");
    }

    private void loadRecords() {
        // The page size of 20 here must match the 20 used in the load-more check.
        ConnectService.getInstance().getMessagesByMac(pageIndex, 20, deviceId, "1", new BaseCallBack<MessagesBeanNew>() {
            @Override
            public void onFailure(int code, IOException error) {
                cancelProgressDialog();
                finishRefreshing();
                // A first-page failure shows the empty layout. On a later page, rolling pageIndex
                // back makes the next pull request the same page again.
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
                    // If the count cannot be parsed, totalCount keeps its previous value. On the
                    // first page that value is 0, so the size check below turns load-more off.
                    try {
                        totalCount = Integer.parseInt(mbn.getData().getMsgCount());
                    } catch (NumberFormatException e) {
                    }
                    // Pages are appended, so the list accumulates every page fetched so far.
                    messages.addAll(mbn.getData().getMessages());
                    adapter.updateRecords(messages);
                    // With 45 total, the list reaches 45 after pages 0, 1 and 2, and load-more is
                    // disabled.
                    if (messages.size() >= totalCount) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // An empty or unsuccessful later page leaves the current list shown unchanged.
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
     * Ends both the refresh and load-more states after 100 ms. The null check covers calls made
     * before intiView has created the layout.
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
