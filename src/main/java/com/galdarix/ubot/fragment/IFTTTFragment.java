/*
 * Hosts two IFTTTChildFragment pages, a recommended list and the user's own list, in a pager under
 * a SmartTabLayout, and restyles the tab texts on each page change. It is registered on the
 * app-wide event bus from onCreate to onDestroy, so "show_ifttt" and "hide_ifttt" events toggle
 * the add button. That button opens the trigger chooser only when a default gateway exists and its
 * device can be found. Views are bound in onCreateView and unbound in onDestroyView; initDate
 * reads the bound fields and the tab views, so it needs the binding first.
 */
package com.galdarix.ubot.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.eventbus.Subscribe;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.event.CommonEvent;
import com.galdarix.ubot.ui.ifttt.TriggerChooseActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

public class IFTTTFragment extends BaseFragment {
    public static final String TAG = IFTTTFragment.class.getSimpleName();
    @BindView(R.id.fi_tab_layout)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.fi_tab_add)
    ImageView mAddView;
    @BindView(R.id.fi_viewpager)
    CustomViewPager mViewpager;

    FragmentPagerItemAdapter mPagerAdapter;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Taken from the tab layout in initDate and null until then, so updateTabStyle works only
     * after initDate.
     */
    TextView mTabRecommendTv;
    TextView mTabMineTv;
    /**
     * Pixel values: they are applied with COMPLEX_UNIT_PX, not as sp.
     */
    int currentTabSize; // 当前选中Title文字大小
    int defaultTabSize; // 未选中Title文字大小
    int currentTabColor; // 当前选中Title文字颜色
    int defaultTabColor; // 未选中Title文字颜色

    // 全局数据
    private AppData mAppData;

    /**
     * Each page receives its index under "args_tab_position", so the two instances of the same
     * child class get different arguments; the default branch builds a page with no bundle at all.
     */
    private FragmentPagerItem getFragmentPagerItem(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("args_tab_position", pos);
        switch (pos) {
            case 0:
                return FragmentPagerItem.of(getString(R.string.fic_recommend_ifttt_tab_title), IFTTTChildFragment.class, bundle);
            case 1:
                return FragmentPagerItem.of(getString(R.string.fic_my_ifttt_tab_title), IFTTTChildFragment.class, bundle);
            default:
                return FragmentPagerItem.of(getString(R.string.fic_recommend_ifttt_tab_title), IFTTTChildFragment.class);
        }
    }

    /**
     * Only positions 0 and 1 change anything; any other position leaves both tab styles as they
     * were.
     */
    private void updateTabStyle(int pos){
        switch (pos){
            case 0:
                mTabRecommendTv.setTextColor(currentTabColor);
                mTabRecommendTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTabSize);
                mTabMineTv.setTextColor(defaultTabColor);
                mTabMineTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTabSize);
                break;
            case 1:
                mTabRecommendTv.setTextColor(defaultTabColor);
                mTabRecommendTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTabSize);
                mTabMineTv.setTextColor(currentTabColor);
                mTabMineTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTabSize);
                break;
        }
    }


    @Override
    public void initDate() {
        // The child fragment manager makes both pages children of this fragment, so their
        // lifecycle follows it.
        mPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(mContext)
                .add(getFragmentPagerItem(0))
                .add(getFragmentPagerItem(1))
                .create());
        mViewpager.setAdapter(mPagerAdapter);
        mViewpager.setCanScroll(false);


        // Tab views exist only once the pager is attached, so the getTabAt lookups below have to
        // follow this call.
        mSmartTabLayout.setViewPager(mViewpager);
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                updateTabStyle(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The casts assume each tab view is a TextView; any other tab layout would throw
        // ClassCastException here.
        mTabRecommendTv = (TextView) mSmartTabLayout.getTabAt(0);
        mTabMineTv = (TextView) mSmartTabLayout.getTabAt(1);
        mTabRecommendTv.setTypeface(Typeface.DEFAULT);
        mTabMineTv.setTypeface(Typeface.DEFAULT);

        Resources resources = getResources();
        // getDimensionPixelOffset truncates the dimension to whole pixels, for example 15.75px
        // becomes 15.
        currentTabSize = resources.getDimensionPixelOffset(R.dimen.fi_tablayout_text_current_tab_size);
        defaultTabSize = resources.getDimensionPixelOffset(R.dimen.fi_tablayout_text_normal_size);
        currentTabColor = resources.getColor(R.color.blue_new_version);
        defaultTabColor = resources.getColor(R.color.black_666);

        // Opens on the user's own list. The explicit updateTabStyle call styles that tab whether
        // or not a page-change callback fires.
        mViewpager.setCurrentItem(1);
        updateTabStyle(mViewpager.getCurrentItem());
        // The add button stays hidden until a "show_ifttt" event arrives on the bus.
        mAddView.setVisibility(View.GONE);
    }

    @Override
    public View intiView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_ifttt, null);
        //状态栏高度
        setTitleTopMargin(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick(R.id.fi_tab_add)
    public void onClick() {

        // Checks run in order: a missing default gateway is reported before an offline one, and
        // either stops the chooser from opening.
        if (!mAppData.hasDefaultGateway()) {
            ToastUtil.show(mContext, R.string.toast_no_gateway);
            return;
        }

        if (BaseApplication.getUsdkUtil().getGatewayDevice(mContext) == null) {
            ToastUtil.show(mContext, R.string.toast_create_ifttt_gateway_offline);
            return;
        }

        Intent intent = new Intent(mContext, TriggerChooseActivity.class);
        // Passes 1 under "key_ifttt_create_or_edit" to the chooser.
        intent.putExtra("key_ifttt_create_or_edit", 1);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImmersionBar.statusBarDarkFont(false);
        mAppData = BaseApplication.getAppData();
        // Registration lasts until onDestroy, longer than the bound views, so events can arrive
        // while mAddView is null; onEventReceived checks for that.
        mAppData.getDefaultEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, so code running after this point must not touch them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        mAppData.getDefaultEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered by the Guava event bus registered in onCreate; payloads other than the two handled
     * ones are ignored.
     */
    @Subscribe
    public void onEventReceived(CommonEvent event) {
        switch (event.getPayload()) {
            case "show_ifttt":
                if (null != mAddView) {
                    mAddView.setVisibility(View.VISIBLE);
                }
                break;
            case "hide_ifttt":
                if (null != mAddView) {
                    mAddView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "]");
        super.onHiddenChanged(hidden);
        // On becoming visible, only page 1 is resumed, whichever page is selected; getPage returns
        // null for a page that has not been created yet, hence the check.
        if (!hidden) {
            // resume the ifttt list page at position 1
            IFTTTChildFragment currentFragment = (IFTTTChildFragment) mPagerAdapter.getPage(1);
            if (null != currentFragment) {
                currentFragment.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IFTTTFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IFTTTFragment");
    }

    @Override
    public void setTitleTopMargin(View v) {
        // Looks up the platform's "status_bar_height" dimension by name and uses its size as the
        // top padding, so the content starts below the status bar.
        int statusBarHeightResid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = statusBarHeightResid > 0 ? getResources().getDimensionPixelSize(statusBarHeightResid) : -1;
        v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), v.getPaddingBottom());
        Log.d(TAG, "setTitleTopMargin v.topPadding" + v.getPaddingTop());
    }

    public void updateCurrentItem(int pos) {
        LogUtil.d(TAG, "updateCurrentItem() called with: pos = [" + pos + "]");
        // Only the two pages exist; for example, pos 2 is logged as a warning and the current page
        // stays unchanged.
        if (pos == 1 || pos == 0) {
            mViewpager.setCurrentItem(pos);
        } else {
            LogUtil.w(TAG, "updateCurrentItem with invalid pos:" + pos);
        }
    }
}
