/*
 * Replacement for RollViewPager's RollPagerView (as the app's copy has it): a banner: a ViewPager that turns to the
 * next page every play delay while playing, with a page indicator (HintView) at the bottom and a tap listener. The
 * page-scroll listener is one for the class (static), as the app sets it.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends RelativeLayout {

    public interface OnHuaDongPageListenner {
        void scroll(int position, float slidePositionOffset, int slidePositionOffsetPixels);
    }

    private static OnHuaDongPageListenner onHuaDongPageListenner;

    private final ViewPager viewPager;
    private View hintView;
    private OnItemClickListener onItemClickListener;
    private int delay = 0;
    private boolean playing = true;
    private final GestureDetector tapDetector;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (playing && delay > 0 && adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            schedule();
        }
    };

    /**
     * The attribute set goes only to RelativeLayout, so play delay and hint settings from layout
     * XML are ignored, where the library reads them; autoplay starts only after setPlayDelay.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = realPosition(position);
                if (onHuaDongPageListenner != null) {
                    onHuaDongPageListenner.scroll(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView) {
                    ((HintView) hintView).setCurrent(realPosition(position));
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                    onItemClickListener.onItemClick(realPosition(viewPager.getCurrentItem()));
                    return true;
                }
                return false;
            }
        });
    }

    private int realPosition(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            return real == 0 ? 0 : position % real;
        }
        return position;
    }

    private void schedule() {
        removeCallbacks(turn);
        if (playing && delay > 0) {
            postDelayed(turn, delay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public static void setOnHuaDongPageListenner(OnHuaDongPageListenner listener) {
        onHuaDongPageListenner = listener;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            ((LoopPagerAdapter) adapter).attach(viewPager);
        }
        refreshHint();
        schedule();
    }

    /** Redraws the page indicator for the adapter's page count. */
    public void refreshHint() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (hintView instanceof HintView && adapter != null) {
            int count = adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
            ((HintView) hintView).initView(count, Gravity.CENTER);
            ((HintView) hintView).setCurrent(realPosition(viewPager.getCurrentItem()));
        }
    }

    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = hint instanceof View ? (View) hint : null;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(hintView, lp);
            refreshHint();
        }
    }

    public void setPlayDelay(int delayMillis) {
        delay = delayMillis;
        schedule();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Stops turning the pages. */
    public void pause() {
        playing = false;
        removeCallbacks(turn);
    }

    /** Turns the pages again. */
    public void resume() {
        playing = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
