/*
 * Base screen with two pull-to-refresh lists, one of tag names and one of ranked song names.
 * Subclasses supply loading and click handling through four abstract methods. onCreate builds the
 * adapters and headers, attaches the refresh listeners and then calls loadData(true), which starts
 * both loads. Results arrive in one of two ways. rankCallback and tagCallback copy MusicBean names
 * into rankNames and tagNames, while updateRankList and updateTagList take raw strings. Either
 * way, the names are pushed to the adapters. Refresh spinners are stopped by timed posts through a
 * shared static handler, not by the results. Load-more is switched on or off from the
 * activityControl state.
 */
package com.galdarix.ubot.ui.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.BaseRecyclerAdapter;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.adapter.MusicChannelCloudTagAdapter;
import com.galdarix.ubot.ui.music.adapter.MusicRankAdapter;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both adapter listener interfaces so the adapters call back into this activity, which
 * hands each click to a subclass.
 */
public abstract class MusicChannelCloudActivity extends MusicBaseActivity implements BaseRecyclerAdapter.OnItemClickListener, MusicChannelCloudTagAdapter.TagClickListener {

    /**
     * refreshLayout wraps the tag list (cloudContentPulllv) and musicRefreshLayout wraps the rank
     * list (musicCloudContentPullv), as wired in initViews2.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cloud_content_pulllv)
    RecyclerView cloudContentPulllv;

    @BindView(R.id.music_cloud_content_pulllv)
    RecyclerView musicCloudContentPullv;
    @BindView(R.id.hot_music_refresh_layout)
    SmartRefreshLayout musicRefreshLayout;
    private MusicRankAdapter musicRankAdapter;
    private MusicChannelCloudTagAdapter tagAdapter;
    /**
     * The bean lists hold the last non-empty result from the callbacks. The callbacks build the
     * name lists from them in the same order.
     */
    protected List<MusicBean> rankBeans = new ArrayList<>();
    protected List<MusicBean> tagBeans = new ArrayList<>();
    protected List<String> rankNames = new ArrayList<>();
    /**
     * Static, so every instance of every subclass posts its scheduleFinish timers through this one
     * handler.
     */
    public static Handler delayHandler = new Handler();
    /**
     * Pull-down refresh resets these to 0. This class never advances them.
     */
    protected int tagPageIndex = 0;
    protected int rankPageIndex = 0;
    /**
     * On success, the rank data is replaced wholesale. A null or empty result shows a toast and
     * keeps the names already shown.
     */
    protected BaseCallBack<List<MusicBean>> rankCallback = new BaseCallBack<List<MusicBean>>() {
        @Override
        public void onSuccess(List<MusicBean> result) {
            // Dismissed before any branch, so the loading dialog closes on both the empty and the
            // filled outcome.
            dismissLoadingDialog();
            if (result == null || result.isEmpty()) {
                ToastUtil.show(MusicChannelCloudActivity.this, "\u83b7\u53d6\u70ed\u95e8\u699c\u5931\u8d25");
                return;
            }
            // The lists are nulled in onDestroy, so a late result recreates them here instead of
            // throwing.
            if (rankBeans == null) {
                rankBeans = new ArrayList<>();
            } else {
                rankBeans.clear();
            }
            rankBeans.addAll(result);
            if (rankNames == null) {
                rankNames = new ArrayList<>();
            } else {
                rankNames.clear();
            }
            for (int i = 0; i < rankBeans.size(); i++) {
                rankNames.add(rankBeans.get(i).getName());
            }
            musicRankAdapter.setDataList(rankNames);
            if (musicRefreshLayout == null)
                return;
            // Rank load-more is off while activityControl reports playing. It is on otherwise,
            // including when activityControl is null.
            if (activityControl != null && activityControl.isPlaying())
                musicRefreshLayout.setEnableLoadMore(false);
            else
                musicRefreshLayout.setEnableLoadMore(true);
        }

        // If no ranks have loaded yet, load-more is turned off so the user can't page an empty
        // list. Codes 160 and 162 show the exception's message, 161 only turns load-more off, and
        // any other code shows the fixed toast.
        @Override
        public void onFailure(int errorCode, IOException e) {
            dismissLoadingDialog();
            if (rankNames == null || rankNames.size() == 0) {
                if (musicRefreshLayout != null)
                    musicRefreshLayout.setEnableLoadMore(false);
            }
            if (errorCode == 160 || errorCode == 162) {
                ToastUtil.show(context, e.getMessage());
            } else if (errorCode == 161) {
                if (musicRefreshLayout != null)
                    musicRefreshLayout.setEnableLoadMore(false);
            } else {
                ToastUtil.show(context, "\u83b7\u53d6\u70ed\u95e8\u699c\u5931\u8d25");
            }

        }
    };

    protected List<String> tagNames = new ArrayList<>();
    /**
     * Same flow as rankCallback, except that it leaves the loading dialog alone and gates tag
     * load-more on isShuffle() instead of isPlaying().
     */
    protected BaseCallBack<List<MusicBean>> tagCallback = new BaseCallBack<List<MusicBean>>() {
        @Override
        public void onSuccess(List<MusicBean> result) {
            if (result == null || result.isEmpty()) {
                ToastUtil.show(MusicChannelCloudActivity.this, "\u83b7\u53d6\u70ed\u95e8\u6807\u7b7e\u5931\u8d25");
                return;
            }
            if (tagBeans == null) {
                tagBeans = new ArrayList<>();
            } else {
                tagBeans.clear();
            }
            LogUtil.d("uhome", "@@@@@@@@@ result = " + result.toString());
            tagBeans.addAll(result);
            if (tagNames == null) {
                tagNames = new ArrayList<>();
            } else {
                tagNames.clear();
            }
            for (int i = 0; i < tagBeans.size(); i++) {
                tagNames.add(tagBeans.get(i).getName());
            }
            tagAdapter.setDataList(tagNames);
            if (refreshLayout == null)
                return;
            if (activityControl != null && activityControl.isShuffle())
                refreshLayout.setEnableLoadMore(false);
            else
                refreshLayout.setEnableLoadMore(true);
        }

        // For the tag list, 160, 162 and any unlisted code all show the same toast. Only 161 is
        // handled differently, by turning load-more off without a toast.
        @Override
        public void onFailure(int errorCode, IOException e) {
            if (tagNames == null || tagNames.size() == 0) {
                refreshLayout.setEnableLoadMore(false);
            }
            if (errorCode == 160 || errorCode == 162) {
                ToastUtil.show(context, "\u547d\u4ee4\u53d1\u9001\u5931\u8d25");
            } else if (errorCode == 161) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                ToastUtil.show(context, "\u547d\u4ee4\u53d1\u9001\u5931\u8d25");
            }
        }
    };

    /**
     * Stops both layouts' spinners 100 ms after being called. The null checks cover a layout that
     * is no longer bound when the timer fires.
     */
    private void finishRefreshAndLoad() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(() -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 100);
        }
        if (musicRefreshLayout != null) {
            musicRefreshLayout.postDelayed(() -> {
                musicRefreshLayout.finishRefresh();
                musicRefreshLayout.finishLoadMore();
            }, 100);
        }
    }

    /**
     * Result code 99 is passed up to whichever activity started this one, and this screen closes.
     * Other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99) {
            setResult(99);
            finish();
        }
    }

    /**
     * Pull-down resets the page index, re-enables load-more and reloads from the start. Pull-up
     * loads more only if the list already has names; otherwise it just stops the spinner after 1
     * second. In every case the spinner stops on a timer (3 s), however long the load takes.
     */
    private void bindRefreshListeners() {
        // 音乐标签列表刷新和加载更多
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            scheduleFinish(3);
            refreshLayout.setEnableLoadMore(true);
            tagPageIndex = 0;
            loadTagData(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (tagNames != null && tagNames.size() != 0) {
                scheduleFinish(3);
                loadTagData(false);
            } else {
                scheduleFinish(1);
            }
        });
        // 热门歌曲榜单刷新和加载更多
        musicRefreshLayout.setOnRefreshListener(refreshLayout -> {
            scheduleFinish(3);
            musicRefreshLayout.setEnableLoadMore(true);
            rankPageIndex = 0;
            loadRankData(true);
        });
        musicRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (rankNames != null && rankNames.size() != 0) {
                scheduleFinish(3);
                loadRankData(false);
            } else {
                scheduleFinish(1);
            }
        });
    }

    /**
     * Starts a full load of both lists. The spinners are stopped after 3 s, and the loading dialog
     * is given a 15000 ms delay. The tag load goes first. The rank load waits 1000 ms when
     * activityControl.getCurrentIndex() returns 2 and starts at once otherwise. Unlike the
     * callbacks, this dereferences activityControl without a null check.
     */
    protected void loadData(boolean isRefresh) {
        scheduleFinish(3);
        showLoadingDialogAndDelayCancel2(15000);
        loadTagData(isRefresh);
        if (activityControl.getCurrentIndex() == 2) {
            handler.postDelayed(() -> {
                loadRankData(isRefresh);
            }, 1000);
        } else {
            loadRankData(isRefresh);
        }
    }

    // Finishes the refresh and load-more of both lists after the given number of seconds.
    protected void scheduleFinish(int delaySecond) {
        // Seconds are turned into milliseconds, so scheduleFinish(3) posts with a 3000 ms delay.
        delayHandler.postDelayed(() -> finishRefreshAndLoad(), delaySecond * 1000);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initViews2 creates the adapters and uses the bound layouts, and
        // bindRefreshListeners needs those layouts. loadData comes last because its callbacks call
        // setDataList on the adapters.
        setContentView(R.layout.activity_music_control_channel_cloud);

        initViews2();
        bindRefreshListeners();
        loadData(true);
    }

    private void initViews2() {
        setNameText(getString(R.string.yun_yinyue));
        hideRightTextAndIcon();
        musicRankAdapter = new MusicRankAdapter(this);
        tagAdapter = new MusicChannelCloudTagAdapter();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        musicRefreshLayout.setEnableRefresh(true);
        musicRefreshLayout.setEnableLoadMore(true);
        // These label strings are static fields of the library classes, so each assignment applies
        // to every ClassicsFooter and ClassicsHeader in the process. The second block below
        // repeats the same values.
        ClassicsFooter mClassicsFooter1 = new ClassicsFooter(this);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "\u4e0a\u62c9\u52a0\u8f7d\u4e0b\u4e00\u9875";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "\u6b63\u5728\u52a0\u8f7d...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "\u653e\u5f00\u4ee5\u52a0\u8f7d";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "\u52a0\u8f7d\u5b8c\u6210";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "\u52a0\u8f7d\u5931\u8d25";
        refreshLayout.setRefreshFooter(mClassicsFooter1);
        ClassicsHeader mClassicsHeader1 = new ClassicsHeader(this).setEnableLastTime(false);
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "\u4e0b\u62c9\u52a0\u8f7d\u4e0a\u4e00\u9875";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "\u6b63\u5728\u52a0\u8f7d...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "\u653e\u5f00\u4ee5\u52a0\u8f7d";
        ClassicsHeader.REFRESH_HEADER_FINISH = "\u52a0\u8f7d\u5b8c\u6210";
        ClassicsHeader.REFRESH_HEADER_FAILED = "\u52a0\u8f7d\u5931\u8d25";
        refreshLayout.setRefreshHeader(mClassicsHeader1);

        ClassicsFooter mClassicsFooter2 = new ClassicsFooter(this);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "\u4e0a\u62c9\u52a0\u8f7d\u4e0b\u4e00\u9875";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "\u6b63\u5728\u52a0\u8f7d...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "\u653e\u5f00\u4ee5\u52a0\u8f7d";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "\u52a0\u8f7d\u5b8c\u6210";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "\u52a0\u8f7d\u5931\u8d25";
        musicRefreshLayout.setRefreshFooter(mClassicsFooter2);
        ClassicsHeader mClassicsHeader2 = new ClassicsHeader(this).setEnableLastTime(false);
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "\u4e0b\u62c9\u52a0\u8f7d\u4e0a\u4e00\u9875";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "\u6b63\u5728\u52a0\u8f7d...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "\u653e\u5f00\u4ee5\u52a0\u8f7d";
        ClassicsHeader.REFRESH_HEADER_FINISH = "\u52a0\u8f7d\u5b8c\u6210";
        ClassicsHeader.REFRESH_HEADER_FAILED = "\u52a0\u8f7d\u5931\u8d25";
        musicRefreshLayout.setRefreshHeader(mClassicsHeader2);

        // Each list gets its own header inflated from music_header_view with no parent, labelled
        // from a string resource.
        View tagHeader = LayoutInflater.from(this).inflate(R.layout.music_header_view, null);
        TextView tagViewById = tagHeader.findViewById(R.id.tv_label);
        tagViewById.setText(getString(R.string.re_ci_bang));
        tagAdapter.setHeaderView(tagHeader);
        View rankHeader = LayoutInflater.from(this).inflate(R.layout.music_header_view, null);
        TextView rankViewById = rankHeader.findViewById(R.id.tv_label);
        rankViewById.setText(getString(R.string.re_ge_bang));
        musicRankAdapter.setHeaderView(rankHeader);

        // Rank item clicks reach onItemClick and tag clicks reach onTagClick, and both are
        // delegated to the abstract handlers.
        musicRankAdapter.setOnItemClickListener(this);
        tagAdapter.setTagClickListener(this);
        LinearLayoutManager tagManager = new LinearLayoutManager(this);
        cloudContentPulllv.setLayoutManager(tagManager);
        cloudContentPulllv.setAdapter(tagAdapter);
        LinearLayoutManager rankManager = new LinearLayoutManager(this);
        musicCloudContentPullv.setLayoutManager(rankManager);
        musicCloudContentPullv.setAdapter(musicRankAdapter);
    }

    @Override
    public void onItemClick(int position, Object item) {
        handleItemClick(position, item);
    }

    /**
     * Replaces the tag names from raw strings instead of beans. The part before the first "$&"
     * becomes the name; for example "Song$&Singer" lists as "Song". An entry without "$&" is used
     * whole. Only names reach the adapter, and tagBeans is left unchanged. result must not be
     * null.
     */
    public void updateTagList(List<String> result) {
        refreshLayout.finishLoadMore();
        if (tagNames == null) {
            tagNames = new ArrayList<>();
        } else {
            tagNames.clear();
        }
        for (String name : result) {
            MusicBean b = new MusicBean();
            if (name.contains("$&")) {
                // A limit of -1 keeps trailing empty strings, so "Song$&" splits to ["Song", ""]
                // and split[1] exists. With the default limit it would split to ["Song"] only.
                String[] split = name.split("\\$&", -1);
                b.setName(split[0]);
                b.setArtist(split[1]);
            } else {
                b.setName(name);
                b.setArtist(name);
            }
            tagNames.add(b.getName());
        }
        tagAdapter.setDataList(tagNames);
        if (refreshLayout == null)
            return;
        if (activityControl != null && activityControl.isShuffle())
            refreshLayout.setEnableLoadMore(false);
        else
            refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onTagClick(int position) {
        handleTagClick(position);
    }

    /**
     * Same parsing as updateTagList, applied to the rank list. Load-more is gated on isPlaying(),
     * as in rankCallback.
     */
    public void updateRankList(List<String> result) {
        musicRefreshLayout.finishLoadMore();
        if (rankNames == null) {
            rankNames = new ArrayList<>();
        } else {
            rankNames.clear();
        }
        for (String name : result) {
            MusicBean b = new MusicBean();
            if (name.contains("$&")) {
                String[] split = name.split("\\$&", -1);
                b.setName(split[0]);
                b.setArtist(split[1]);
            } else {
                b.setName(name);
                b.setArtist(name);
            }
            rankNames.add(b.getName());
        }
        musicRankAdapter.setDataList(rankNames);
        if (musicRefreshLayout == null)
            return;
        if (activityControl != null && activityControl.isPlaying())
            musicRefreshLayout.setEnableLoadMore(false);
        else
            musicRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rankNames != null) {
            rankNames.clear();
            rankNames = null;
        }
        if (rankBeans != null) {
            rankBeans.clear();
            rankBeans = null;
        }
        if (tagNames != null) {
            tagNames.clear();
            tagNames = null;
        }
        if (tagBeans != null) {
            tagBeans.clear();
            tagBeans = null;
        }
    }

    /**
     * Called with true for the first load and for pull-down refresh (after tagPageIndex is reset
     * to 0), and with false for pull-up load-more.
     */
    protected abstract void loadTagData(boolean isRefresh);

    /**
     * Called with the same flag rules as loadTagData, using rankPageIndex for the rank list.
     */
    protected abstract void loadRankData(boolean isRefresh);

    /**
     * Receives the position reported by the tag adapter.
     */
    protected abstract void handleTagClick(int position);

    /**
     * Receives the position and item reported by the rank adapter.
     */
    protected abstract void handleItemClick(int position, Object item);
}
