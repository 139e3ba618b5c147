/*
 * Shows two swipeable log pages under tabs, one for unlock records and one for warnings. initView
 * must run before initData, because initData installs the pager adapter on the pager and links the
 * tab bar that initView looked up.
 */
package com.galdarix.ubot.hr_smartlock;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.hr_smartlock.adapter.LogAdapter;
import com.galdarix.ubot.hr_smartlock.fragment.UnlockFragment;
import com.galdarix.ubot.hr_smartlock.fragment.WarningFragment;

import java.util.ArrayList;
import java.util.List;

public class LockLogActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLog;
    private ViewPager vpLog;
    private List<String> titles;
    private List<Fragment> fragments;
    private LogAdapter adapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_logcat);
        initView();
        initData();
    }

    private void initData() {
        // titles and fragments are matched by index, so a new page needs an entry at the same
        // position in both lists.
        titles = new ArrayList<>();
        titles.add("开锁记录");
        titles.add("警告信息");

        fragments = new ArrayList<>();
        fragments.add(UnlockFragment.getInstance());
        fragments.add(WarningFragment.getInstance());

        adapter = new LogAdapter(getSupportFragmentManager(),fragments,titles);
        vpLog.setAdapter(adapter);
        // Called after setAdapter so the tab bar is built from the pages the adapter already
        // holds.
        tabLog.setupWithViewPager(vpLog);
    }

    private void initView() {
        tabLog = (TabLayout) findViewById(R.id.tab_log);
        vpLog = (ViewPager) findViewById(R.id.vp_log);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
