/*
 * Base screen for a music list whose kind comes from the launching intent's "type" extra ("chart",
 * "local", "like", "search" or "tag"); subclasses supply loading, clicks and header behaviour
 * through the abstract hooks. onCreate builds the views, the pull-to-refresh header and footer and
 * both adapters, then wires gestures so pull-down calls reloadFirstPage and pull-up calls
 * loadData. Results arrive either as raw strings through setMusicList or as beans through
 * musicListCallBack. Both paths fill the shared musicBeans list, hand it to both adapters, decide
 * per type whether load more stays on, and update the empty view. A broadcast of
 * UPDATE_MUSIC_LIST_ACTION makes a "like" list rebuild itself.
 */
package com.galdarix.ubot.ui.music.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.adapter.BoShengMusicListAdapter;
import com.galdarix.ubot.ui.music.adapter.MusicListAdapter;
import com.galdarix.ubot.ui.music.bean.MusicBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.MarqueeTextView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐列表基类：排行、本地、喜欢、搜索、标签
 **/
public abstract class MusicListActivity extends MusicBaseActivity {

    @BindView(R.id.music_list_lv)
    RecyclerView musicListLv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mtv_hot_music)
    MarqueeTextView hotMusic;
    @BindView(R.id.rl_hot_music_list)
    RelativeLayout musicListTitle;
    @BindView(R.id.rl_list_header_view)
    RelativeLayout headerView;
    @BindView(R.id.rl_empty_view)
    RelativeLayout emptyView;
    /**
     * Both adapters are always created and fed the same list, but initView attaches only one of
     * them to the RecyclerView.
     */
    protected MusicListAdapter musicListAdapter;
    protected BoShengMusicListAdapter boShengMusicListAdapter;
    /**
     * key, type, name and nodeId are filled in initView from the intent extras of the same names;
     * nodeId falls back to 0 when the extra is absent.
     */
    protected String key;
    protected String type;
    protected String name;
    protected int nodeId;
    /**
     * Paired by position with rankIcoRes, so one rank's background and icon share an index;
     * bindListeners picks both with (rankIndex - 1) % 4.
     */
    private int[] bacageres = {R.drawable.background_bangdan_1, R.drawable.background_bangdan_2, R.drawable.background_bangdan_3, R.drawable.background_bangdan_4};
    private int[] rankIcoRes = {R.drawable.bangdan_1, R.drawable.bangdan_2, R.drawable.bangdan_3, R.drawable.bangdan_4};

    static {
        new Handler();
    }

    /**
     * Shared callback for subclasses: success closes the progress dialog and runs loadData again,
     * while failure only closes the dialog.
     */
    protected BaseCallBack reloadCallBack = new BaseCallBack() {
        @Override
        public void onFailure(int code, IOException e) {
            cancelProgressDialog();

        }

        @Override
        public void onSuccess(Object data) {
            cancelProgressDialog();
            loadData();
        }
    };
    protected int pageNo = 0;
    /**
     * One list instance is handed to both adapters, so refills clear and reuse it. onDestroy sets
     * it to null, which is why every writer recreates it when it is null.
     */
    private List<MusicBean> musicBeans = new ArrayList<>();
    /**
     * 0 leaves the chart title with its layout background; values above 0 select a rank style in
     * bindListeners.
     */
    protected int rankIndex = 0;
    /**
     * Reset to 0 on every pull-down refresh, and passed to setPlayingState when the device
     * changes.
     */
    protected int pageIndex = 0;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private BroadCastService updateReceiver;

    /**
     * Reacts only to UPDATE_MUSIC_LIST_ACTION, and only while the screen shows the "like" list, by
     * calling the subclass's initViews.
     */
    private class BroadCastService extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(UPDATE_MUSIC_LIST_ACTION)) {
                if (type.equals("like")) {
                    initViews();
                }
            }
        }
    }

    /**
     * Public mutable static, so the registered filter and any sender both use its current value.
     */
    public static String UPDATE_MUSIC_LIST_ACTION = "update_music_list_data";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_control_channel_music_list);
        // initView creates the adapters that bindListeners attaches listeners to, so the two calls
        // must run in this order.
        initView();
        bindListeners();
    }


    /**
     * Reads the intent extras, sets up pull-to-refresh and the broadcast receiver, creates both
     * adapters and chooses which one the list shows.
     */
    private void initView() {
        resetTitleBarMargin();
        hideRightTextAndIcon();
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        type = intent.getStringExtra("type");
        name = intent.getStringExtra("name");
        nodeId = intent.getIntExtra("nodeId", 0);
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setNameText(title);
        }
        TextView backUpTv = (TextView) findViewById(R.id.back_up_tv);
        hotMusic.setText(name);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(this).setEnableLastTime(false);
        // These texts are static fields of the header and footer classes, so the assignments are
        // shared by every such header and footer in the process.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉加载上一页";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "放开以加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(footer);
        updateReceiver = new BroadCastService();
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter.addAction(UPDATE_MUSIC_LIST_ACTION);
        registerReceiver(updateReceiver, updateIntentFilter);
        musicListAdapter = new MusicListAdapter();
        boShengMusicListAdapter = new BoShengMusicListAdapter();
        // Only charts show the rank title bar and highlight the top rows; every other type hides
        // the bar and turns highlighting off.
        if (type.equals("chart")) {
            musicListTitle.setVisibility(View.VISIBLE);
            musicListAdapter.setHighlightTop(true);
            boShengMusicListAdapter.setHighlightTop(true);
        } else {
            musicListTitle.setVisibility(View.GONE);
            musicListAdapter.setHighlightTop(false);
            boShengMusicListAdapter.setHighlightTop(false);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        musicListLv.setLayoutManager(linearLayoutManager);
        LogUtil.d("uhome", "activityControl.musicDevice() = " + activityControl.getCurrentIndex() + " type = " + type);
        // The second adapter is attached only when the current index is 2 and the list is "like";
        // every other combination uses musicListAdapter.
        if (activityControl.getCurrentIndex() == 2 && type.equals("like")) {
            musicListLv.setAdapter(boShengMusicListAdapter);
        } else {
            musicListLv.setAdapter(musicListAdapter);
        }
    }

    /**
     * Returns early once the view fields are null; an empty or null list shows the empty view.
     */
    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        if (musicBeans == null || musicBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 is passed on to this screen's caller before finishing, so one 99 closes
        // each screen in the chain that handles it the same way.
        if (resultCode == 99) {
            setResult(99);
            finish();
        }
    }

    private void bindListeners() {
        // Pull-up leaves pageIndex unchanged and asks the subclass for more through loadData.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A previous result may have turned load more off, so a fresh first page turns it back
            // on before reloading.
            refreshLayout.setEnableLoadMore(true);
            pageIndex = 0;
            reloadFirstPage();
        });
        musicListAdapter.setOnItemClickListener((i, bean) -> {
            MusicBean musicBean = (MusicBean) bean;
            // With isPowerOn false, a tap goes to handleMusicClick. Otherwise it goes to
            // handleItemClick. Both get its position.
            if (!isPowerOn) {
                handleMusicClick(i, musicBean);
            } else {
                handleItemClick(i, musicBean);
            }
        });
        // Child clicks pass only the item object to handleChildClick, not its position.
        musicListAdapter.setOnItemChildClickListener((i, object) -> handleChildClick(object));
        boShengMusicListAdapter.setOnItemClickListener((i, bean) -> {
            MusicBean musicBean = (MusicBean) bean;
            if (!isPowerOn) {
                handleMusicClick(i, musicBean);
            } else {
                handleItemClick(i, musicBean);
            }
        });
        boShengMusicListAdapter.setOnItemChildClickListener((i, object) -> handleChildClick(object));
        headerView.setOnClickListener(v -> {
            setupViews();
        });
        animateControlBar();
        // Example: rankIndex 3 gives (3 - 1) % 4 = 2, the third background and icon; rankIndex 5
        // wraps around to the first.
        if (rankIndex > 0) {
            musicListTitle.setBackgroundResource(bacageres[(rankIndex - 1) % 4]);
            hotMusic.setBackgroundResource(rankIcoRes[(rankIndex - 1) % 4]);
        }
    }

    protected abstract void animateControlBar();

    protected abstract void handleItemClick(int i, MusicBean bean);

    protected abstract void handleMusicClick(int i, MusicBean bean);

    protected abstract void handleChildClick(Object bean);

    protected abstract void loadData();

    protected abstract void initViews();

    protected abstract void setupViews();

    protected abstract void reloadFirstPage();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicBeans != null) {
            musicBeans.clear();
            musicBeans = null;
        }
        try {
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDeviceChange(UpDevice newDevice) {
        super.onDeviceChange(newDevice);
        if (newDevice == null) {
            return;
        }
        if (activityControl != null) {
            activityControl.onDeviceChanged(newDevice);
        }
        if (musicListAdapter != null) {
            musicListAdapter.setPlayingState(pageIndex, deviceName, singerName);
        }
        if (boShengMusicListAdapter != null) {
            boShengMusicListAdapter.setPlayingState(pageIndex, deviceName, singerName);
        }
    }

    /**
     * Turns raw strings into beans, giving vipItems and privilegeStatus entries to beans by
     * matching position.
     */
    public void setMusicList(List<String> musicList, List<String> vipItems, List<String> privilegeStatus) {
        // Finishes any running refresh or load-more animation first, whatever the outcome.
        stopRefreshing();
        if (musicBeans == null) {
            musicBeans = new ArrayList<>();
        }
        // With a null musicList the current entries stay and the loop runs over an empty list, so
        // the adapters receive the same data again.
        if (musicList != null) {
            musicBeans.clear();
        }
        for (String str : musicList != null ? musicList : new ArrayList<String>()) {
            MusicBean bean = new MusicBean();
            // Example: "Song$&Singer" gives name "Song" and artist "Singer"; "Song" with no
            // separator sets both name and artist to "Song".
            boolean isHaveName = str.contains("$&");
            if (isHaveName) {
                String[] temp = str.split("\\$&");
                if (temp.length > 0) {
                    bean.setName(temp[0]);
                    if (temp.length >= 2) {
                        bean.setArtist(temp[1]);
                    }
                }
            } else {
                bean.setName(str);
                bean.setArtist(str);
            }
            // index is the position the bean is about to take. Example: with three songs and two
            // vipItems, the third bean gets no VIP value.
            int index = musicBeans.size();
            if (index < vipItems.size() ) {
                bean.setVipItem(vipItems.get(index));
            }
            if(index < privilegeStatus.size()){
                bean.setPlayingPrivilegeStatus(privilegeStatus.get(index));
            }
            musicBeans.add(bean);
        }
        musicListAdapter.setDataList(musicBeans);
        boShengMusicListAdapter.setDataList(musicBeans);
        // Without a control object, the load-more state and the empty view are left unchanged.
        if (activityControl == null) {
            return;
        }
        // Each type is tied to one control flag, and a true flag turns load more off. A type not
        // listed here leaves load more unchanged.
        if (type.equals("local")) {
            if (activityControl.isSourceSwitchable()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else if (type.equals("like")) {
            if (activityControl.isLocked()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else if (type.equals("search")) {
            if (activityControl.isLoading()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else if (type.equals("chart")) {
            if (activityControl.isMuted()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        } else if (type.equals("tag")) {
            if (activityControl.isFavorite()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        updateEmptyView();
    }


    /**
     * 根据回调数据更新音乐列表界面UI
     */
    protected BaseCallBack<List<MusicBean>> musicListCallBack = new BaseCallBack<List<MusicBean>>() {

        @Override
        public void onFailure(int code, IOException e) {
            // Once the activity is finishing or destroyed, it touches no UI.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            stopRefreshing();
            // Load more is turned off only when nothing is shown, so a failed next page keeps
            // earlier entries reachable.
            if (musicBeans == null || musicBeans.size() == 0) {
                if (refreshLayout != null) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
            LogUtil.e(Log.getStackTraceString(e));
            updateEmptyView();
            ToastUtil.show(context, "命令发送失败");
        }

        @Override
        public void onSuccess(List<MusicBean> result) {
            LogUtil.d("uhome", "List<MusicBean> result= " + result);
            dismissLoadingDialog();
            stopRefreshing();
            if (musicBeans != null) {
                musicBeans.clear();
            } else {
                musicBeans = new ArrayList<>();
            }
            musicBeans.addAll(result);
            musicListAdapter.setDataList(musicBeans);
            musicListAdapter.setPlayingState(-1, deviceName, singerName);
            boShengMusicListAdapter.setDataList(musicBeans);
            boShengMusicListAdapter.setPlayingState(0, deviceName, singerName);
            if (activityControl == null) {
                return;
            }
            // For "local", refresh and load more first follow isPowerOn. The isSourceSwitchable
            // check runs next and sets the final load-more state. The header is shown only while
            // isPowerOn is false.
            if (type.equals("local")) {
                if (activityControl.isPowerOn()) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                }
                if (activityControl.isSourceSwitchable()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                updateHeaderVisibility(activityControl.isPowerOn());
            } else if (type.equals("like")) {
                if (activityControl.isLocked()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else if (type.equals("search")) {
                if (activityControl.isLoading()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else if (type.equals("chart")) {
                if (activityControl.isMuted()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            } else if (type.equals("tag")) {
                if (activityControl.isFavorite()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
            updateEmptyView();
        }
    };

    /**
     * Posted 100 ms later; ending both animations covers whichever gesture started the request.
     */
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(() -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 100);
        }
    }

    /**
     * true hides the header and false shows it; after the view fields are cleared it does nothing.
     */
    protected void updateHeaderVisibility(boolean isPowerOn) {
        if (headerView == null) {
            return;
        }
        LogUtil.d("uhome", "isRootView = " + isPowerOn);
        if (isPowerOn) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }
}
