/*
 * Builds the add-device screen under a title bar and fills a pager with two fragment pages, with
 * the tab strip linked to that pager.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.fragment.AddDeviceFujinFragment;
import com.galdarix.ubot.fragment.AddDeviceShouDongFragment;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 添加设备: two tabs, devices found nearby (page 0) and adding by hand by category (page 1).
 * The nearby page switches to the manual page through selectPage(1).
 */
public class AddDeviceActivity extends TitleBarActivity {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.vp_log)
    CustomViewPager contentVp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tabs);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备");

        // Pages follow the order of the add calls: index 0 is the nearby fragment and index 1 the
        // manual one. The adapter creates each fragment from its class, and the given titles
        // become the tab labels.
        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("附近设备", AddDeviceFujinFragment.class)
                .add("手动添加", AddDeviceShouDongFragment.class)
                .create());
        contentVp.setAdapter(pagerAdapter);
        // This must come after setAdapter, because SmartTabLayout builds its tabs from the pager's
        // adapter when the pager is set.
        tabLayout.setViewPager(contentVp);
    }

    /** Shows page 0 (nearby) or page 1 (manual). */
    public void selectPage(int page) {
        // There is no range check here; ViewPager clamps an out-of-range index to the first or
        // last page.
        contentVp.setCurrentItem(page);
    }
}
