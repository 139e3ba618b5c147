/*
 * Wraps the adapter it is given in SwipeAdapter, so each item view sits in a SwipeRow with a strip
 * of buttons just past its right edge; a row opens by scrolling its own content. The list, not the
 * row, handles the swipe: on each down it records the point and the row under it and closes the
 * open row if another was touched, and once horizontal movement wins it drives that row's slideTo
 * and opens or closes it on release. Menus are rebuilt from the creator on every bind.
 */
package com.galdarix.ubot.widget.swiplistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide left to show a menu of buttons made by the SwipeMenuCreator. Dragging a row left by
 * more than half its menu leaves the menu open; a tap on a button reports the row, the menu and the button's index,
 * and the row closes unless the listener returns true. Opening one row closes the one open before.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * True from the moment a horizontal drag is recognised until its up or cancel.
     */
    private boolean swiping;
    /**
     * The row under the last down; null when the down hit no row or a view that is not a SwipeRow.
     */
    private SwipeRow touchedRow;
    private SwipeRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // pointToPosition gives an adapter position; subtracting the first visible position
            // gives the child index, e.g. first visible 10 and touched 12 gives child 2.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
            // A down anywhere else, including empty space where touchedRow is null, closes the row
            // left open.
            if (openRow != null && openRow != touchedRow) {
                openRow.close();
                openRow = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // Intercepting sends the rest of the gesture to onTouchEvent and a cancel to the child
            // that had the down.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the swipe is only recognised here because the list already had the gesture, a
        // cancelled copy of the event is passed to ListView's own handler so it ends the gesture
        // it was tracking; the copy is recycled afterwards.
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null
                && Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping || touchedRow == null) {
            // Anything that is not a swipe gets normal ListView handling, such as scrolling and
            // item clicks.
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Follows the finger from the row's starting scroll, e.g. startScroll 0, downX
                // 600, x 450 gives slideTo(150), clamped to the menu width.
                touchedRow.slideTo((int) (touchedRow.startScroll + downX - ev.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half the menu width opens the row, otherwise it closes; open also
                // stores the scroll as startScroll, so a later drag starts from the open position.
                if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                    touchedRow.open();
                    openRow = touchedRow;
                } else {
                    touchedRow.close();
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    /** A row: the adapter's view at full width, the menu to its right, shown by scrolling the row. */
    private class SwipeRow extends ViewGroup {
        private final LinearLayout menuView;
        private SwipeMenu menu;
        private View content;
        private int position;
        private int startScroll;

        SwipeRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        /**
         * Swaps the content view only when the adapter returned a different one, then rebuilds the
         * menu and buttons from the creator and closes the row, so a recycled row does not show
         * another item's open state.
         */
        void bind(View newContent, int newPosition) {
            position = newPosition;
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                // Index 0 keeps the content before menuView among the children.
                addView(content, 0);
            }
            menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    // TextView.setTextSize(float) takes sp; a size of 0 keeps the default.
                    button.setTextSize(item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position and menu are the row's fields, read at click time, so the click
                        // reports the row's latest bind.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            close();
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            close();
        }

        /**
         * Sums the items' set widths, not the buttons' measured widths.
         */
        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void slideTo(int x) {
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        }

        void open() {
            slideTo(menuWidth());
            startScroll = getScrollX();
        }

        void close() {
            scrollTo(0, 0);
            startScroll = 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content is measured at the list's width and sets the row height; the menu is
            // forced to that height and to the summed item widths.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            // The menu sits just past the right edge, so it only shows when the row's scroll is
            // above zero.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    /** Puts each of the adapter's views in a SwipeRow. */
    private class SwipeAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Passing view types through lets ListView recycle rows per inner type, so a reused
            // row's content matches the type the inner adapter expects.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a SwipeRow given as convertView and hands the row's old content to the inner
            // adapter as its convertView, so the inner adapter can recycle its own view too.
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(parent.getContext());
            View content = adapter.getView(position, row.content, parent);
            row.bind(content, position);
            return row;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the inner adapter as well, so its change notifications
            // reach the list.
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
