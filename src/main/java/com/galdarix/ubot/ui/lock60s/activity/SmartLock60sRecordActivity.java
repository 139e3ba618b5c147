/*
 * Shows three record lists, opening, alarm and operation, in a pager with a SmartTabLayout tab
 * strip, and bolds the selected tab's label. setupPager builds the adapter, links the strip to the
 * pager and restyles the tabs on every page selection. getMac returns the "mac" extra of the
 * starting intent.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock60s.fragment.SmartLock60sControlRecordFragment;
import com.galdarix.ubot.ui.lock60s.fragment.SmartLock60sOpenRecordFragment;
import com.galdarix.ubot.ui.lock60s.fragment.SmartLock60sWarningRecordFragment;
import com.galdarix.ubot.ui.lock_nb.adapter.NBLockRecordPagerAdapter;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 *  60秒版的记录
 */
public class SmartLock60sRecordActivity extends TitleBarActivity {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.vp_log)
    CustomViewPager contentVp;
    @BindView(R.id.rl_no_content)
    RelativeLayout noContent;

    private NBLockRecordPagerAdapter pagerAdapter;

    private String mac;

    /**
     * Tab order is index 0 opening, 1 alarm, 2 operation.
     */
    private void setupPager() {
        setTitleBarCenter("操作记录");
        setTitleLayoutGone();
        pagerAdapter = new NBLockRecordPagerAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                .add("开门记录", SmartLock60sOpenRecordFragment.class)
                .add("报警记录", SmartLock60sWarningRecordFragment.class)
                .add("操作记录", SmartLock60sControlRecordFragment.class)
                .create());
        contentVp.setAdapter(pagerAdapter);
        tabLayout.setViewPager(contentVp);

        // The listener is registered on the tab strip and fires on page changes after setup.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(pagerAdapter, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 is styled directly here because the listener does not cover the starting page.
        contentVp.setCurrentItem(0);
        updateTabStyles(pagerAdapter,0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_60s_control_record);
        ButterKnife.bind(this);
        setupPager();
    }

    /**
     * Both sizes come from the same dimension, so selection changes only boldness, not size. It
     * returns early with no adapter or no pages.
     */
    private void updateTabStyles(NBLockRecordPagerAdapter pagerAdapter, int position) {
        float selectedSize = getResources().getDimension(R.dimen.set_device_text_14);
        float unselectedSize = getResources().getDimension(R.dimen.set_device_text_14);

        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            return;
        }

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Each tab view is cast to TextView, so the strip's tab views must be TextViews.
            TextView tab = (TextView) tabLayout.getTabAt(i);
            TextPaint paint = tab.getPaint();

            // Example: position 1 makes the alarm tab bold and leaves tabs 0 and 2 plain.
            if (i == position) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);
                paint.setFakeBoldText(true);
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedSize);
                paint.setFakeBoldText(false);
            }

        }
    }

    /**
     * Re-reads the extra on each call and stores it in mac. The result is null when the intent has
     * no "mac" extra.
     */
    public String getMac() {
        mac = getIntent().getStringExtra("mac");
        return mac;
    }

}
