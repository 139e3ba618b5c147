/*
 * Hosts a two-page record screen: a view pager whose adapter holds an open-door record fragment
 * and an alarm record fragment, with a tab strip bound to the pager. onCreate inflates the layout
 * and binds the views, then builds the pager. Each page change restyles the tab titles so that
 * only the current one is bold. getMac reads the "mac" intent extra for callers.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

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
import com.galdarix.ubot.ui.lock_nb.adapter.NBLockRecordPagerAdapter;
import com.galdarix.ubot.ui.lock_nb.fragment.NBLockOpenRecordFragment;
import com.galdarix.ubot.ui.lock_nb.fragment.NBLockWarningFragment;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 门锁全部记录
 **/

public class NBLockControlRecordActivity extends TitleBarActivity {
    @BindView(R.id.vp_log)
    CustomViewPager contentVp;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.rl_no_content)
    RelativeLayout blankLayout;
    private String mac;
    private NBLockRecordPagerAdapter pagerAdapter;

    private void initViews() {
        setTitleBarCenter("记录");
        setTitleLayoutGone();

        // Page order follows the add calls: index 0 is the open-door records and index 1 the alarm
        // records. setCurrentItem(0) and highlightTab rely on this order.
        pagerAdapter = new NBLockRecordPagerAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("开门记录", NBLockOpenRecordFragment.class)
                .add("报警记录", NBLockWarningFragment.class)
                .create());
        contentVp.setAdapter(pagerAdapter);
        tabLayout.setViewPager(contentVp);
        // The listener is set on the tab layout, not on the pager. Only onPageSelected does any
        // work: it restyles the titles for the page now shown.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(pagerAdapter, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认选中开门记录
        contentVp.setCurrentItem(0);
        // Styles the first tab directly instead of waiting for a page-selected callback for the
        // initial page.
        highlightTab(pagerAdapter, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_control_record);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Loops over every tab, sets its title size in px, and turns on fake bold only at the given
     * position. Both sizes read the same dimension, so the selected title differs only by being
     * bold. It returns early when the adapter is null or empty. Each tab view is cast to TextView,
     * so every tab view must be a TextView.
     */
    private void highlightTab(NBLockRecordPagerAdapter pagerAdapter, int position) {
        float selectSize = getResources().getDimension(R.dimen.set_device_text_14);
        float size = getResources().getDimension(R.dimen.set_device_text_14);

        if ((pagerAdapter == null) || (pagerAdapter.getCount() == 0)) {
            return;
        }
        for (int i = 0 ; i < pagerAdapter.getCount() ; i++) {
            TextView tab = (TextView) tabLayout.getTabAt(i);
            TextPaint paint = tab.getPaint();
            if (i == position) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
                paint.setFakeBoldText(true);
            } else {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                paint.setFakeBoldText(false);
            }
        }
    }

    /**
     * Reads the "mac" extra again on every call and stores it in the field. It returns null when
     * the intent has no such extra.
     */
    public String getMac() {
        mac = getIntent().getStringExtra("mac");
        return mac;
    }
}
