/*
 * RecyclerView whose rows slide left to uncover an action area holding a delete button and a
 * rename button. A touch binds the row under the finger and starts closing a row left open.
 * Horizontal moves scroll the row's list layout between zero and the width of the action area.
 * Release snaps the row open or shut, and computeScroll runs both Scroller animations and
 * completes the OPENING or CLOSING state. Taps go to onItemClick, and the two buttons go to
 * onDeleteClick and onRenameClick, each of which also shuts the row.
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
import com.galdarix.ubot.ui.lock60s.adapter.SmartLock60sFingerPrintAdapter;

public class SmartLockSlideRecyclerView extends RecyclerView {

    /**
     * OPENING and CLOSING cover a running snap animation, and no new gesture starts on this view
     * during them.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CLOSING = 1;
    private static final int STATE_OPENING = 2;
    private static final int STATE_OPEN = 3;

    /**
     * slideScroller moves the row under the finger, while closeScroller moves the previously
     * opened row back, so both may animate together.
     */
    private Scroller slideScroller, closeScroller;
    /**
     * previousLayout is assigned only when an opening animation finishes, and it is the row that
     * closeScroller later shuts.
     */
    private LinearLayout slideLayout, previousLayout;
    /**
     * Both buttons sit inside the sliding row and are looked up again each time a different row is
     * bound.
     */
    private TextView deleteView, renameView;
    /**
     * Width of the holder's whole deleteLayout, so a full slide uncovers the entire action area,
     * not only the delete button.
     */
    private int deleteWidth;

    /**
     * isSettling stays true from ACTION_UP until computeScroll sees the snap end. isMoving records
     * a horizontal slide in this gesture, and isDragging records a list drag.
     */
    private boolean isSettling, isMoving, isDragging;
    private int lastX, lastY;
    /**
     * position is -1 when no row is bound or after a button click.
     */
    private int position = -1, slideState;

    private OnItemClickListener itemClickListener;
    /**
     * Used only to load the rename button's label strings.
     */
    private Context context;

    public SmartLockSlideRecyclerView(Context context) {
        this(context, null);
    }

    public SmartLockSlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartLockSlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        slideScroller = new Scroller(context, new LinearInterpolator());
        closeScroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        // Each frame advances whichever animations are running, and invalidate requests the
        // following frame until the Scroller is finished.
        if (closeScroller.computeScrollOffset()) {
            previousLayout.scrollTo(closeScroller.getCurrX(), closeScroller.getCurrY());
            invalidate();
        }

        if (slideScroller.computeScrollOffset()) {
            slideLayout.scrollTo(slideScroller.getCurrX(), slideScroller.getCurrY());
            invalidate();
        } else if (isSettling) {
            isSettling = false;
            if (slideState == STATE_CLOSING) {
                slideState = STATE_IDLE;
            }
            if (slideState == STATE_OPENING) {
                slideState = STATE_OPEN;
                previousLayout = slideLayout;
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
        // The value 1 is SCROLL_STATE_DRAGGING, so lifting the finger after scrolling the list
        // does not count as a tap.
        isDragging = state == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mX = (int) event.getX();
        int mY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for ACTION_DOWN during a snap means the rest of that gesture
                // skips this view.
                if (slideState == STATE_CLOSING || slideState == STATE_OPENING) {
                    return false;
                }

                View view = findChildViewUnder(mX, mY);
                if (view == null) {
                    return false;
                }
                // The adapter must use SmartLock60sFingerPrintAdapter.MyViewHolder, which supplies
                // listLayout, deleteLayout and getMode.
                SmartLock60sFingerPrintAdapter.MyViewHolder holder = (SmartLock60sFingerPrintAdapter.MyViewHolder) getChildViewHolder(view);
                // Cached so that both comparisons below use the same value.
                int adapterPosition = holder.getAdapterPosition();
                if (slideState == STATE_OPEN) {
                    if (position != adapterPosition) {
                        if (previousLayout != null) {
                            // deleteWidth is still the open row's value, so a row open at 240 px
                            // animates by -240 back to 0 over 200 ms. The state is set to IDLE
                            // immediately.
                            closeScroller.startScroll(previousLayout.getScrollX(), 0, -deleteWidth, 0, 200);
                            invalidate();
                            slideState = STATE_IDLE;
                        }
                    }
                }

                // The same row keeps its bindings; a different row gets new button references,
                // labels, listeners and width.
                if (position != adapterPosition) {
                    slideLayout = holder.listLayout;
                    position = holder.getAdapterPosition();
                    deleteView = slideLayout.findViewById(R.id.tv_delete);
                    renameView = slideLayout.findViewById(R.id.tv_reName);
                    // Mode 1 labels the second button with the edit string; any other mode uses
                    // the rename string.
                    if (holder.getMode() == 1) {
                        renameView.setText(context.getResources().getString(R.string.edit_label));
                    } else {
                        renameView.setText(context.getResources().getString(R.string.risco_number_rename));
                    }

                    // Read from the laid-out action area; while it is 0, moves pin the row at 0,
                    // so it cannot open.
                    deleteWidth = holder.deleteLayout.getWidth();

                    // Each listener reports position when clicked, then shuts the row without
                    // animation and clears position so that the next touch rebinds it.
                    deleteView.setOnClickListener(v -> {
                        itemClickListener.onDeleteClick(position);
                        slideLayout.scrollTo(0, 0);
                        slideState = STATE_IDLE;
                        position = -1;
                    });
                    renameView.setOnClickListener(v -> {
                        itemClickListener.onRenameClick(position);
                        slideLayout.scrollTo(0, 0);
                        slideState = STATE_IDLE;
                        position = -1;
                    });
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive dX means the finger moved left, which slides the row content left to
                // uncover the buttons.
                int dX = lastX - mX;
                int dY = lastY - mY;

                if (slideLayout == null) return true;

                // 获取当前View已滑动的距离
                int slidingDistance = slideLayout.getScrollX();

                // 滑动的过程中，左右滑动距离必须大于上下滑动距离
                if (Math.abs(dX) > Math.abs(dY)) {
                    // 滑动过程中，标记为正在滑动
                    isMoving = true;
                } else {
                    // A move that is at least as vertical as it is horizontal is left to super,
                    // which scrolls the list.
                    break;
                }
                // 判断当前的滚动条到右侧还是到左侧
                if (slidingDistance + dX <= 0) {
                    slideLayout.scrollTo(0, 0);
                    lastX = mX;
                    lastY = mY;
                    return true; // 滚动距离小于0，直接返回，不执行自己要执行的事件
                } else if (slidingDistance + dX >= deleteWidth) {
                    slideLayout.scrollTo(deleteWidth, 0);
                    lastX = mX;
                    lastY = mY;
                    return true; // 滚动距离达到删除按钮宽度，直接返回，不执行自己要执行的事件
                } else {
                    // 正常滑动
                    slideLayout.scrollBy(dX, 0);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 如果没有属于左右滑动导致的事件，就进行item点击事件
                if (event.getAction() == MotionEvent.ACTION_UP && !isMoving && !isDragging) {
                    // No tap is reported while position is -1, that is, before any row is bound or
                    // after a button click cleared it.
                    if (itemClickListener != null && position >= 0) {
                        itemClickListener.onItemClick(slideLayout, position);
                    }
                }
                isMoving = false;

                if (slideLayout == null) return true;

                // 获取当前已经滑动的距离
                int scrolledX = slideLayout.getScrollX();

                int smoothScrolledX; // 滑动的距离
                // The row snaps at half the area's width. With deleteWidth 300, scrollX 150
                // animates 150 more to open, while scrollX 149 animates -149 to close.
                if (scrolledX >= (deleteWidth / 2)) {
                    // 满足这个条件：说明当前滑动的距离不小于删除按钮宽度的一半
                    smoothScrolledX = deleteWidth - scrolledX;
                    slideState = STATE_OPENING;
                } else if (scrolledX < (deleteWidth / 2)) {
                    // 满足这个条件：说明当前滑动的距离小于删除按钮宽度的一半
                    smoothScrolledX = -scrolledX;
                    slideState = STATE_CLOSING;
                } else {
                    smoothScrolledX = 0;
                }

                // Both outcomes take 200 ms, and isSettling lets computeScroll complete slideState
                // afterwards.
                slideScroller.startScroll(scrolledX, 0, smoothScrolledX, 0, 200);
                isSettling = true;
                invalidate();
                break;

            default:
                break;
        }
        // Remembered for the next ACTION_MOVE delta; the limit returns above update it themselves.
        lastX = mX;
        lastY = mY;
        // Whatever is not consumed above is passed to RecyclerView, so normal scrolling and
        // flinging still work.
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * onDeleteClick and onRenameClick receive the bound position from the matching button, and
     * onItemClick receives taps on the row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(int position);

        void onRenameClick(int position);
    }

}
