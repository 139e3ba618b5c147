/*
 * Shows devices seen by the uSDK device manager that are not yet bound, lets the user pick some,
 * and opens the binding screens. initDate prunes the sighted devices with notBound and broadcasts
 * a UDP name request. Either UDP callback then runs sortComplete, which turns the devices into
 * named, letter-sorted RoomDeviceInfo rows with Wi-Fi rows first and hashed-id rows after, and
 * then builds the adapter. Row clicks go through itemClick, which keeps the selected indices in
 * position, marks rows through their frequently flag, and tracks whether the selection is of
 * hashed-id devices. The add button checks gateway limits, then calls addDecice for one row or
 * addDeciceOdd for several.
 */
package com.galdarix.ubot.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.AddWifiDeviceAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.DeviceAttribute;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.UDPClient;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.sort.PinyinComparatorRoomDevice;
import com.galdarix.ubot.ui.AddDeviceActivity;
import com.galdarix.ubot.ui.DeviceScanActivity;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceFujinFragment extends BaseFragment {

    /**
     * These views are null until intiView binds them, and initDate and the UDP callbacks use them.
     */
    RecyclerView wifiDeviceList;
    Button addBtn;
    LinearLayout emptyLayout;
    TextView manualAdd;
    LinearLayout bottomLayout;
    private CharacterParser characterParser;
    /**
     * Rebuilt by sortComplete; wifiInfo.size() is also the index of the first hashed-id row in
     * roomDeviceInfoList.
     */
    List<RoomDeviceInfo> wifiInfo = new ArrayList<>();
    List<RoomDeviceInfo> iotInfo = new ArrayList<>();
    /**
     * initDate replaces this with the device manager's list, which notBound then edits in place.
     */
    private List<uSDKDevice> allSightedDevices = new ArrayList<>();
    /**
     * Names reported over UDP, matched to devices by id in sortBefore; this stays null until a
     * non-empty reply arrives.
     */
    private List<DeviceAttribute> deviceAttributes;
    /**
     * Backing list of the adapter; the indices in position refer to the order sortComplete gives
     * it.
     */
    private List<RoomDeviceInfo> roomDeviceInfoList;
    private String selectDeviceType = "";
    /**
     * Indices of the selected rows, in click order; the frequently flag of each of these rows is
     * "1".
     */
    private ArrayList<Integer> position = new ArrayList<>();
    // 设备返回的信息
    private String name = "";
    private String mac;
    private String deviceType = "";
    /**
     * Set by limitGateway or limitGatewayOdd and sent as the typeId extra by addDecice and
     * addDeciceOdd.
     */
    private String typeId;
    private AddWifiDeviceAdapter mAdapter;
    private UsdkUtil usdkUtil;
    /**
     * Reused across sortBefore calls and cleared, not replaced, so every call returns this same
     * list object.
     */
    private List<RoomDeviceInfo> beforeSortDevices;
    /**
     * True while the selection holds a hashed-id row; in that mode at most one row is selected and
     * addDecice opens DeviceScanActivity.
     */
    private boolean isSelectIotDevice = false;

    /**
     * Makes the row at position the only selection: every previously selected row is reset to "0",
     * the index list is emptied, then the new row is marked and recorded. Example: with selection
     * [0, 2], a click on row 5 leaves [5], and rows 0 and 2 go back to "0".
     */
    private void editSelect(int position) {
        if (this.position.size() > 0) {
            for (Integer clearPosition : this.position) {
                roomDeviceInfoList.get(clearPosition).setDeviceIsfrequently("0");
            }
            this.position.clear();
        }
        // 将点击的数据存入position
        roomDeviceInfoList.get(position).setDeviceIsfrequently("1");
        this.position.add(position);
        mAdapter.notifyDataSetChanged();
    }

    private void initLayoutView(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void itemClick(int position) {
        RoomDeviceInfo deviceInfo = roomDeviceInfoList.get(position);
        // A hashed type id marks a row from the iotInfo group, which sits after the Wi-Fi rows.
        boolean currentIsIot = DeviceTypeIdManager.isHashedDeviceId(deviceInfo.getDeviceTypeid());

        // In hashed-id mode another hashed-id row replaces the selection. A Wi-Fi row asks first
        // through showDiffDialog.
        if (isSelectIotDevice) {
            if (currentIsIot) {
                editSelect(position);
                isSelectIotDevice = true;
            } else {
                showDiffDialog(position, false);
            }
        } else {
            // In Wi-Fi mode a hashed-id row replaces an existing selection only after
            // confirmation. With nothing selected it becomes the first selection and switches to
            // hashed-id mode.
            if (currentIsIot) {
                if (this.position != null && this.position.size() > 0) {
                    // 跳转
                    showDiffDialog(position, true);
                } else {
                    isSelectIotDevice = true;
                    if (deviceInfo.getDeviceIsfrequently() != null && "1".equals(deviceInfo.getDeviceIsfrequently())) {
                        deviceInfo.setDeviceIsfrequently("0");
                        if (this.position != null && this.position.size() > 0) {
                            // The row's own index is found by comparing values with equals and
                            // removed by list slot i, so remove(int) is not mistaken for removal
                            // by value.
                            for (int i = 0; i < this.position.size(); i++) {
                                if (this.position.get(i).equals(position)) {
                                    this.position.remove(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        deviceInfo.setDeviceIsfrequently("1");
                        //将点击的数据存入position
                        this.position.add(position);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // Wi-Fi rows toggle freely, so several can be selected. Example: clicking rows 0,
                // 2, then 0 again leaves [2].
                isSelectIotDevice = false;
                if (deviceInfo.getDeviceIsfrequently() != null && "1".equals(deviceInfo.getDeviceIsfrequently())) {
                    deviceInfo.setDeviceIsfrequently("0");
                    if (this.position != null && this.position.size() > 0) {
                        for (int i = 0; i < this.position.size(); i++) {
                            if (this.position.get(i).equals(position)) {
                                this.position.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    deviceInfo.setDeviceIsfrequently("1");
                    //将点击的数据存入position
                    this.position.add(position);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        LogUtil.d("ddddddddddddd" + this.position);
        // The button follows the selection size after this click. The listener is attached again
        // on each click and reads position only when pressed, so it also sees a change made later
        // through the dialog.
        if (this.position.size() == 0) {
            addBtn.setEnabled(false);

        } else {
            addBtn.setEnabled(true);
            addBtn.setOnClickListener(v -> {
                // Two or more indices take the multi-device path; a single index goes to
                // limitGateway.
                if (this.position.size() >= 2) {
                    limitGatewayOdd(this.position);
                } else {
                    limitGateway(this.position.get(0));
                }
            });
        }
    }

    /**
     * Stores the row's type id in typeId for addDecice. Types that isSingleDevice accepts go
     * straight to addDecice. Other types are refused with a toast when hasGatewayType finds a
     * gateway among the type ids of the app's default device list, and they go ahead when it does
     * not or when that list is null or empty.
     */
    private void limitGateway(int position) {
        typeId = roomDeviceInfoList.get(position).getDeviceTypeid();

        if (ApplianceDefineUtil.isSingleDevice(typeId)) {
            LogUtil.d("NetDevicesActivity=if");
            addDecice(position);
        } else {
            List<RoomDeviceInfo> defaultDeviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
            if (defaultDeviceInfoList != null && defaultDeviceInfoList.size() > 0) {
                // add(i, ...) on a new list appends in order, so typeIdList mirrors
                // defaultDeviceInfoList.
                ArrayList<String> typeIdList = new ArrayList<>();
                for (int i = 0; i < defaultDeviceInfoList.size(); i++) {
                    typeIdList.add(i, defaultDeviceInfoList.get(i).getDeviceTypeid());
                }
                if (ApplianceDefineUtil.hasGatewayType(typeIdList)) {
                    ToastUtil.show(getActivity(), "不能重复添加网关");

                } else {
                    addDecice(position);
                }
            } else {
                LogUtil.d("NetDevicesActivity=else");
                addDecice(position);
            }
        }
    }

    /**
     * Counts the gateway types among the selected rows, which leaves typeId set to the last
     * selected row's type id. More than one gateway is refused. One gateway is refused if the
     * default device list already has one. Otherwise addDeciceOdd runs. Example: a gateway plus a
     * sensor gives gatewayNum 1 and passes only when no default device is a gateway.
     */
    private void limitGatewayOdd(ArrayList<Integer> position) {
        int gatewayNum = 0;
        for (int i = 0; i < position.size(); i++) {
            typeId = roomDeviceInfoList.get(position.get(i)).getDeviceTypeid();
            if (ApplianceDefineUtil.isGatewayType(typeId)) {
                gatewayNum++;
            }
        }
        if (gatewayNum > 1) {
            ToastUtil.show(getActivity(), "只能添加一个网关");
        } else {
            LogUtil.d("NetDevicesActivity" + gatewayNum);
            List<RoomDeviceInfo> defaultDeviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
            if (defaultDeviceInfoList != null && defaultDeviceInfoList.size() > 0) {
                ArrayList<String> typeIdList = new ArrayList<>();
                for (int i = 0; i < defaultDeviceInfoList.size(); i++) {
                    typeIdList.add(i, defaultDeviceInfoList.get(i).getDeviceTypeid());
                }
                if (ApplianceDefineUtil.hasGatewayType(typeIdList)) {
                    if (gatewayNum == 0) {
                        LogUtil.d("NetDevicesActivitygatewayNum == 0");
                        addDeciceOdd(position);
                    } else {
                        ToastUtil.show(getActivity(), "不能重复添加网关");
                    }

                } else {
                    LogUtil.d("NetDevicesActivity!!!gatewayNum == 0");
                    addDeciceOdd(position);
                }
            } else {
                addDeciceOdd(position);
            }
        }
    }

    /**
     * Prunes allSightedDevices in place. It drops the six listed type ids, any type for which
     * DeviceTypeUtils returns no icon id above 0, and any device whose id equals, ignoring case,
     * the MAC of a device in the app's full device list.
     */
    private void notBound() {
        BaseApplication application = (BaseApplication) getActivity().getApplication();
        ArrayList<RoomDeviceInfo> roomDeviceInfoList = BaseApplication.getAppData().getAllDeviceInfoList();
        for (int i = 0; i < allSightedDevices.size(); i++) {
            String typeId = allSightedDevices.get(i).getUplusId();
            LogUtil.i("账号下无设备门锁typeid", "typeid==" + typeId + "mac=" + allSightedDevices.get(i).getDeviceId());
            if (typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                    || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
                    || typeId.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440")
                    || typeId.equals("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140")
                    || typeId.equals("201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040")
                    || typeId.equals("201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40")
            ) {
                LogUtil.i("移除门锁typeid", "typeid==" + typeId);
                // Each removal is followed by i-- so that the loop's i++ lands on the element that
                // shifted into slot i; without it the next device would be skipped.
                allSightedDevices.remove(allSightedDevices.get(i));
                i--;
            } else {
                if (DeviceTypeUtils.getIconResId(getActivity(), typeId) > 0) {
                    if (roomDeviceInfoList != null && roomDeviceInfoList.size() > 0) {
                        for (int j = 0; j < roomDeviceInfoList.size(); j++) {
                            RoomDeviceInfo hasDevice = roomDeviceInfoList.get(j);
                            LogUtil.d(hasDevice.getDeviceMac().toUpperCase() + "==" + allSightedDevices.get(i).getDeviceId().toUpperCase());
                            if (allSightedDevices.get(i).getDeviceId().toUpperCase().equals(hasDevice.getDeviceMac().toUpperCase())) {
                                allSightedDevices.remove(allSightedDevices.get(i));
                                i--;
                                // After a match the device is gone from slot i, so the inner loop
                                // stops instead of comparing the next element against the old
                                // device.
                                break;
                            }
                        }
                    }
                } else {
                    allSightedDevices.remove(allSightedDevices.get(i));
                    i--;
                }
            }
        }

    }

    /**
     * Makes the last subLen characters clickable. With the 20-character text from initDate and
     * subLen 4, the span covers offsets 16 to 20. LinkMovementMethod is what lets the span receive
     * taps. A subLen larger than the text gives a negative start, which SpannableString rejects
     * with an exception.
     */
    private void setSpanText(TextView textView, String allText, ClickableSpan clickableSpan, int subLen) {
        SpannableString manualSpan = new SpannableString(allText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        manualSpan.setSpan(clickableSpan,
                allText.length() - subLen,
                allText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(manualSpan);
    }

    /**
     * Confirming sets the mode flag to isHase and replaces the current selection with the clicked
     * row; cancelling keeps the mode of the current selection.
     */
    private void showDiffDialog(final int position, final boolean isHase) {
        // The listeners run after itemClick has already set up addBtn. Confirming leaves exactly
        // one index, so a later press takes the limitGateway path.
        DialogUtil.showYesNoDialog(getActivity(), "选择该设备后，将取消已选择设备！", v -> {
            editSelect(position);
            isSelectIotDevice = isHase;
        }, view -> {
            isSelectIotDevice = !isHase;
        });
    }

    /**
     * Binds the views used by the rest of the fragment and gives the list a vertical
     * LinearLayoutManager. The adapter is attached later from the UDP callbacks.
     */
    @Override
    public View intiView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_device_fujin, null);
        wifiDeviceList = view.findViewById(R.id.rl_wifi_device);
        addBtn = view.findViewById(R.id.device_add_btn);
        emptyLayout = view.findViewById(R.id.empty_ll);
        manualAdd = view.findViewById(R.id.tv_device_manunal_add);
        bottomLayout = view.findViewById(R.id.ll_bottomView);

        LinearLayoutManager wifiLinear = new LinearLayoutManager(getActivity());
        wifiDeviceList.setLayoutManager(wifiLinear);

        return view;
    }

    /**
     * 将扫描到的设备转换为排序前的设备信息
     */
    private List<RoomDeviceInfo> sortBefore(List<uSDKDevice> devices) {

        // Because the returned list is this field, the next call clears what an earlier caller
        // received.
        if (beforeSortDevices == null) {
            beforeSortDevices = new ArrayList<>();
        } else {
            beforeSortDevices.clear();
        }

        LogUtil.d("list", devices.size() + "");
        for (int i = 0; i < devices.size(); i++) {
            RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo();
            uSDKDevice device = devices.get(i);

            String currentMac = device.getDeviceId();
            String currentName = null;
            // First choice of name is the UDP-reported name whose devId equals the device id. The
            // loop stops at the first match.
            if (currentMac != null && deviceAttributes != null && deviceAttributes.size() > 0) {
                boolean hasMatch = false;
                for (int k = 0; k < deviceAttributes.size() && !hasMatch; k++) {
                    if (currentMac.equals(deviceAttributes.get(k).getDevId())) {
                        currentName = deviceAttributes.get(k).getName();
                        hasMatch = true;
                    }
                }
            }

            // From here on this local list shadows the field: it holds the device's uSDK property
            // values, not the UDP names.
            List<uSDKDeviceAttribute> deviceAttributes = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);

            // For this one type id, the channelName property replaces any UDP name, with newlines
            // removed.
            if (device.getUplusId().equals("201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40")
                    && deviceAttributes != null && deviceAttributes.size() != 0) {
                currentName = BaseApplication.getUsdkUtil().getAttributeValue("channelName", deviceAttributes);
                if (currentName != null) currentName = currentName.replace("\n", "");
            }

            // Next come the nickName property and then the type name from DeviceTypeUtils. A row
            // gets an empty name only if that type name is empty too.
            if (TextUtils.isEmpty(currentName)) {
                if (deviceAttributes != null && deviceAttributes.size() > 0) {
                    currentName = BaseApplication.getUsdkUtil().getAttributeValue("nickName", deviceAttributes);
                    LogUtil.d("获取昵称" + currentName);
                }
            }

            if (TextUtils.isEmpty(currentName)) {
                currentName = DeviceTypeUtils.getDeviceTypeInfo(getActivity(), device.getUplusId()).typeName;
            }
            // 测试打印昵称数据
            LogUtil.v("morgan", "name = " + currentName + "   mac = " + currentMac);
            roomDeviceInfo.setDeviceName(currentName);
            roomDeviceInfo.setDeviceTypeid(device.getUplusId());
            roomDeviceInfo.setDeviceMac(currentMac);
            // "0" marks the row unselected; itemClick and editSelect switch it to "1".
            roomDeviceInfo.setDeviceIsfrequently("0");
            // The three listed type ids are converted but not added, so they never become rows.
            if (!device.getUplusId().equals("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0") &&
                    !device.getUplusId().equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")
                    && !device.getUplusId().equals("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40")) {
                beforeSortDevices.add(roomDeviceInfo);
            }
        }
        return beforeSortDevices;
    }

    /**
     * Rebuilds roomDeviceInfoList from allSightedDevices: it converts and names the devices,
     * assigns sort letters, sorts with PinyinComparatorRoomDevice, then splits the rows by hashed
     * type id. Wi-Fi rows come first and hashed rows after, and each group keeps the sorted order.
     * Example: a sorted list [A wifi, B hashed, C wifi] becomes [A, C, B].
     */
    private void sortComplete() {
        List<RoomDeviceInfo> SourceDateList = sortBefore(allSightedDevices);
        List<RoomDeviceInfo> sortedDevice = sortListData(SourceDateList);

        // 使用旧版归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(sortedDevice, new PinyinComparatorRoomDevice());
        wifiInfo.clear();
        iotInfo.clear();

        // sortListData never returns null, so this guard only skips the loop on an empty list.
        if (!(sortedDevice == null || sortedDevice.size() <= 0)) {
            for (RoomDeviceInfo info : sortedDevice) {
                if (DeviceTypeIdManager.isHashedDeviceId(info.getDeviceTypeid())) {
                    iotInfo.add(info);
                } else {
                    wifiInfo.add(info);
                }
            }
        }
        // The list is cleared and refilled, not replaced, so an adapter already holding it sees
        // the new rows.
        roomDeviceInfoList.clear();
        roomDeviceInfoList.addAll(wifiInfo);
        roomDeviceInfoList.addAll(iotInfo);
    }

    /**
     * 按拼音首字母设置排序字母
     */
    private List<RoomDeviceInfo> sortListData(List<RoomDeviceInfo> DateList) {
        List<RoomDeviceInfo> mSortList = null;
        // A null input gets a new empty list. Otherwise the rows are updated in place and the same
        // list is returned.
        if (DateList == null) {
            mSortList = new ArrayList<>();
            return mSortList;
        }
        mSortList = DateList;
        for (RoomDeviceInfo info : mSortList) {
            // Reset to "" first, so a name whose pinyin is null or empty keeps "" as its letter.
            info.setSort("");
            String pinyin = characterParser.getSelling(info.getDeviceName());
            if (pinyin != null && pinyin.length() > 0) {
                // Only the first character counts. Example: pinyin "abc" gives "A", "7x" gives
                // "7", and "_x" gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if ((sortString.matches("[A-Z]") || Character.isDigit(sortString.charAt(0)))) {
                    info.setSort(sortString);
                } else {
                    info.setSort("#");
                }
            }
        }
        return mSortList;
    }

    @Override
    public void initDate() {

        // Only the last four characters, 手动添加, are clickable; through TextClick they switch
        // AddDeviceActivity to page 1.
        setSpanText(manualAdd, "请确认设备已进入组网状态，或选择手动添加", new TextClick(), 4);

        characterParser = CharacterParser.getInstance();
        roomDeviceInfoList = new ArrayList<>();
        usdkUtil = BaseApplication.getUsdkUtil();
        this.allSightedDevices = UsdkUtil.deviceManager.getDeviceList();
        LogUtil.i("allSightedDevices = " + allSightedDevices.toString());

        // With no sighted devices the UDP request is skipped.
        if (allSightedDevices != null && allSightedDevices.size() > 0) {
            notBound();
            showProgressDialog();
            // The request body is the JSON {"cmd":"GetDevsName","dir":"request"}, encoded as bytes
            // with the platform default charset.
            JsonObject object = new JsonObject();
            object.addProperty("cmd", "GetDevsName");
            object.addProperty("dir", "request");
            byte[] bjson = object.toString().getBytes();

            // Broadcast to port 49001. Replies arrive as DeviceAttribute names, which sortBefore
            // uses.
            UDPClient.getInstance().discoverGateways("255.255.255.255", 49001, bjson, AddDeviceFujinFragment.class.getSimpleName(), new BaseCallBack<List<DeviceAttribute>>() {
                @Override
                public void onFailure(int errorCode, IOException e) {
                    // A null activity means the fragment is detached; returning here avoids
                    // touching its views and the activity.
                    if (getActivity() == null) {
                        return;
                    }
                    cancelProgressDialog();
                    // On failure the rows are still built. The stored UDP names are left as they
                    // were, so on a first failure names come only from device properties or type
                    // names.
                    sortComplete();
                    getActivity().runOnUiThread(() -> {
                        mAdapter = new AddWifiDeviceAdapter(getActivity(), roomDeviceInfoList);
                        if (wifiInfo != null) {
                            // Passes wifiInfo.size(), which is the index of the first hashed-id
                            // row in roomDeviceInfoList.
                            mAdapter.setSelectedPosition(wifiInfo.size());
                        }
                        wifiDeviceList.setAdapter(mAdapter);
                        addBtn.setEnabled(false);
                        mAdapter.setOnItemClickListener(position -> itemClick(position));
                        // An empty result shows the empty layout and switches AddDeviceActivity to
                        // page 1.
                        if (roomDeviceInfoList.size() == 0) {
                            initLayoutView(true);
                            ((AddDeviceActivity) getActivity()).selectPage(1);
                        } else {
                            initLayoutView(false);
                        }

                    });
                }

                @Override
                public void onSuccess(List<DeviceAttribute> deviceAttributes) {
                    if (getActivity() == null) {
                        return;
                    }
                    cancelProgressDialog();
                    // Only a non-empty reply replaces the stored names; a null or empty reply
                    // keeps whatever was stored before.
                    if (deviceAttributes != null && deviceAttributes.size() > 0) {
                        if (AddDeviceFujinFragment.this.deviceAttributes != null) {
                            AddDeviceFujinFragment.this.deviceAttributes.clear();
                        } else {
                            AddDeviceFujinFragment.this.deviceAttributes = new ArrayList<>();
                        }
                        AddDeviceFujinFragment.this.deviceAttributes.addAll(deviceAttributes);
                    }

                    // sortComplete runs on the callback's thread, before runOnUiThread; only the
                    // adapter and view work is posted to the UI thread.
                    sortComplete();
                    getActivity().runOnUiThread(() -> {
                        mAdapter = new AddWifiDeviceAdapter(getActivity(), roomDeviceInfoList);
                        if (wifiInfo != null) {
                            mAdapter.setSelectedPosition(wifiInfo.size());
                        }
                        wifiDeviceList.setAdapter(mAdapter);
                        addBtn.setEnabled(false);
                        mAdapter.setOnItemClickListener(position -> itemClick(position));
                        if (roomDeviceInfoList.size() == 0) {
                            initLayoutView(true);
                            ((AddDeviceActivity) getActivity()).selectPage(1);
                        } else {
                            initLayoutView(false);
                        }
                    });
                }
            });
        } else {
            // roomDeviceInfoList was just created empty, so this branch shows the empty layout and
            // switches to page 1.
            if (roomDeviceInfoList.size() == 0) {
                initLayoutView(true);
                ((AddDeviceActivity) getActivity()).selectPage(1);
            } else {
                initLayoutView(false);
            }
        }

    }

    /**
     * 跳转至组网
     */
    public void addDecice(int position) {


        // Launches binding for one row. A hashed-id selection opens DeviceScanActivity and any
        // other selection opens DevicesManagerActivity. mac and name come from the row, while
        // typeId was set by limitGateway and is sent as both the typeId and the type extra. The
        // sort extra is 0 here and 1 in addDeciceOdd.
        RoomDeviceInfo roomDeviceInfo = roomDeviceInfoList.get(position);
        mac = roomDeviceInfo.getDeviceMac();
        name = roomDeviceInfo.getDeviceName();
        Intent intent;

        if (isSelectIotDevice) {
            intent = new Intent(getActivity(), DeviceScanActivity.class);
        } else {
            intent = new Intent(getActivity(), DevicesManagerActivity.class);
        }
        intent.putExtra("isWifiDevice", true);
        intent.putExtra("sort", 0);
        intent.putExtra("mac", mac);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", typeId);
        intent.putExtra("name", name);
        intent.putExtra("from", 0);
        startActivity(intent);
    }

    /**
     * 多绑
     */
    public void addDeciceOdd(ArrayList<Integer> position) {
        // Walks the selected rows in click order. It stops with a toast at the first of the four
        // listed type ids, so those types are never bound together with other rows.
        List<Device> device = new ArrayList<>();
        ArrayList<RoomDeviceInfo> infoList = new ArrayList();
        for (int i = 0; i < position.size(); i++) {

            RoomDeviceInfo roomDeviceInfo = roomDeviceInfoList.get(position.get(i));
            String typeId = roomDeviceInfo.getDeviceTypeid();
            if (typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                    || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
                    || typeId.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440")
                    || typeId.equals("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140")
            ) {
                ToastUtil.show(getActivity(), "门锁设备请单独绑定");
                return;
            }
            // mac and name are overwritten on each pass, so the extras carry the last selected
            // row's values. The typeId extra is the field set by limitGatewayOdd, not this loop's
            // local.
            mac = roomDeviceInfo.getDeviceMac();
            name = roomDeviceInfo.getDeviceName();
            LogUtil.d("chanpingxinxi111" + name);
            DeviceTypeInfo dtI = new DeviceTypeInfo(typeId, deviceType);
            Device dv = new Device();
            dv.id = mac;
            dv.name = name;
            dv.typeInfo = dtI;
            device.add(dv);
            infoList.add(roomDeviceInfo);
        }
        // The count is checked after the loop, so a listed type id is reported before the count.
        // Eleven selected rows are refused and ten pass.
        if (infoList.size() > 10) {
            ToastUtil.show(getActivity(), "最多同时绑定十个设备");
            return;
        }
        Intent intent = new Intent(getActivity(), DevicesManagerActivity.class);
        intent.putExtra("sort", 1);
        intent.putExtra("mac", mac);
        intent.putExtra("typeId", typeId);
        intent.putExtra("name", name);
        intent.putExtra("from", 0);
        // All selected rows go with the intent. The activity is then finished, so the user does
        // not come back to this list.
        intent.putExtra("room_device_infos", infoList);
        startActivity(intent);
        getActivity().finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tapping the span switches to page 1 of AddDeviceActivity, the same page shown when no rows
     * are found.
     */
    class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            ((AddDeviceActivity) getActivity()).selectPage(1);
        }

        // 设置着色
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The method does not call super, so only this colour is applied and ClickableSpan's
            // default link styling, such as the underline, is not.
            ds.setColor(getActivity().getResources().getColor(R.color.blue_5F84EE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen passes the result to the methods annotated with a matching request code,
        // here 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        // Opens DeviceScanActivity with selectDeviceType as the type extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DeviceScanActivity.class);
        intent.putExtra("type", selectDeviceType);
        startActivity(intent);
    }

    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        ToastUtil.show(getActivity(), "请赋予APP相应的权限");
    }
}
