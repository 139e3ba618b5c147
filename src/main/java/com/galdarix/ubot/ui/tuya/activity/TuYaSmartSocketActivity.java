/*
 * Shows a smart socket's live state and lets the user switch it on or off. onCreate binds the
 * views and takes the device from the base class, then loadData sets up the monthly usage list,
 * subscribes to device changes and sends two MAC-keyed ConnectService requests. refreshStatus
 * paints the switch icon, offline overlay and readings from socketDevice, and onDeviceChange swaps
 * in the new device and repaints. The context field is shared state: it is set in onCreate and
 * cleared in finish, and every network callback returns early once it is null. A click on the
 * switch sends a "switch" command holding the opposite of the current power state.
 */
package com.galdarix.ubot.ui.tuya.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaSocketDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.adapter.TuyaSocketEleAdapter;
import com.galdarix.ubot.ui.tuya.bean.TyCommondBean;
import com.galdarix.ubot.ui.tuya.bean.TyEleTodayBean;
import com.galdarix.ubot.ui.tuya.bean.TyMonthEleBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TuYaSmartSocketActivity extends BaseDeviceControlActivity {


    @BindView(R.id.iv_switch)
    ImageView iv_switch;//开关

    /**
     * Room-level record for this device; its MAC keys both statistics requests and its
     * room-qualified name fills the title.
     */
    private RoomDeviceInfo roomDeviceInfo17;
    private TuYaSocketDevice socketDevice;
    @BindView(R.id.rc_ele)
    RecyclerView rc_ele;
    private TuyaSocketEleAdapter eleAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private List<TyMonthEleBean.DataBean> eleList = new ArrayList<>();
    @BindView(R.id.tv_current_electricity)
    TextView tv_current_electricity;//当前电流
    @BindView(R.id.tv_current_power)
    TextView tv_current_power;//当前功率
    @BindView(R.id.tv_current_vol)
    TextView tv_current_vol;//当前电压
    @BindView(R.id.tv_current_today_electricity)
    TextView tv_current_today_electricity;//今日用电量
    @BindView(R.id.view_offline)
    OffLineView view_offline;

    /**
     * Non-null from onCreate until finish; callbacks check it so responses arriving after finish
     * change nothing.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_socket_layout);
        context = this;
        ButterKnife.bind(this);
        // The cast assumes getDevice returns a TuYaSocketDevice and throws ClassCastException
        // otherwise.
        socketDevice = (TuYaSocketDevice) getDevice();
        socketDevice.getDeviceAttri();
        roomDeviceInfo17 = getRoomDeviceInfo();
        setNameText(roomDeviceInfo17.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();
        // loadData subscribes before the first paint, so changes reported after the initial
        // refreshStatus come back through onDeviceChange.
        loadData();
        refreshStatus();
    }

    private void refreshStatus() {
        // The bound text views are null once the bindings are cleared, so a late change
        // notification returns here instead of touching dead views.
        if (tv_current_electricity == null || tv_current_power == null || tv_current_vol == null)
            return;
        if (socketDevice.isOnline()) {
            view_offline.setVisibility(View.GONE);
            if (socketDevice.isPowerOn()) {
                iv_switch.setImageResource(R.drawable.ic_elec_heater_on);
            } else {
                iv_switch.setImageResource(R.drawable.ic_elec_heater_off);
            }
            tv_current_electricity.setText(socketDevice.getCur_current());
            tv_current_power.setText(socketDevice.getCur_power());
            tv_current_vol.setText(socketDevice.getCur_voltage());
        } else {
            iv_switch.setImageResource(R.drawable.ic_elec_heater_off);
            view_offline.setVisibility(View.VISIBLE);
            tv_current_electricity.setText("--");
            tv_current_power.setText("--");
            tv_current_vol.setText("--");
        }
    }


    private void loadData() {
        rc_ele.setLayoutManager(new LinearLayoutManager(this));
        eleAdapter = new TuyaSocketEleAdapter(this, eleList);
        rc_ele.setAdapter(eleAdapter);
        socketDevice.subscribeDeviceChangeNotification(this);

        // Tapping the offline overlay closes the screen.
        view_offline.offlineLayout.setOnClickListener(v -> {
            finish();
        });
        // The response type is the monthly usage bean, and its data list feeds the recycler view.
        ConnectService.getInstance().getDeviceIdentity(roomDeviceInfo17.getDeviceMac(), new BaseCallBack<TyMonthEleBean>() {
            @Override
            public void onSuccess(TyMonthEleBean bean) {
                if (context == null) return;
                // Only retCode "00000" counts as success; a null bean or any other code shows a
                // toast and leaves the list unchanged.
                if (bean != null && bean.getRetCode().equals("00000")) {
                    eleList.clear();
                    // Replaces rather than appends, so a repeated response does not duplicate
                    // rows.
                    eleList.addAll(bean.getData());
                    eleAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(TuYaSmartSocketActivity.this, "获取电量统计失败");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                if (context == null) return;
                ToastUtil.show(TuYaSmartSocketActivity.this, "获取电量统计失败");
                LogUtil.d("way", code + "");
            }
        });

        ConnectService.getInstance().getDeviceInfo(roomDeviceInfo17.getDeviceMac(), new BaseCallBack<TyEleTodayBean>() {
            @Override
            public void onSuccess(TyEleTodayBean bean) {
                if (context == null) return;
                if (bean != null && bean.getRetCode().equals("00000")) {
                    // Today's usage gets a "kwh" suffix, so data 1.25 shows as "1.25kwh".
                    tv_current_today_electricity.setText(bean.getData() + "kwh");
                } else {
                    tv_current_today_electricity.setText("--");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                if (context == null) return;
                tv_current_today_electricity.setText("--");
                LogUtil.d("way", code + "");
            }
        });
    }


    @OnClick({R.id.iv_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                // Offline taps send nothing and only show a toast.
                if (socketDevice.isOnline()) {
                    TyCommondBean tyCommondBean = new TyCommondBean();
                    List<TyCommondBean.CommandsBean> commands = new ArrayList<>();
                    TyCommondBean.CommandsBean commandsBean = new TyCommondBean.CommandsBean();
                    commandsBean.setCode("switch");
                    // The value is sent as the string "false" when on and "true" when off. The
                    // icon is not changed here; it updates when the device reports back through
                    // onDeviceChange.
                    if (socketDevice.isPowerOn()) {
                        commandsBean.setValue("false");
                        commands.add(commandsBean);
                    } else {
                        commandsBean.setValue("true");
                        commands.add(commandsBean);
                    }
                    tyCommondBean.setCommands(commands);
                    socketDevice.doControl(tyCommondBean);
                } else {
                    ToastUtil.show(this, "设备离线,不可操作");
                }
                break;
        }
    }


    @Override
    public void onDeviceChange(UpDevice uPDevice) {
        // A null notification keeps the previous device but still repaints from it.
        if (uPDevice != null) socketDevice = (TuYaSocketDevice) uPDevice;
        refreshStatus();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {

    }


    @Override
    public void finish() {
        // Cleared before super.finish so callbacks still pending see null and skip their UI work.
        context = null;
        super.finish();
    }
}
