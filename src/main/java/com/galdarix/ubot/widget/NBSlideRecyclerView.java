/*
 * RecyclerView whose rows slide left to reveal delete and rename actions, driven by its own touch
 * handling. A finger-down picks the row under it (its holder must be a
 * FingerPrintAdapter.MyViewHolder) and binds the action clicks; moves scroll that row's listRoot
 * horizontally between 0 and its deleteLayout width; up or cancel settles the row fully open or
 * closed around the halfway mark, animated by swipeScroller in computeScroll. A row left open is
 * scrolled shut by openedScroller when a different row is touched. swipeState goes from IDLE to
 * EXPANDED or COLLAPSED while settling, then to TOUCH_OPENED or back to IDLE.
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
import com.galdarix.ubot.ui.lock_nb.adapter.FingerPrintAdapter;
import com.galdarix.ubot.utils.LogUtil;

public class NBSlideRecyclerView extends RecyclerView {

    /**
     * COLLAPSED and EXPANDED mean a settle animation is running; TOUCH_OPENED means a row rests
     * fully open. Animations last 200 ms.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;
    private static final int DURATION_FLING = 200;
    private static final int STATE_TOUCH_OPENED = 3;
    private TextView deleteView;
    private TextView renameView;
    private int swipeState = STATE_IDLE;
    /**
     * Adapter position of the row under the last finger-down, or -1 after an action click.
     */
    private int selectedPosition = -1;
    /**
     * Width of the selected row's deleteLayout, read on each finger-down on a new row; it caps how
     * far a row can slide.
     */
    private int maxScrollX;
    /**
     * swipeScroller settles the row being touched; openedScroller closes a row that was left open.
     */
    private Scroller swipeScroller, openedScroller;
    private LinearLayout swipingLayout;
    private int lastX, lastY;
    private LinearLayout openedLayout;
    /**
     * swiping is set once a move is mainly horizontal and suppresses the item click; dragging
     * mirrors the list's own drag state; settling stays true until the swipe animation ends.
     */
    private boolean swiping;
    private boolean dragging;
    private boolean settling;
    private OnItemClickListener itemClickListener;

    public NBSlideRecyclerView(Context context) {
        this(context, null);
    }

    public NBSlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NBSlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeScroller = new Scroller(context, new LinearInterpolator());
        openedScroller = new Scroller(context, new LinearInterpolator());
    }

    @Override
    public void computeScroll() {
        // Called per frame; each running animation moves its row and requests another frame. When
        // the swipe animation has ended, the settle is committed: a closed row returns to IDLE, an
        // opened row becomes TOUCH_OPENED and is remembered as openedLayout.
        if (openedScroller.computeScrollOffset()) {
            openedLayout.scrollTo(openedScroller.getCurrX(), openedScroller.getCurrY());
            invalidate();
        }
        if (swipeScroller.computeScrollOffset()) {
            swipingLayout.scrollTo(swipeScroller.getCurrX(), swipeScroller.getCurrY());
            invalidate();
        } else if (settling) {
            settling = false;
            // to handle finish scroll without drawing
            if (swipeState == STATE_COLLAPSED) {
                swipeState = STATE_IDLE;
            }
            if (swipeState == STATE_EXPANDED) {
                swipeState = STATE_TOUCH_OPENED;
                openedLayout = swipingLayout;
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
        dragging = state == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down during a settle animation is ignored; returning false also means the rest
                // of that gesture is not delivered here.
                if (swipeState == STATE_COLLAPSED || swipeState == STATE_EXPANDED) {
                    // collapsing or expanding
                    return false;
                }
                View itemView = findChildViewUnder(x, y);
                if (itemView == null) {
                    return false;
                }
                FingerPrintAdapter.MyViewHolder viewHolder = (FingerPrintAdapter.MyViewHolder) getChildViewHolder(itemView);
                int adapterPosition = viewHolder.getAdapterPosition();
                LogUtil.d("mPosition = " + selectedPosition + " adapterPosition = " + adapterPosition);

                // Touching another row closes the open one by -maxScrollX; maxScrollX still holds
                // the open row's width here because it is only updated below.
                if (swipeState == STATE_TOUCH_OPENED && selectedPosition != adapterPosition && openedLayout != null) {
                    openedScroller.startScroll(openedLayout.getScrollX(), 0, -maxScrollX, 0, DURATION_FLING);
                    invalidate();
                    swipeState = STATE_IDLE;
                }
                // Listeners are rebound only when the row changes; they read selectedPosition at
                // click time, snap the row shut and clear the selection.
                if (selectedPosition != adapterPosition) {
                    swipingLayout = viewHolder.listRoot;
                    selectedPosition = viewHolder.getAdapterPosition();
                    deleteView = (TextView) swipingLayout.findViewById(R.id.tv_delete);
                    renameView = (TextView) swipingLayout.findViewById(R.id.tv_reName);
                    maxScrollX = viewHolder.deleteLayout.getWidth();
                    deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onDeleteClick(selectedPosition);
                            swipingLayout.scrollTo(0, 0);
                            swipeState = STATE_IDLE;
                            selectedPosition = -1;
                        }
                    });

                    renameView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onRenameClick(selectedPosition);
                            swipingLayout.scrollTo(0, 0);
                            swipeState = STATE_IDLE;
                            selectedPosition = -1;
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, which opens the row: scrollX 30,
                // maxScrollX 120 and a 10 px leftward move give destX 40 and scrollBy(10). Targets
                // outside 0 to maxScrollX snap to the edge and return before super, while mainly
                // vertical moves fall through so the list scrolls.
                int dx = lastX - x;
                int dy = lastY - y;
                if (swipingLayout == null) {
                    return true;
                }
                int scrollX = swipingLayout.getScrollX();
                if (Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    int destX = scrollX + dx;
                    if (destX <= 0) {
                        swipingLayout.scrollTo(0, 0);
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    if (destX >= maxScrollX) {
                        swipingLayout.scrollTo(maxScrollX, 0);
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    swipingLayout.scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A row click fires only on a real up with no horizontal swipe and no list drag,
                // and passes the row's sliding layout.
                if (event.getAction() == MotionEvent.ACTION_UP && !swiping && !dragging && itemClickListener != null && selectedPosition >= 0) {
                    itemClickListener.onItemClick(swipingLayout, selectedPosition);
                }
                swiping = false;
                if (swipingLayout == null) {
                    return true;
                }
                scrollX = swipingLayout.getScrollX();
                int finalScroll = 0;

                // Snaps around half the width: with maxScrollX 120, scrollX 70 scrolls 50 more to
                // 120 and expands, while scrollX 40 scrolls back 40 to 0 and collapses.
                if (scrollX >= maxScrollX / 2) {
                    // finish open delete button
                    finalScroll = maxScrollX - scrollX;
                    swipeState = STATE_EXPANDED;
                } else if (scrollX < maxScrollX / 2) {
                    // finish close delete button
                    finalScroll = -scrollX;
                    swipeState = STATE_COLLAPSED;
                }
                swipeScroller.startScroll(scrollX, 0, finalScroll, 0, DURATION_FLING);
                settling = true;
                invalidate();
                break;
        }
        // Stores this event's coordinates as the base for the next move's deltas.
        lastX = x;
        lastY = y;
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Positions are the adapter positions captured at the last finger-down on a new row.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onDeleteClick(int position);

        void onRenameClick(int position);


    }


}
