/*
 * Shows the smart lock's stored cards and deletes one after the user confirms in a popup. Each
 * resume re-reads the selected device and its connection from the shared UsdkUtil, then rebuilds
 * the list from the global member's card entries. Card labels and card numbers sit in two parallel
 * lists with matching indexes. A confirmed delete sends the lock location and card number to the
 * current device. On success, the same index is removed from both lists and the global member. The
 * device listener set on resume is detached in onDestroy.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.hr_smartlock.adapter.RvCardListAdapter;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.utils.WindowUtils;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends AppCompatActivity implements View.OnClickListener, HaierSmartLockCommand {


    @BindView(R.id.bt_addnew)
    Button btAddnew;
    private List<String> data;
    private ImageView iv_back;
    private TextView tvTitle;
    private ImageView iv_add;
    private RecyclerView recyclerView;
    public Context context;
    private RvCardListAdapter adapter;
    /**
     * Position set by the adapter's delete callback and read later by the popup's confirm handler
     * and the device callback.
     */
    private int choosePos;
    private PopupWindow popupWindow;
    private uSDKDevice selecteduSDKDevice;

    /**
     * Latest property list of the device, refreshed on resume and whenever the device reports
     * attribute changes.
     */
    List<uSDKDeviceAttribute> currentproperties;
    private LinearLayout llAdd;
    /**
     * Connection state taken at the last resume; the delete confirm does nothing while it is
     * false.
     */
    private boolean connected;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Device that receives the delete operation, set on resume or by the attribute-change
     * listener.
     */
    private uSDKDevice currentDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
    }

    private void initData() {
        initPop();
    }

    private String selectedDeviceName = null;
    /**
     * Sent as the first argument of the delete operation; re-read from UsdkUtil on every resume.
     */
    private String smartLocation = "";

    @Override
    public void onResume() {
        super.onResume();

        // Reading these on each resume lets selection changes made on other screens show up here.
        smartLocation = usdkUtil.SmartLocation;
        String devMac = usdkUtil.SelectedDeviceMac;
        selectedDeviceName = usdkUtil.SelectedDeviceName;

        // Device lookup and listener registration happen only when step_type is 0; otherwise the
        // fields keep what an earlier resume set.
        if (UsdkUtil.step_type == 0) {
            if (devMac != null) {

                Devicestutas connect_status = usdkUtil.connect_status(context, devMac);
                connected = connect_status.connect;
                if (connected) {

                    // The device object is looked up only when the MAC reports as connected.
                    selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(devMac);

                    // 获取到当前设备的属性信息
                    if (selecteduSDKDevice != null) {

                        currentproperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selecteduSDKDevice);

                        LogUtil.d("currentpropertiestongue" + currentproperties);
                        currentDevice = selecteduSDKDevice;
                        if (currentproperties == null || currentproperties.size() == 0) {
                        }
                    }


                }
            }

            // Runs even when no device was found; the method itself skips a null device.
            receiveSmartDevciesProperties();

        }


        // The list is rebuilt only when a global member exists; otherwise the RecyclerView keeps
        // its earlier adapter, or has none on the first resume.
        if (usdkUtil.member_global != null) {
            // Clearing first stops entries from doubling on repeated resumes.
            card_data.clear();
            card_num.clear();
            // Index i pairs a label with its number, so three card entries give two lists of size
            // three.
            for (int i = 0; i < usdkUtil.member_global.getCardpwd().size(); i++) {
                card_data.add(usdkUtil.member_global.getCardpwd().get(i).getCard());
                card_num.add(usdkUtil.member_global.getCardpwd().get(i).getCardnum());
            }

            // Placeholder labels go only into card_data, leaving card_num empty, so the confirm
            // check choosePos < card_num.size() blocks deleting them.
            if (card_data.size() <= 0) {
                card_data.add("我的卡");
                card_data.add("你的卡");
                card_data.add("他的卡");
                card_data.add("她的卡");
            }


            // A grid with span 1 lays the cards out as a single vertical column.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false));
            // A fresh adapter is created on every resume; its delete callback records the row and
            // opens the shared confirmation popup.
            adapter = new RvCardListAdapter(this, card_data);
            adapter.setOnDeleteClick(new RvCardListAdapter.OnDeleteClick() {
                @Override
                public void delete(int pos) {
                    choosePos = pos;
                    showPop();
                }
            });
            recyclerView.setAdapter(adapter);
        }

    }

    private void receiveSmartDevciesProperties() {
        if (selecteduSDKDevice != null) {
            // Replaces any listener set on an earlier resume, so only one instance of this
            // activity's listener is attached.
            selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(final uSDKDevice device, final uSDKDeviceStatusConst status, final int statusCode) {
                    // Refreshes the device status each time it changes; properties are queried
                    // again only when the status is connected.
                    Util.getuSDKDeviceStatus(context, selecteduSDKDevice);
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == status) {
                        Util.querySmartDeviceProperties(device);
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(final uSDKDevice device) {

                }

                @Override
                public void onDeviceAttributeChange(final uSDKDevice device,
                                                    final List<uSDKDeviceAttribute> propertiesChanged) {
                    // Fetches the device's full property list instead of using only the changed
                    // subset passed in.
                    List<uSDKDeviceAttribute> properties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);
                    currentDevice = device;
                    currentproperties = properties;

                }

                @Override
                public void onSubDeviceListChange(final uSDKDevice device, final ArrayList<uSDKDevice> subDeviceList) {

                }

                @Override
                public void onDeviceAlarm(final uSDKDevice device, final List<uSDKDeviceAlarm> alarmsList) {
                    for (uSDKDeviceAlarm uSDKDeviceAlarm : alarmsList) {

                    }

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        if (selecteduSDKDevice != null) {
            // Detaching the listener stops device callbacks from reaching this finished activity.
            selecteduSDKDevice.setDeviceListener(null);
        }
        super.onDestroy();
    }

    private void initView() {

        recyclerView = findViewById(R.id.rv_card_list);
        tvTitle = findViewById(R.id.tv_card_title);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(context, CardAddResultActivity.class));
                break;

        }
    }

    /**
     * The popup is built once in onCreate and reused for every delete request.
     */
    private void initPop() {
        int width;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_card_delete, null, false);
        // Passing true makes the popup focusable; the transparent ColorDrawable lets the layout's
        // own background show.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //首先获取屏幕宽度
        width = WindowUtils.getInstance().getWindowWidth(this);
        //pop蒙层元素的宽度
        popupWindow.setWidth(width * 4 / 5);
        // Undoes the dimming that showPop applies, whether the popup closes by cancel, by the
        // operation result, or otherwise.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.getInstance().brightWindow(CardListActivity.this);
            }
        });

        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final TextView tvYes = view.findViewById(R.id.tv_yes);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four conditions must hold, so a disconnected device or a placeholder row
                // produces no operation and leaves the popup open.
                if (popupWindow != null && popupWindow.isShowing() && connected && choosePos < card_num.size()) {
                    // 发送删除指令
                    ProcessUtil.showProcessDialog(context, "");

                    List<uSDKArgument> send_Argument = new ArrayList<>();
                    // Argument names come from delete_lock_pwd in HaierSmartLockCommand: index 0
                    // carries the location and index 1 the card number.
                    send_Argument.add(new uSDKArgument(delete_lock_pwd[0], smartLocation));
                    send_Argument.add(new uSDKArgument(delete_lock_pwd[1], card_num.get(choosePos)));
                    if (currentDevice != null) {

                        currentDevice.execOperation("set_lock_fingerprint", send_Argument, 10, new IuSDKCallback() {
                                    @Override
                                    public void onCallback(final uSDKErrorConst errorCode) {
                                        if (errorCode == uSDKErrorConst.RET_USDK_OK) {
                                            LogUtil.e("openButton", "删除卡: ok" + errorCode.toString());
                                            popupWindow.dismiss();


                                            // Removes the same index from all three lists to keep
                                            // labels, numbers and the global member aligned; it
                                            // uses choosePos as it stands when the callback
                                            // arrives.
                                            card_data.remove(choosePos);
                                            card_num.remove(choosePos);
                                            usdkUtil.member_global.getCardpwd().remove(choosePos);
                                            // A full refresh is used because the adapter was given
                                            // card_data, the list just shortened.
                                            adapter.notifyDataSetChanged();
                                            ProcessUtil.closeProcessDialog();
                                        } else {
                                            LogUtil.e("openButton", "删除卡: fail" + errorCode.toString());
                                            popupWindow.dismiss();
                                            ProcessUtil.closeProcessDialog();
                                            // On failure, the lists stay unchanged and only a
                                            // toast reports the error.
                                            ToastUtil.show(context, "删除失败", 0);
                                        }
                                    }
                                }
                        );

                    } else {

                        // With no device, only the progress dialog closes and the popup stays
                        // open.
                        ProcessUtil.closeProcessDialog();
                    }
                }
            }
        });

    }

    List<String> card_data = new ArrayList<>();
    List<String> card_num = new ArrayList<>();

    /**
     * Dims the window before showing, and the dismiss listener restores it; the popup is centred
     * over the title view.
     */
    private void showPop() {
        //设置黑暗模式
        WindowUtils.getInstance().darkWindow(this);
        popupWindow.showAtLocation(tvTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the same add screen as the iv_add icon.
     */
    @OnClick(R.id.bt_addnew)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_addnew:
                startActivity(new Intent(context,CardAddResultActivity.class));
                break;
        }
    }



}
