/*
 * Lists the device types that can be added by hand and, when one is tapped, starts the binding or
 * scanning screen that fits that type id. initDate loads the type list and gateway from
 * AddDeviceData, fills the ListView and wires the click handler. The tapped type is kept in
 * selectDeviceType because two paths finish later: the camera and storage permission request,
 * answered in onSdcardPermissionSucess, and the Bluetooth check in initBluetooth. Each started
 * screen receives the type in the "type" extra.
 */
package com.galdarix.ubot.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.AddDeviceAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.AddDeviceData;
import com.galdarix.ubot.ui.BindDeviceActivity;
import com.galdarix.ubot.ui.DeviceScanActivity;
import com.galdarix.ubot.ui.WaterImmersionBindActivity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceShouDongFragment extends BaseFragment {
    private AddDeviceAdapter mAdapter;

    /**
     * Type ids shown in the list, one per row; a row's position indexes this list in the click
     * handler.
     */
    private ArrayList<String> congfigList;
    /**
     * Gateway read from AddDeviceData, or null; used only to block adding while one kind of
     * gateway is offline.
     */
    private UpDevice gatewayDevice;

    ListView mListView;
    //选中的设备类型
    private String selectDeviceType="";
    //设备蓝牙
    private BluetoothAdapter bluetoothAdapter;

    @Override
    public View intiView() {
        // Inflated with no parent; mListView is kept here because initDate fills it later.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_device_shoudong,null);
        mListView=mView.findViewById(R.id.add_device_lv);
        return mView;
    }

    @Override
    public void initDate() {
        // Called before getConfigList and getGatewayDevice read from AddDeviceData on the next two
        // lines.
        AddDeviceData.addDeviceList(getActivity());
        congfigList=AddDeviceData.getConfigList();
        gatewayDevice = AddDeviceData.getGatewayDevice();

        mAdapter = new AddDeviceAdapter(getActivity(),congfigList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores taps when the list is null or the position is out of range, so get cannot
            // throw.
            if(null!=congfigList&&position<congfigList.size()){
                selectDeviceType=congfigList.get(position);
                // Blocks the tap only when a gateway exists, passes both type checks and is
                // offline; with no gateway, or an online one, the tap proceeds.
                if(gatewayDevice!=null&&DeviceTypeIdManager.getInstance().isGroupedDevice(gatewayDevice.getTypeId())&&DeviceTypeIdManager.getInstance().isGatewayHwWs2t(gatewayDevice.getTypeId())&&!gatewayDevice.isOnline()){
                    ToastUtil.show(getActivity(),"网关不在线");
                    return;
                }
                Intent i=new Intent();

                // Hashed type ids open the scanner; on Android 6.0 and later this waits for camera
                // and storage permissions under request code 100, and onSdcardPermissionSucess
                // starts the scanner. On older versions the intent is started at once below.
                if(DeviceTypeIdManager.isHashedDeviceId(selectDeviceType)){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionGen.with(this).addRequestCode(100).permissions(
                                android.Manifest.permission.CAMERA,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).request();
                        return;
                    }

                    i.setClass(getActivity(), DeviceScanActivity.class);
                }else if("0009".equals(selectDeviceType)||"0004".equals(selectDeviceType)||"0010".equals(selectDeviceType)){
                    i.setClass(getActivity(), BindBLELockActivity.class);
                }else if(DeviceTypeIdManager.getInstance().isWaterLogging22(selectDeviceType)){
                    i.setClass(getActivity(), WaterImmersionBindActivity.class);
                }else if("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40".equals(selectDeviceType)){
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    initBluetooth();
                    return;
                }else{
                    // Any other type id falls through to the general binding screen.
                    i.setClass(getActivity(), BindDeviceActivity.class);
                }

                // Only branches that set a class reach here; the returning branches start their
                // screen later or not at all.
                i.putExtra("type", selectDeviceType);
                startActivity(i);
            }

        });
    }

    /**
     * Starts BindDeviceActivity directly when Bluetooth is on; otherwise shows a dialog whose
     * settings button opens the system Bluetooth settings, and nothing in this class resumes the
     * flow afterwards, so the user must tap the entry again.
     */
    private void initBluetooth() {
        if (isBlueEnable()) {
            Intent i=new Intent();
            i.setClass(getActivity(), BindDeviceActivity.class);
            i.putExtra("type", selectDeviceType);
            startActivity(i);
        }else{
            OpenBlueToothDialog mOpenDialog = new OpenBlueToothDialog(getActivity());
            mOpenDialog.show();
            mOpenDialog.cancelButton.setOnClickListener(v12 -> mOpenDialog.dismiss());

            mOpenDialog.gotoSetButton.setOnClickListener(v1 -> {
                mOpenDialog.dismiss();
                Intent i=new Intent();
                i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                // NEW_TASK lets the settings screen start in its own task; a missing settings
                // activity is caught and only logged.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionGen, which calls the success or fail method annotated with
        // the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    //扫描sdcard权限回调
    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        // Runs once the permissions for request code 100 are granted; selectDeviceType still holds
        // the tapped type because it was stored before the request.
        Intent i=new Intent();
        i.setClass(getActivity(), DeviceScanActivity.class);
        i.putExtra("type", selectDeviceType);
        startActivity(i);
    }

    //扫描sdcard权限回调
    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        // Shows a toast asking for the permissions; no screen is started, so the user must tap
        // again.
        ToastUtil.show(getActivity(),"请赋予APP相应的权限");
    }
    /**
     * 查看蓝牙是否开启
     */
    public boolean isBlueEnable() {
        // False when the device has no adapter (getDefaultAdapter returned null) as well as when
        // Bluetooth is off.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
