/*
 * Lets the user customise the home page through three tabs, each a CommonBaseFragment page in a
 * ViewPager. Tab touches are intercepted so the page on screen is saved before the pager moves.
 * currentPage, updated by the page listener, tells every handler which fragment to save. The dirty
 * flag, set from outside through setDirty, decides whether leaving saves first and reports a
 * change to the caller. The selected tab is marked with larger, bold text.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.fragment.CommonBaseFragment;
import com.galdarix.ubot.fragment.CommonDataFragment;
import com.galdarix.ubot.fragment.CommonDeviceFragment;
import com.galdarix.ubot.fragment.CommonSceneFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SetHomeActivity extends TitleBarActivity {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.content_vp)
    ViewPager contentVp;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Index of the page on screen. Only onPageSelected changes it, and every save call uses it to
     * pick the fragment.
     */
    private int currentPage = 0;
    /**
     * When true, back saves the current page and returns result 100 with dataChanged set. When
     * false, back leaves without saving.
     */
    private boolean dirty = false;

    @Override
    public void onBackPressed() {
        // Saving is asynchronous, so leaving waits for onSaveEnd. The result is set there, before
        // the activity closes, whatever value success has.
        if (dirty) {
            showProgressDialog();
            ((CommonBaseFragment) pagerAdapter.getPage(currentPage)).onSave(new CommonBaseFragment.OnSaveCallback() {
                @Override
                public void onSaveEnd(boolean success) {
                    cancelProgressDialog();
                    Intent intent = new Intent();
                    intent.putExtra("dataChanged", true);
                    setResult(100, intent);
                    SetHomeActivity.super.onBackPressed();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_home);
        ButterKnife.bind(this);

        setTitleBarLeft(R.drawable.navi_icon_close_page);
        setTitleBarCenter("定制家庭首页");
        // The title bar is filled in but then hidden, leaving the tab strip as the screen's
        // header.
        getTitleLayout().setVisibility(View.GONE);

        // The order of pages here fixes the tab indices 0, 1 and 2 that the touch handlers and the
        // selection switch depend on.
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("常用数据", CommonDataFragment.class)
                .add("常用场景", CommonSceneFragment.class)
                .add("常用设备", CommonDeviceFragment.class)
                .create());

        contentVp.setAdapter(pagerAdapter);
        tabLayout.setViewPager(contentVp);
        // The casts assume the tab views are TextViews. Their paints are kept so bold text can be
        // toggled later.
        final TextView tab0 = (TextView) tabLayout.getTabAt(0);
        final TextPaint paint0 = tab0.getPaint();
        final TextView tab1 = (TextView) tabLayout.getTabAt(1);
        final TextPaint paint1 = tab1.getPaint();
        final TextView tab2 = (TextView) tabLayout.getTabAt(2);
        final TextPaint paint2 = tab2.getPaint();
        // getDimension returns pixels, which is why every setTextSize below uses COMPLEX_UNIT_PX.
        final float size18 = this.getResources().getDimension(R.dimen.set_home_text_18);
        final float size14 = this.getResources().getDimension(R.dimen.set_home_text_14);

        tab0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the tab already shown does nothing. For another tab only ACTION_UP
                // acts, so one tap triggers one save. Example: on page 2, lifting a finger on tab
                // 0 saves the page 2 fragment, then moves to page 0.
                if (currentPage != 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showProgressDialog();
                        ((CommonBaseFragment) pagerAdapter.getPage(currentPage)).onSave(new CommonBaseFragment.OnSaveCallback() {
                            @Override
                            public void onSaveEnd(boolean success) {
                                cancelProgressDialog();
                                // Moving the pager fires onPageSelected, which updates currentPage
                                // and restyles the tabs.
                                contentVp.setCurrentItem(0);
                            }
                        });
                    }
                }
                // Returning true consumes every touch, so the tab layout never switches pages by
                // itself. The switch happens only after the save finishes.
                return true;
            }
        });

        tab1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentPage != 1) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showProgressDialog();
                        ((CommonBaseFragment) pagerAdapter.getPage(currentPage)).onSave(new CommonBaseFragment.OnSaveCallback() {
                            @Override
                            public void onSaveEnd(boolean success) {
                                cancelProgressDialog();
                                // Same flow as the tab 0 handler: the save runs first, then the
                                // pager moves to page 1.
                                contentVp.setCurrentItem(1);
                            }
                        });
                    }
                }
                return true;
            }
        });

        tab2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentPage != 2) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showProgressDialog();
                        ((CommonBaseFragment) pagerAdapter.getPage(currentPage)).onSave(new CommonBaseFragment.OnSaveCallback() {
                            @Override
                            public void onSaveEnd(boolean success) {
                                cancelProgressDialog();
                                // Same flow again: the pager moves to page 2 only once the current
                                // page's save has ended.
                                contentVp.setCurrentItem(2);
                            }
                        });
                    }
                }
                return true;
            }
        });

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Set before styling, so later touches and back presses save the page that is now
                // shown.
                currentPage = i;
                // The selected tab gets size18 and bold text, the other two size14 and regular
                // text. An index outside 0 to 2 changes only currentPage.
                switch (i) {
                    case 0:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                        paint0.setFakeBoldText(true);
                        paint1.setFakeBoldText(false);
                        paint2.setFakeBoldText(false);
                        break;
                    case 1:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                        paint0.setFakeBoldText(false);
                        paint1.setFakeBoldText(true);
                        paint2.setFakeBoldText(false);
                        break;
                    case 2:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
                        paint0.setFakeBoldText(false);
                        paint1.setFakeBoldText(false);
                        paint2.setFakeBoldText(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The pager already starts at page 0, so the initial styling is also applied directly
        // below.
        contentVp.setCurrentItem(0);
        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
        paint0.setFakeBoldText(true);
        paint1.setFakeBoldText(false);
        paint2.setFakeBoldText(false);

    }

    /**
     * This flag alone decides whether back saves first. Nothing in this class sets it back to
     * false.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
