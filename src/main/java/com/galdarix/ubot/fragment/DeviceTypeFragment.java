/*
 * Shows device categories in a three-column grid, or a blank placeholder when there are none, and
 * opens a category's device list when it is tapped. The category list is read from the
 * "type_devices_key" entry of saved state or, failing that, of the arguments bundle.
 * onSaveInstanceState and updateArguments write it back under the same key, so a recreated
 * fragment shows the latest list. initDate builds the grid from that list, and updateArguments
 * reruns it once the adapter and the list view exist.
 */
package com.galdarix.ubot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.DeviceTypeAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.DeviceCategoryInfo;
import com.galdarix.ubot.ui.DeviceListActivity;
import com.galdarix.ubot.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class DeviceTypeFragment extends BaseFragment {
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.rv_device_type_list)
    RecyclerView deviceList;
    /**
     * Set in onCreate by casting the host, so a host other than MainActivity throws
     * ClassCastException there; intiView uses it as the inflation context.
     */
    private MainActivity mActivity;
    private DeviceTypeAdapter typeAdapter;
    /**
     * Stays null when neither saved state nor arguments carry the key; the empty-view checks treat
     * null the same as an empty list.
     */
    private List<DeviceCategoryInfo> mDataList;

    /**
     * 没有设备时显示自定义的空白界面，否则显示设备列表
     * @param isNullData 是否没有设备数据
     */
    private void setEmptyViewSatus(boolean isNullData) {
        // The view fields are null-checked because updateArguments can call this before the views
        // are bound, when both fields are still null.
        if (isNullData) {
            if (emptyLl != null) {
                emptyLl.setVisibility(View.VISIBLE);
            }
            if (deviceList != null) {
                deviceList.setVisibility(View.GONE);
            }
        } else {
            if (emptyLl != null) {
                emptyLl.setVisibility(View.GONE);
            }
            if (deviceList != null) {
                deviceList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initDate() {
        // Three columns per row, so seven categories fill three rows, the last one holding a
        // single item.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        deviceList.setLayoutManager(layoutManager);
        typeAdapter = new DeviceTypeAdapter(getActivity(), mDataList);
        deviceList.setAdapter(typeAdapter);
        // For example, a null list or a list of size 0 shows the placeholder and hides the grid.
        setEmptyViewSatus(mDataList == null || mDataList.size() == 0);

        // 如果当前类型设备数量为0，不可进入下一页
        typeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list that was handed to the adapter in this initDate
                // call.
                DeviceCategoryInfo info = mDataList.get(position);
                // A category whose device list is null or has size 0 is ignored, so tapping it
                // does nothing.
                if(info == null || info.getInfoList() == null || info.getInfoList().size() == 0) {
                    return;
                }
                // The whole category object is passed under "deviceCategory"; the cast throws
                // ClassCastException at runtime if the element is not Serializable.
                startActivity(new Intent(getActivity(), DeviceListActivity.class).putExtra("deviceCategory",
                        (Serializable) mDataList.get(position)));
            }
        });

    }

    @Override
    public View intiView() {
        View view = View.inflate(mActivity, R.layout.fragment_device_type, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        // Saved state takes precedence over the arguments because it holds the list as it was when
        // the fragment was last saved.
        if(savedInstanceState != null) {
            mDataList = (List<DeviceCategoryInfo>) savedInstanceState.getSerializable("type_devices_key");
        } else {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                mDataList = (List<DeviceCategoryInfo>) bundle.getSerializable("type_devices_key");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the List implementation itself to be Serializable, ArrayList for
        // example.
        outState.putSerializable("type_devices_key", (Serializable) mDataList);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeviceTypeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeviceTypeFragment");
    }

    /**
     * Before the views exist this only stores the list and updates the arguments; afterwards it
     * also rebuilds the grid.
     */
    public void updateArguments(List<DeviceCategoryInfo> list) {
        mDataList = list;
        setEmptyViewSatus(mDataList == null || mDataList.size() == 0);
        // Both fields are non-null only after initDate has run once; calling it again creates a
        // fresh adapter over the new list.
        if(typeAdapter != null && deviceList != null) {
            initDate();
        }
        // Keeping the arguments in step means a recreation without saved state still restores the
        // new list, not the original one.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.putSerializable("type_devices_key", (Serializable) list);
        }
    }

    public void notifyDataChanged() {}

}
