/*
 * Turns a list into one where each row can be dragged left to reveal a menu with delete and rename
 * buttons, and a released row snaps fully open or closed. A touch-down selects the row under the
 * finger, starts closing any other open row and wires that row's buttons to the listener. Moves
 * that are more horizontal than vertical slide the row's content, clamped between 0 and the menu
 * width. On release the row animates over 200 ms, and computeScroll drives both animations and
 * moves menuState on to its resting value when they finish.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.DefineDeviceEditAdapter;
import com.galdarix.ubot.utils.LogUtil;

/**
 * Row views are expected to come from DefineDeviceEditAdapter.MyViewHolder, since the touch
 * handler casts every touched holder to that type.
 */
public class TYDSlideRecyclerView extends RecyclerView {

    private OnItemClickListener itemClickListener;

    /**
     * Content layout of the row picked by the latest touch-down; drags and contentScroller scroll
     * it.
     */
    private LinearLayout currentItemView;

    /**
     * Set only in computeScroll once an opening animation ends, so it is the row that
     * openedScroller closes later.
     */
    private LinearLayout openedItemView;

    private TextView deleteView;

    private TextView renameView;

    /**
     * Coordinates of the previous event, so each move is measured against the one before it rather
     * than against the touch-down.
     */
    private int lastTouchX;

    private int lastTouchY;

    private int selectedPosition = -1; // 手指触摸的view

    private boolean isSwiping; // 是否正在侧滑

    private boolean isDragging; // 是否正在拖拽

    private boolean isSettling; // 是否正常展开或关闭菜单

    private int menuState; // 0(初始状态; 关闭：展开过程)  1(关闭：关闭过程) 2(开启：展开过程) 3(开启)

    /**
     * These values match the four states listed for menuState.
     */
    private int INIT_STATE = 0;
    private int CLOSE_STATE = 1;
    private int ANIMATION_STATE = 2;
    private int OPEN_STATE = 3;

    /**
     * Largest horizontal scroll a row may take, read from the touched holder's menu layout.
     */
    private int menuWidth;

    private Scroller contentScroller; // 当前列表项滚动动画

    private Scroller openedScroller; // 打开过的部分关闭菜单

    public TYDSlideRecyclerView(Context context) {
        this(context, null);
    }

    public TYDSlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYDSlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Two scrollers let the old row close while the newly touched row settles at the same
        // time.
        contentScroller = new Scroller(context, new LinearInterpolator());
        openedScroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        // 已展开的菜单列表项
        if (openedScroller.computeScrollOffset()) {
            openedItemView.scrollTo(openedScroller.getCurrX(), openedScroller.getCurrY());
            invalidate();
        }
        // 当前拖动的菜单列表项
        if (contentScroller.computeScrollOffset()) {
            currentItemView.scrollTo(contentScroller.getCurrX(), contentScroller.getCurrY());
            invalidate();
        } else {
            // The else branch runs on every draw, so isSettling limits the state change to the
            // first frame after a release animation ends.
            if (isSettling) {
                isSettling = false;
                // 渐变完成后清除状态
                if (menuState == CLOSE_STATE) {
                    menuState = INIT_STATE;
                }
                if (menuState == ANIMATION_STATE) {
                    menuState = OPEN_STATE;
                    openedItemView = currentItemView; // 保存已展开菜单
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Set while the list itself is being dragged, so a gesture that scrolled the list is not
        // reported as a click on release.
        if (state == SCROLL_STATE_DRAGGING) {
            isDragging = true; // 正在拖拽
        } else {
            isDragging = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 菜单正在关闭或展开中 不分发
                if (menuState == CLOSE_STATE || menuState == ANIMATION_STATE) {
                    return false;
                }
                View childView = findChildViewUnder(x, y);
                if (childView == null) {
                    return false;
                }
                // 获取手指触摸的是哪一行
                DefineDeviceEditAdapter.MyViewHolder vh = (DefineDeviceEditAdapter.MyViewHolder) getChildViewHolder(childView);
                // This may be RecyclerView.NO_POSITION (-1), which the click check on release
                // filters out by requiring a position of 0 or more.
                int adapterPosition = vh.getAdapterPosition();

                LogUtil.d("mPosition = " + selectedPosition + " adapterPosition = " + adapterPosition);
                // 如果当前已经展开了其他项 触摸到其他项时先让已展开的项复位
                if (menuState == OPEN_STATE && selectedPosition != adapterPosition) {
                    if (openedItemView != null) {
                        // This runs before menuWidth is replaced below, so it uses the open row's
                        // own width; from a scroll of 200 with width 200 it animates back to 0.
                        openedScroller.startScroll(openedItemView.getScrollX(), 0, -menuWidth, 0, 200);
                        invalidate();
                        // The state resets at once rather than waiting for the close animation, so
                        // the new row can be dragged straight away.
                        menuState = INIT_STATE;
                    }
                }
                // Touching the row that is already selected keeps the current view, width and
                // button listeners.
                if (selectedPosition != adapterPosition) {
                    // 触摸到新的条目了 切换选中的view（注意这个index即为条目在adapter中的位置）
                    currentItemView = vh.defineDeviceLayout;
                    selectedPosition = vh.getAdapterPosition();
                    deleteView = currentItemView.findViewById(R.id.tv_delete);
                    renameView = currentItemView.findViewById(R.id.tv_reName);

                    menuWidth = vh.deleteLayout.getWidth();
                    // Each button is rebound whenever a new row is selected. On click it reports
                    // the selected position, snaps the row shut without animation and clears the
                    // selection so the next touch-down rebinds.
                    deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 对删除bt操作
                            // 1.调用删除接口
                            itemClickListener.onDeleteClick(selectedPosition);
                            // 2.复原删除项的滑动距离
                            currentItemView.scrollTo(0, 0);
                            menuState = INIT_STATE;
                            selectedPosition = -1;
                        }
                    });

                    renameView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 对修改bt操作
                            // 1.调用修改接口
                            itemClickListener.onRenameClick(selectedPosition);
                            // 2.复原修改项的滑动距离
                            currentItemView.scrollTo(0, 0);
                            menuState = INIT_STATE;
                            selectedPosition = -1;
                        }
                    });

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx, which increases scrollX and reveals
                // the menu on the right.
                int dx = lastTouchX - x;
                int dy = lastTouchY - y;
                if (currentItemView == null) {
                    return true;
                }
                int scrollX = currentItemView.getScrollX();
                // Mostly vertical moves leave the row alone and go to the list's own scrolling
                // through super.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // 正在处于侧拉状态 激活侧拉
                    isSwiping = true; // 左滑事件
                    // With a width of 200, a scroll of 150 and dx of 70 give 220, so the row is
                    // pinned at 200.
                    scrollX = scrollX + dx;
                    // 边界处理 防止越界
                    if (scrollX <= 0) {
                        // 移动到最左端
                        currentItemView.scrollTo(0, 0);
                        lastTouchX = x;
                        lastTouchY = y;
                        return true;
                    } else if (scrollX >= menuWidth) {
                        // 移动到最右端
                        currentItemView.scrollTo(menuWidth, 0);
                        lastTouchX = x;
                        lastTouchY = y;
                        return true;
                    }
                    currentItemView.scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 触发点击事件
                if (e.getAction() == MotionEvent.ACTION_UP && !isSwiping && !isDragging) {
                    if (itemClickListener != null && selectedPosition >= 0) {
                        itemClickListener.onItemClick(currentItemView, selectedPosition);
                    }
                }
                isSwiping = false;

                if (currentItemView == null) {
                    return true;
                }
                scrollX = currentItemView.getScrollX();
                int dragX = 0;
                // 左移大于菜单宽度的一半 自动打开 否则自动关闭
                if (scrollX >= menuWidth / 2) {
                    dragX = menuWidth - scrollX;
                    menuState = ANIMATION_STATE;
                } else if (scrollX < menuWidth / 2) {
                    dragX = -scrollX;
                    menuState = CLOSE_STATE;
                }

                contentScroller.startScroll(scrollX, 0, dragX, 0, 200);
                // This tells computeScroll to settle menuState once this animation finishes.
                isSettling = true;
                invalidate();
                break;
        }
        // The limit returns in MOVE update it themselves, so the next dx is measured from the
        // last event.
        lastTouchX = x;
        lastTouchY = y;
        return super.onTouchEvent(e);
    }

    /**
     * 列表项点击事件
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        // Stored for all three callbacks; each position passed is an adapter position taken from
        // selectedPosition.
        itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(int position);

        void onRenameClick(int position);
    }
}
