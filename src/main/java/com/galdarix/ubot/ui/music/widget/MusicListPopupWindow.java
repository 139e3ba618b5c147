/*
 * Bottom popup that shows a paged play list in a RecyclerView and forwards every user action to an
 * AbsActivityControl. The constructor stores the list, selection, mode and control before building
 * the view, because createContentView reads all four. Showing the popup dims the host window to
 * half alpha and asks the control to load the list from the start. The control later pushes data
 * back through updateList, which ends the pull indicators. Pull-down and pull-up ask the control
 * for pages, and setPlayMode drives the title and mode icon, where -1 switches to a radio list
 * with no mode button.
 */
package com.galdarix.ubot.ui.music.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.music.activity.AbsActivityControl;
import com.galdarix.ubot.ui.music.activity.MusicBaseActivity;
import com.galdarix.ubot.ui.music.adapter.MusicPlayingListAdapter;
import com.galdarix.ubot.ui.music.bean.MusicPlayingListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * popupwindow
 * 音乐播放列表弹出框
 *
 */
public class MusicListPopupWindow {
    /**
     * Context
     **/
    private Context context;

    /**
     * PopupWindow的实例
     **/
    private PopupWindow popupWindow;

    /**
     * PopupWindow对应的视图
     **/
    View contentView;

    /**
     * 歌曲列表
     **/
    private List<MusicPlayingListBean> musicList;

    private MusicPlayingListAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * -1 marks a radio list; any other value is decoded by updatePlayModeView, whose valid range
     * depends on control.getCurrentIndex().
     */
    private int playMode = 1;
    /**
     * Highlighted row passed to the adapter; stays -1 until the constructor stores the caller's
     * value.
     */
    private int selectPosition = -1;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView playModeImage;

    /**
     * Receives mode taps, item taps and page-load requests, and supplies getCurrentIndex, which
     * decides the mode numbering and whether a tap moves the highlight.
     */
    private AbsActivityControl control;

    public MusicListPopupWindow(Context context, List<MusicPlayingListBean> list, int curSelectPosition, int curPlayMode, AbsActivityControl mControl) {
        this.context = context;
        this.musicList = list;
        this.playMode = curPlayMode;
        control = mControl;
        selectPosition = curSelectPosition;
        // createContentView reads musicList, playMode, control and selectPosition, so these must
        // be assigned before it runs.
        contentView = createContentView();
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        // 设置PopupWindow弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // Dismissal by any route, the close button or an outside touch, restores the alpha that
        // showAtBottom lowered to 0.5.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    private View createContentView() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_music_list_view, null);

        playModeImage = contentView.findViewById(R.id.pop_bottom_play_mode_lv);
        titleView = contentView.findViewById(R.id.tv_pop_bottom_title);
        closeButton = contentView.findViewById(R.id.pop_bottom_play_mode_close);

        // A -1 mode has no icon or title to decode, so it is skipped here and the icon is hidden
        // below.
        if (playMode != -1) {
            updatePlayModeView(playMode);
        }

        // The lambda reads the playMode field at tap time, so it reports the value last stored by
        // setPlayMode, not the constructor's.
        playModeImage.setOnClickListener((v) -> control.onPlayModeClick(playMode));

        closeButton.setOnClickListener((v -> dismissPopup()));

        // -1 表示电台列表，不显示播放模式
        if (playMode == -1) {
            playModeImage.setVisibility(View.GONE);
        }

        recyclerView = contentView.findViewById(R.id.pop_bottom_content_pulllv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Pull-up loading is offered only when there is at least one row; a null or empty list
        // disables it.
        if (musicList != null && musicList.size() > 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        ClassicsFooter classicsFooter = new ClassicsFooter(context);
        // These labels are static fields, shared by every ClassicsFooter instance rather than set
        // on this one; the header labels below work the same way.
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(classicsFooter);
        ClassicsHeader classicsHeader = new ClassicsHeader(context).setEnableLastTime(false);
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉加载上一页";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "放开以加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(classicsHeader);
        // Pull-down re-enables pull-up, which updateList turns off after an empty page, then asks
        // for a reload with isRefresh true; the pull-up listener below asks with false.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshlayout.setEnableLoadMore(true);
            control.onLoadPlayList(true);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> control.onLoadPlayList(false));

        adapter = new MusicPlayingListAdapter(context);
        adapter.setSelectPosition(selectPosition);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            // musicList is read at tap time, so after updateList the position indexes the newest
            // list; the highlight moves here only when getCurrentIndex() is 1, otherwise only
            // updateList changes it.
            control.onPlayListItemClick(position, musicList.get(position));
            if (control.getCurrentIndex() == 1) {
                adapter.setSelectPosition(position);
            }
        });

        return contentView;
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * @Description: 判断该弹出框是否处于可显示状态
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * @Description: 对外接口，使得在Activity中可以显示这个PopupWindow
     */
    public void showAtBottom() {
        // Anchors the popup to the bottom, at once requests the list from the start, and dims the
        // rest of the window; the dismiss listener undoes the dimming.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        control.onLoadPlayList(true);
        setWindowAlpha(0.5f);
    }

    /**
     * Replaces the list and highlight shown by the adapter and schedules the end of any pull
     * animation. As in createContentView, pull-up is allowed only for a non-empty list, so an
     * empty page stops further paging until a pull-down.
     */
    public void updateList(List<MusicPlayingListBean> list, int index) {
        musicList = list;
        selectPosition = index;
        finishRefreshing();
        adapter.setMusicList(list);
        adapter.setSelectPosition(index);
        if (musicList != null && musicList.size() > 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * -1 hides the mode button and retitles the popup as a radio list but leaves playMode
     * unchanged; any other value is stored, so later taps report it, and then redrawn.
     */
    public void setPlayMode(int mode) {
        if (mode == -1) {
            playModeImage.setVisibility(View.GONE);
            titleView.setText("电台列表");
        } else {
            playModeImage.setVisibility(View.VISIBLE);
            playMode = mode;
            updatePlayModeView(playMode);
        }
    }

    public void finishRefreshing() {
        // The null check covers calls made before createContentView has run; both the pull-down
        // and the pull-up indicator are closed 100 ms later on the view's thread, whichever is
        // active.
        if (refreshLayout != null) {
            refreshLayout.postDelayed(() -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 100);
        }
    }

    public void setLoadMoreEnabled(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void updatePlayModeView(int mode) {
        // Index 2 uses 1-based modes 1 to 4 into playModeIconsWithOrder, e.g. mode 3 picks element
        // 2 and the random-play title. Any other index uses 0-based modes 0 to 2 into
        // playModeIcons, e.g. mode 1 picks element 1 and again random play. A mode outside the
        // array throws ArrayIndexOutOfBoundsException, so -1 must be filtered out before calling.
        if (control.getCurrentIndex() == 2) {
            playModeImage.setImageResource(MusicBaseActivity.playModeIconsWithOrder[mode - 1]);
            if (mode == 1) {
                titleView.setText("顺序播放");
            } else if (mode == 2) {
                titleView.setText("循环播放");
            } else if (mode == 3) {
                titleView.setText("随机播放");
            } else if (mode == 4) {
                titleView.setText("单曲循环");
            }
        } else {
            playModeImage.setImageResource(MusicBaseActivity.playModeIcons[mode]);
            if (mode == 0) {
                titleView.setText("循环播放");
            } else if (mode == 1) {
                titleView.setText("随机播放");
            } else if (mode == 2) {
                titleView.setText("单曲循环");
            }
        }
    }

    /**
     * @Description: 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // The cast requires the context to be an Activity; the alpha applies to the whole host
        // window, 0.5 while shown and 1.0 after dismissal.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }


    /**
     * Callback set for the same three actions this popup forwards to its control: a mode tap with
     * the current mode, an item tap with its position and entry, and a page request where
     * isRefresh is true for a reload.
     */
    public interface OnEventListener {
        void onPlayModeClick(int playMode);

        void onPlayListItemClick(int position, MusicPlayingListBean music);

        void onLoadPlayList(boolean isRefresh);
    }

}
