/*
 * Shows a list of device categories beside a pager that has one page per category, and keeps the
 * two in step: tapping a row moves the pager, and a page change marks the matching row as
 * selected. onCreate takes the category list from saved state or from the fragment arguments, and
 * initDate wires it into both adapters. updateArguments can later replace the list, which
 * refreshes both adapters and the empty-state view. Page visits are reported to Umeng analytics
 * between onResume and onPause.
 */
package com.galdarix.ubot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceType2Adapter;
import com.galdarix.ubot.adapter.FragmentType2PagerAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.utils.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class DeviceType2Fragment extends BaseFragment {

    @BindView(R.id.typedevice_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.typedevice_verticalvp)
    NoScrollViewPager mViewPager;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    /**
     * Both adapters share this category list. When it is null or empty, the empty-state layout is
     * shown instead of the list.
     */
    private List<DeviceCategoryInfo> mDataList;
    private MainActivity mActivity;
    private DeviceType2Adapter typeAdapter;
    private FragmentType2PagerAdapter mPagerAdapter;
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding sets the three bound view
     * fields back to null.
     */
    Unbinder unbinder;

    @Override
    public View intiView() {
        // Reads mActivity, which is set in onCreate, so onCreate must have run before the view is
        // built.
        return View.inflate(mActivity, R.layout.fragment_device_type2, null);
    }

    @Override
    public void initDate() {
        boolean isEmpty = mDataList==null || mDataList.size()==0;
        setEmptyViewSatus(isEmpty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeAdapter = new DeviceType2Adapter(getActivity(),mDataList);
        mRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new DeviceType2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The rows are redrawn before the pager moves. The smooth scroll then fires
                // onPageSelected, which passes the new index back to the list adapter as its
                // selection.
                typeAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position,true);
            }
        });

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        mPagerAdapter = new FragmentType2PagerAdapter(getChildFragmentManager(),mDataList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                typeAdapter.setSelectPosition(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Both adapters stay null until initDate runs, so an update that arrives earlier only replaces
     * mDataList.
     */
    private void notifyDataChanged(){
        if (typeAdapter != null) {
            typeAdapter.setCategories(mDataList);
            typeAdapter.notifyDataSetChanged();
        }

        if (mPagerAdapter != null){
            mPagerAdapter.setCategories(mDataList);
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The null checks let this run while no views are bound, for example after onDestroyView has
     * cleared the fields.
     */
    private void setEmptyViewSatus(boolean isEmpty) {
        if (isEmpty) {
            if (emptyLl != null) {
                emptyLl.setVisibility(View.VISIBLE);
            }

            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }

        } else {
            if (emptyLl != null) {
                emptyLl.setVisibility(View.GONE);
            }

            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (MainActivity) getActivity();
        // Saved state takes priority over the arguments. If neither holds "type_devices_key",
        // mDataList stays null and initDate shows the empty view.
        if (savedInstanceState != null && savedInstanceState.getSerializable("type_devices_key") != null) {
            mDataList = (List<DeviceCategoryInfo>) savedInstanceState.getSerializable("type_devices_key");

        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mDataList = (List<DeviceCategoryInfo>) bundle.getSerializable("type_devices_key");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView( inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on onCreateView having set unbinder. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart, so the tracked visit is closed.
        MobclickAgent.onPageEnd("DeviceType2Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceType2Fragment");
    }

    public void updateArguments(List<DeviceCategoryInfo> devices){
        mDataList = devices;

        notifyDataChanged();
        // Writing the new list back into the arguments means a later onCreate without saved state
        // reads this list instead of the original one. The cast throws ClassCastException if the
        // list does not implement Serializable.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putSerializable("type_devices_key", (Serializable) devices);
        }
        boolean isEmpty = devices==null || devices.size()==0;
        setEmptyViewSatus(isEmpty);
    }



}
