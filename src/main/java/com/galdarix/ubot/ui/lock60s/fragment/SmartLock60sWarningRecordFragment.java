/*
 * Displays a lock's records as a list that pages in 20 entries at a time from
 * ConnectService.getMessagesByMac on scroll-up. The order of calls matters: intiView must build
 * the views, the list, the adapter and the load-more listener first. Then initDate reads the MAC
 * from the host activity, clears old rows, resets the page and loads page 0. Each reply appends to
 * the list shared with the adapter and updates totalCount, which governs whether more pages are
 * requested. An empty or failed first page hides the list behind the no-content placeholder.
 */
package com.galdarix.ubot.ui.lock60s.fragment;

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
import com.galdarix.ubot.ui.lock60s.activity.SmartLock60sRecordActivity;
import com.galdarix.ubot.ui.lock60s.adapter.SmartLock60sOpenRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmartLock60sWarningRecordFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RelativeLayout noContentLayout;
    private SmartRefreshLayout refreshLayout;
    private SmartLock60sOpenRecordAdapter adapter;
    /**
     * The same instance is shared with the adapter. It is null until intiView runs, and initDate
     * depends on it existing.
     */
    private List<MessageBeanNew> dataList;
    private TextView noContentText;

    /**
     * Zero-based page index. Load-more raises it before requesting, and a failed request lowers it
     * back.
     */
    private int pageIndex = 0;
    /**
     * Parsed from msgCount in each reply. A value of 0 stops all further paging.
     */
    private int totalCount = 0;
    private String deviceId;

    @Override
    public void initDate() {

        // Throws ClassCastException unless the host is SmartLock60sRecordActivity.
        deviceId = ((SmartLock60sRecordActivity) getActivity()).getMac();

        noContentText.setText("暂无开门记录");
        // Starting from an empty list and page 0 keeps old rows from mixing with the reload.
        dataList.clear();
        pageIndex = 0;
        loadMessages();
    }

    @Override
    public View intiView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_smart_lock_60s_record, null);
        refreshLayout = view.findViewById(R.id.dyiml_refresh_layout);
        recyclerView = view.findViewById(R.id.rl_smart_lock_60s_record);
        noContentLayout = view.findViewById(R.id.rl_no_content);
        noContentText = view.findViewById(R.id.tv_no_content_text);

        if (dataList == null) {
            dataList = new ArrayList<>();
        }


        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the list that loadMessages fills.
        adapter = new SmartLock60sOpenRecordAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);


        refreshLayout.setEnableRefresh(false);//不开启下拉刷新
        refreshLayout.setEnableLoadMore(true);//开启上拉加载
        refreshLayout.setEnableAutoLoadMore(true);
        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        classicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        classicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        classicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        classicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        classicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With 20 per page and totalCount 41: pageIndex 1 gives 40<41, so page 2 is fetched;
            // at pageIndex 2, 60≥41, so nothing more is fetched.
            if (totalCount != 0) {
                if ((pageIndex + 1) * 20 < totalCount) {
                    pageIndex++;
                    loadMessages();
                    return;
                }
            }
            // Stops the footer animation when no further page is fetched.
            refreshLayout.finishLoadMore();
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-timing span opened by onPageStart in onResume.
        MobclickAgent.onPageEnd("SmartLock60sWarningRecordFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SmartLock60sWarningRecordFragment");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //关闭刷新（加载更多）
    private void stopRefreshing() {
        if (null != refreshLayout) {
            // A 100 ms delayed post ends both footer and header states. It is skipped if the
            // layout is not yet inflated.
            refreshLayout.postDelayed(() -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 100);
        }
    }

    private void loadMessages() {
        // The page size 20 here must stay in step with the paging arithmetic. "0" is the argument
        // that varies among the sibling record fragments.
        ConnectService.getInstance().getMessagesByMac(pageIndex, 20, deviceId, "0", new BaseCallBack<MessagesBeanNew>() {
            @Override
            public void onFailure(int netWorkCode, IOException e) {
                cancelProgressDialog();
                stopRefreshing();

                if (pageIndex == 0) {
                    setContentVisible(false);
                } else {
                    // Restores the index the listener incremented, so the same page is retried on
                    // the next scroll.
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(MessagesBeanNew messagesBeanNew) {
                stopRefreshing();
                cancelProgressDialog();
                if (messagesBeanNew.isSuccess()) {
                    // After page 0, a null or empty result just returns and leaves the displayed
                    // rows as they are.
                    if (messagesBeanNew.getData().getMessages() == null) {
                        if (pageIndex == 0) {
                            setContentVisible(false);
                        }
                        return;
                    }
                    if (messagesBeanNew.getData().getMessages().size() == 0) {
                        if (pageIndex == 0) {
                            setContentVisible(false);
                        }
                        return;
                    }
                    setContentVisible(true);

                    try {
                        // An unparsable or missing count leaves totalCount at its previous value.
                        totalCount = Integer.parseInt(messagesBeanNew.getData().getMsgCount());
                    } catch (NumberFormatException e) {
                    }

                    dataList.addAll(messagesBeanNew.getData().getMessages());
                    adapter.setRecords(dataList);

                    if (totalCount != 0) {
                        // Example: totalCount 55 at pageIndex 2 gives 60≥55, so load-more is
                        // turned off.
                        if ((pageIndex + 1) * 20 >= totalCount) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // A failed-status reply on the first page shows the placeholder.
                    if (pageIndex == 0) {
                        setContentVisible(false);
                    }
                }
            }
        });

    }

    //true 显示记录列表，false 显示空内容提示
    private void setContentVisible(boolean visible) {
        // Switches visibility so exactly one of the list and the placeholder shows.
        if (visible) {
            refreshLayout.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
        }
    }
}
