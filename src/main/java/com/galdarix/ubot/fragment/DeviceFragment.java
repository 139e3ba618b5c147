/*
 * Shows the device area as a tabbed pager whose three child pages, room, type and all devices,
 * each get a Bundle holding one list from the shared AppData. onCreate builds the bundles and
 * registers a receiver on the host activity; initDate later fills the bundles, builds the pager
 * adapter and links it to the tab layout. An "appdata_has_update" broadcast only makes that
 * adapter notify a change. The selected tab is drawn larger and fake-bold by
 * setSmartTabLayoutSelect, both at setup and on every page change, while onResume and onPause
 * report page timing to analytics.
 */
package com.galdarix.ubot.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceFragmentPagerAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.ui.AddDeviceActivity;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;

/**
 *设备列表页面
 */
public class DeviceFragment extends BaseFragment{

    public static final String TAG = DeviceFragment.class.getSimpleName();
    private MainActivity mActivity;
    private DeviceFragmentPagerAdapter adapter;
    private UpdateDataReceiver receiver;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.content_vp)
    CustomViewPager contentVp;

    private Bundle allDevicesBundle;
    private Bundle roomDevicesBundle;
    private Bundle typeDevicesBundle;

    private AppData appData;

    public final static String ALL_DEVICES_KEY = "all_devices_key";
    public final static String ROOM_DEVICES_KEY = "room_devices_key";
    public final static String TYPE_DEVICES_KEY = "type_devices_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a MainActivity.
        mActivity = (MainActivity) getActivity();

        allDevicesBundle = new Bundle();
        roomDevicesBundle = new Bundle();
        typeDevicesBundle = new Bundle();
        // The same AppData instance also goes to the pager adapter in initDate, so both read one
        // shared object.
        appData = BaseApplication.getAppData();
        receiver = new UpdateDataReceiver();
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("appdata_has_update");
        // The receiver is registered on the activity rather than the fragment, so onDestroy must
        // unregister it from that same activity.
        mActivity.registerReceiver(receiver, itFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return intiView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; that is caught and only
        // logged, so onDestroy still completes.
        try {
            if (receiver != null && mActivity != null) {
                mActivity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.add_img})
    public void onViewClick() {
        startActivity(new Intent(mActivity, AddDeviceActivity.class));
    }


    /**
     * A non-static inner class, so it reads the fragment's current adapter field on each
     * broadcast.
     */
    private class UpdateDataReceiver extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            String action = intent.getAction();
            // Before initDate runs, adapter is null and the update is ignored; the child pages are
            // then built from the bundles filled at that point.
            if(action.equals("appdata_has_update")){
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View intiView() {
        // With a null root, the layout_ attributes on the XML root are not applied against a
        // parent.
        View view = View.inflate(mActivity, R.layout.fragment_device, null);
        return view;
    }


    @Override
    public void initDate() {
        // The three bundles were created in onCreate, so initDate depends on onCreate having run
        // first.
        allDevicesBundle.putSerializable(ALL_DEVICES_KEY, appData.getDefaultDeviceInfoList());
        roomDevicesBundle.putSerializable(ROOM_DEVICES_KEY, appData.getRoomInfoList());
        typeDevicesBundle.putSerializable(TYPE_DEVICES_KEY, appData.getDeviceTypeInfoList());
        // Page order sets the positions: room is 0, type is 1 and all is 2, so the initial
        // selection below opens the room page.
        adapter = new DeviceFragmentPagerAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getContext())
                .add("房间", DeviceRoomFragment.class, roomDevicesBundle)
                .add("类型", DeviceType2Fragment.class, typeDevicesBundle)
                .add("全部", DeviceAllFragment.class, allDevicesBundle)
                .create(), appData);
        contentVp.setAdapter(adapter);
        tabLayout.setViewPager(contentVp);
        // Page changes are taken through the tab layout, which SmartTabLayout forwards from the
        // pager it was given above.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSmartTabLayoutSelect(adapter, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Setting the first item does not fire onPageSelected for the page that is already
        // current, so tab 0 is styled by an explicit call.
        contentVp.setCurrentItem(0);
        setSmartTabLayoutSelect(adapter, 0);
    }

    /**
     * Restyles every tab, not just the old and new ones. Example: with 3 tabs and selectPosition
     * 1, tab 1 gets the set_device_text_25 size and bold, while tabs 0 and 2 get
     * set_device_text_14 without bold. A null adapter or zero tabs leaves the tabs unchanged.
     */
    private void setSmartTabLayoutSelect(DeviceFragmentPagerAdapter adapter, int selectPosition){
        float selectSize = getResources().getDimension(R.dimen.set_device_text_25);
        float unselectSize = getResources().getDimension(R.dimen.set_device_text_14);
        if(adapter == null){
            return;
        }
        int count = adapter.getCount();
        if(count == 0){
            return;
        }
        for(int i=0; i<count; i++){
            // Assumes each tab view is a TextView; any other tab view type would throw
            // ClassCastException here.
            TextView textView = ((TextView) tabLayout.getTabAt(i));
            TextPaint textPaint = textView.getPaint();

            if(i == selectPosition){
                // getDimension already returns pixels, so the PX unit stops the size from being
                // scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
                textPaint.setFakeBoldText(true);
            }else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectSize);
                textPaint.setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the onPageStart call in onResume under the same page name.
        MobclickAgent.onPageEnd("DeviceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceFragment");
    }
}
