/*
 * Bottom popup that lists timed-close choices in a ListView and reports the chosen one to an
 * OnEventListener. The constructor stores the list, selection and listener before building the
 * view, because createContentView reads them and ends by pushing the list into the adapter through
 * updateList. Tapping a row reports it, highlights it and closes the popup. Closing by any route
 * restores the window alpha that showAtBottom dims to 0.5. Both pull-down refresh and pull-up
 * loading end up disabled, so the list is shown whole.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.music.adapter.MusicTimerListAdapter;
import com.galdarix.ubot.ui.music.bean.MusicTimerListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

/**
 * popupwindow
 * 定时关闭列表弹出框
 *
 */
public class MusicTimerPopupWindow {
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
     * 定时列表
     **/
    private List<MusicTimerListBean> timerList;

    private MusicTimerListAdapter adapter;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays -1 until the constructor stores the caller's value; updateList overwrites it.
     */
    private int selectPosition = -1;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView modeImage;

    /**
     * Called once per row tap, just before the popup closes itself.
     */
    private OnEventListener listener;

    public MusicTimerPopupWindow(Context context, List<MusicTimerListBean> list, int curSelectPosition, OnEventListener mListener) {
        this.context = context;
        this.timerList = list;
        listener = mListener;
        selectPosition = curSelectPosition;
        // createContentView reads timerList, selectPosition and listener, so these must be set
        // first.
        contentView = createContentView();
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        // 设置PopupWindow弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

        // Dismissal by the close button, a row tap or an outside touch restores full window alpha.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    private View createContentView() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_list_view, null);

        modeImage = contentView.findViewById(R.id.pop_bottom_play_mode_lv);
        // The layout includes a mode button, but timers have no play mode, so it is hidden for
        // good.
        modeImage.setVisibility(View.GONE);
        closeButton = contentView.findViewById(R.id.pop_bottom_play_mode_close);
        closeButton.setOnClickListener((v -> dismissPopup()));
        titleView = contentView.findViewById(R.id.tv_pop_bottom_title);
        titleView.setText("定时关闭");

        listView = contentView.findViewById(R.id.pop_bottom_content_pulllv);

        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        // Pull-down stays off for the popup's whole life.
        refreshLayout.setEnableRefresh(false);
        if (timerList != null && timerList.size() > 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        ClassicsFooter classicsFooter = new ClassicsFooter(context);
        // These labels are static fields, shared by every ClassicsFooter instance rather than set
        // on this one.
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载下一页";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开以加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
        refreshLayout.setRefreshFooter(classicsFooter);
        // Load-more ends disabled whatever list size was checked above, and nothing in this class
        // enables it again.
        refreshLayout.setEnableLoadMore(false);

        adapter = new MusicTimerListAdapter(context);
        adapter.setSelectPosition(selectPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // timerList is read at tap time, so it reflects the last updateList; the highlight is
            // set before dismissal, so the adapter still holds it if the same popup is shown
            // again.
            listener.onTimerListItemClick(position, timerList.get(position));
            adapter.setSelectPosition(position);
            dismissPopup();
        });
        // Runs only after the adapter exists, so updateList can feed it the constructor's list and
        // selection.
        updateList(timerList , selectPosition);

        return contentView;
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }


    public void finishRefreshing() {
        if (refreshLayout != null) {
            // Closes both pull indicators 100 ms later on the view's thread; the null check covers
            // calls made before the layout is bound.
            refreshLayout.postDelayed(() -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 100);
        }
    }

    /**
     * @Description: 对外接口，使得在Activity中可以显示这个PopupWindow
     */
    public void showAtBottom() {
        // The list is already in the adapter from construction, so showing only anchors the popup
        // to the bottom and dims the window.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
    }

    /**
     * @Description: 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // The cast requires the context to be an Activity; the alpha applies to the whole host
        // window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Replaces the list and highlight and schedules the end of any pull animation; the pull
     * settings are left alone, so load-more stays disabled.
     */
    public void updateList(List<MusicTimerListBean> list, int index) {
        timerList = list;
        selectPosition = index;
        finishRefreshing();
        adapter.setMusicList(list);
        adapter.setSelectPosition(index);
    }

    /**
     * Receives the tapped row's position and its entry from timerList.
     */
    public interface OnEventListener {
        void onTimerListItemClick(int position, MusicTimerListBean timer);
    }

}
