/*
 * Screen that drives an infrared air-conditioner remote through ConnectService, either while
 * trying out candidate remotes for a new device (from 0) or while controlling one that is already
 * bound (from 1). onCreate reads the intent extras. initViews then wires the temperature arc and,
 * depending on from, either loads the candidate remote list or builds the title. Each tap on a
 * mode, wind or power control, and each release of the arc, adds to tapCount and sends the current
 * mode, temperature and wind speed; updateConfirmButton uses that count to enable confirm. The
 * confirm and setting buttons hand the collected ids to TuYaDeviceManagerActivity, and a result
 * from the setting screen updates the title and the values passed back. Async callbacks check
 * activityContext, which finish clears, so replies that arrive after closing are dropped.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.AirStatusBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteIndexBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SendAirKeyResultBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AirConditionSettingActivity extends BaseActivity {


    /**
     * Set in onCreate and cleared in finish; network callbacks return early when it is null, so
     * they stop touching views once the screen has closed.
     */
    Context activityContext;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.current_temp_tv)
    TextView current_temp_tv;
    @BindView(R.id.temp_set_sb)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.ll_zidong)
    LinearLayout ll_zidong;
    @BindView(R.id.ll_zhileng)
    LinearLayout ll_zhileng;
    @BindView(R.id.ll_zhire)
    LinearLayout ll_zhire;
    @BindView(R.id.ll_difeng)
    LinearLayout ll_difeng;
    @BindView(R.id.ll_zhongfeng)
    LinearLayout ll_zhongfeng;
    @BindView(R.id.ll_gaofeng)
    LinearLayout ll_gaofeng;
    @BindView(R.id.ll_nextRemote)
    LinearLayout llNextRemote;
    @BindView(R.id.tv_remoteCount)
    TextView tv_remoteCount;
    @BindView(R.id.tv_currentRemote)
    TextView tv_currentRemote;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.ll_bottom_debug)
    LinearLayout ll_bottom_debug;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sc_View)
    ScrollView sc_View;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;


    /**
     * infraredId, remoteId and remoteIndexNum are passed as the socket id, device id and pulserId
     * arguments of every command this screen sends.
     */
    private String infraredId;
    private String categoryId;
    private String brandId;
    private String remoteIndexNum;
    private String brandName;
    private String remoteName;
    private String remoteId;
    /**
     * Candidate remotes for the chosen brand, filled only in add mode by addRemoteWithBrand; while
     * it is empty the next-remote tap changes nothing.
     */
    private List<RemoteIndexBean.DataBean> remoteList = new ArrayList<>();


    /**
     * 1-based position of the current candidate, shown in tv_currentRemote; the matching list
     * index is remotePosition - 1.
     */
    private int remotePosition = 1;
    /**
     * Launch mode from the intent: 0 adds a new device and 1 controls a bound one. A missing extra
     * gives 2, which runs neither branch in loadIntentExtras or initViews.
     */
    private int from = 0;

    private String floorName;
    private String roomName;
    private String deviceName;
    private String roomNo;
    /**
     * Last value the arc reported while dragging; it is copied into temperature only when the drag
     * ends.
     */
    private int progress;
    /**
     * Commands sent against the current remote; reset to 0 when switching remotes and compared
     * with 3 in updateConfirmButton.
     */
    private int tapCount = 0;
    /**
     * mode, temperature and windSpeed are sent together with each command; ll_difeng, ll_zhongfeng
     * and ll_gaofeng set windSpeed to 1, 2 and 3, and temperature stays 26 until the arc is
     * released.
     */
    int mode = 0;
    int temperature = 26;
    int windSpeed = 1;
    /**
     * Value sent by the next power tap. It flips between 1 and 0 only after a reply with retCode
     * "00000", so a failed send repeats the same value.
     */
    private int powerState = 1;


    @Override
    public void finish() {
        // Clearing activityContext after super.finish marks the screen as closed for callbacks
        // that are still pending.
        super.finish();
        this.activityContext = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (requestCode == 100 && resultCode == RESULT_OK) {
            RoomDeviceInfo deviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
            // Title is floor + room + device, leaving out the floor when it is empty or "平层"; for
            // example floor "2F", room "Kitchen" and device "AC" give "2FKitchenAC".
            String deviceName = "";
            if (!TextUtils.isEmpty(deviceInfo.getFloorName()) && !"平层".equals(deviceInfo.getFloorName())) {
                deviceName = deviceInfo.getFloorName();
            }
            deviceName += deviceInfo.getRoomName() + deviceInfo.getDeviceName();
            LogUtil.d("remote", "deviceName = " + deviceName);

            tvTitle.setText(deviceName);

            // Sets this screen's own result, so its caller receives the device MAC and the updated
            // names when this screen finishes.
            Intent intent = new Intent();
            intent.putExtra("DEVICEMAC", deviceInfo.getDeviceMac());
            intent.putExtra("DEVICENAME", deviceInfo.getDeviceName());
            intent.putExtra("ROOMNAME", deviceInfo.getRoomName());
            intent.putExtra("FLOORNAME", deviceInfo.getFloorName());
            setResult(RESULT_OK, intent);

            deviceInfo.getDeviceName();

            // Stored so that a later setting tap sends the updated names and room number.
            roomName = deviceInfo.getRoomName();
            this.deviceName = deviceInfo.getDeviceName();
            floorName = deviceInfo.getFloorName();
            roomNo = deviceInfo.getRoomSerialNo();


        }


    }

    @OnClick({R.id.ll_zidong, R.id.ll_nextRemote, R.id.ll_zhileng, R.id.btn_confirm, R.id.ll_difeng, R.id.ll_gaofeng, R.id.ll_zhire, R.id.ll_zhongfeng, R.id.iv_power, R.id.iv_back,R.id.iv_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                Intent intent = new Intent(this, TuYaDeviceManagerActivity.class);
                intent.putExtra("typeId", "1112");
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("from", 1);
                intent.putExtra("infraredId", infraredId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", brandName);
                intent.putExtra("remoteIndexNum", remoteIndexNum);
                intent.putExtra("remoteId", remoteId);
                intent.putExtra("roomName", roomName);
                intent.putExtra("floorName", floorName);
                intent.putExtra("roomNo", roomNo);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_confirm:
                Intent intent1 = new Intent(this, TuYaDeviceManagerActivity.class);
                intent1.putExtra("typeId", "1112");
                intent1.putExtra("deviceName", "空调");
                intent1.putExtra("from", 0);
                intent1.putExtra("infraredId", infraredId);
                intent1.putExtra("categoryId", categoryId);
                intent1.putExtra("brandId", brandId);
                intent1.putExtra("brandName", brandName);
                intent1.putExtra("remoteIndexNum", remoteIndexNum);
                intent1.putExtra("remoteId", remoteId);
                startActivity(intent1);
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_power:
                // The tap is counted and the confirm state refreshed at once, without waiting for
                // the server reply.
                tapCount++;
                updateConfirmButton();
                sendPowerCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(powerState));
                break;
            case R.id.ll_zidong:
                tapCount++;
                updateConfirmButton();
                // ll_zidong goes through sendAirSettings, which takes wind before temperature; the
                // other mode buttons use sendAirCommand, which takes temperature before wind.
                mode = 2;
                sendAirSettings(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));

                break;
            case R.id.ll_zhileng:
                tapCount++;
                updateConfirmButton();
                //0 制冷，1制热，2自动
                mode = 0;
                sendAirCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                break;
            case R.id.ll_zhire:
                tapCount++;
                updateConfirmButton();
                mode = 1;
                sendAirCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                break;
            case R.id.ll_difeng:
                tapCount++;
                updateConfirmButton();
                windSpeed = 1;
                // Wind changes keep the current mode and choose the sender by it: mode 2 goes
                // through sendAirSettings, modes 0 and 1 through sendAirCommand.
                if (mode == 2) {
                    sendAirSettings(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));

                } else {
                    sendAirCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));

                }
                break;
            case R.id.ll_gaofeng:
                tapCount++;
                updateConfirmButton();
                windSpeed = 3;
                if (mode == 2) {
                    sendAirSettings(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));

                } else {
                    sendAirCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));

                }
                break;
            case R.id.ll_zhongfeng:
                tapCount++;
                updateConfirmButton();
                windSpeed = 2;
                if (mode == 2) {
                    sendAirSettings(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));

                } else {
                    sendAirCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));

                }
                break;
            case R.id.ll_nextRemote:
                // Switching remote resets the tap count, so three new commands are needed before
                // confirm is enabled for the new candidate.
                tapCount = 0;
                updateConfirmButton();
                // With no candidates, remotePosition and remoteIndexNum keep their values.
                if (remoteList.isEmpty()) {
                    break;
                }
                // Wraps around: with 3 remotes the position goes 1, 2, 3, 1, and remoteIndexNum
                // takes the entry at remotePosition - 1.
                if (remotePosition == remoteList.size()) {
                    remotePosition = 1;
                } else {
                    remotePosition++;
                }
                remoteIndexNum = remoteList.get(remotePosition - 1).getRemote_index();
                tv_currentRemote.setText(remotePosition + "");
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_condition_setting_layout);
        // Binding must come before initViews touches the views. loadIntentExtras must run before
        // initViews, which branches on from and sends categoryId and brandId.
        ButterKnife.bind(this);
        activityContext = this;
        loadIntentExtras();
        initViews();
    }

    /**
     * Sends mode, wind and temperature through addInfraredRemoteIndex with the shared callback,
     * which cancels the progress dialog on both success and failure.
     */
    private void sendAirSettings(String socketId, String devId, String pulserId, String key, String speed, String temperature) {
        /**
         *
         * 如果 dev_id 获取不到就传一个 '' 空字符串
         **/
        showProgressDialogAndDelayCancel(30000);

        ConnectService.getInstance().addInfraredRemoteIndex(socketId, StringUtil.isEmpty(devId) ? "" : devId, pulserId,
                key, speed, temperature, callback);
    }


    private void loadIntentExtras() {
        Intent intent = getIntent();
        infraredId = intent.getStringExtra("infraredId");
        from = intent.getIntExtra("from", 2);

        roomName = intent.getStringExtra("roomName");
        deviceName = intent.getStringExtra("deviceName");
        floorName = intent.getStringExtra("floorName");
        roomNo = intent.getStringExtra("roomNo");


        // In add mode the category and brand come straight from the intent; remoteIndexNum stays
        // unset until the candidate list arrives.
        if (from == 0) {
            categoryId = intent.getStringExtra("categoryId");

            brandId = intent.getStringExtra("brandId");
            brandName = intent.getStringExtra("brandName");

        } else if (from == 1) {
            // In control mode the remote's ids are fetched by iotPlatformId and filled in
            // asynchronously, so commands sent before the reply use whatever values the fields
            // held. Without an iotPlatformId nothing is fetched.
            String iotPlatformId = intent.getStringExtra("iotPlatformId");


            if (!StringUtil.isEmpty(iotPlatformId)) {
                ConnectService.getInstance().getDeviceById(iotPlatformId, new BaseCallBack<SocketStatusBean>() {
                    @Override
                    public void onSuccess(SocketStatusBean socketStatusBean) {

                        // Only retCode "00000" counts as success. A null data block leaves the
                        // fields unchanged, and any other code shows a network-error toast.
                        if (socketStatusBean != null && socketStatusBean.getRetCode().equals("00000")) {
                            SocketStatusBean.DataBean dataBean = socketStatusBean.getData();

                            if (dataBean != null) {
                                categoryId = dataBean.getCategory_id();
                                brandId = dataBean.getBrand_id();
                                brandName = dataBean.getBrand_name();
                                remoteIndexNum = dataBean.getRemote_index();
                                remoteId = dataBean.getRemote_id();
                                remoteName = dataBean.getRemote_name();


                            }

                        } else {
                            ToastUtil.show(getBaseContext(), "网络连接失败");

                        }


                    }

                    @Override
                    public void onFailure(int i, IOException e) {
                        ToastUtil.show(getBaseContext(), "网络连接失败");

                    }
                });
            }

        }


    }

    private void initViews() {
        // Sizes the placeholder view_top to the status bar height; the cast requires its layout
        // params to be LinearLayout params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_top.getLayoutParams(); //取控件当前的布局参数

        linearParams.height = getStatusBarHeight();// 控件的高强制设
        view_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件


        // The arc writes every step into progress, but a command is sent only in
        // onStopTrackingTouch, so one drag gives one send; for example, releasing at 24 sets
        // temperature to 24 and sends "24".
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;

            }


            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                tapCount++;
                updateConfirmButton();
                temperature = progress;
                sendAirCommand(infraredId, remoteId, remoteIndexNum, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                // The label shows the released value right away, before the command's reply
                // arrives.
                current_temp_tv.setText(progress + "");

            }
        });
        // Add mode shows the debug bar with next-remote and confirm and hides the setting icon.
        // Confirm starts disabled because tapCount is still 0.
        if (from == 0) {
            ll_bottom_debug.setVisibility(View.VISIBLE);
            iv_setting.setVisibility(View.GONE);

            updateConfirmButton();

            // Requests the candidate remotes for this brand. The first entry becomes the active
            // remote, while remotePosition keeps its starting value of 1.
            ConnectService.getInstance().addRemoteWithBrand(infraredId, categoryId, brandId, new BaseCallBack<RemoteIndexBean>() {
                @Override
                public void onSuccess(RemoteIndexBean remoteIndexBean) {
                    if (activityContext == null) {
                        return;
                    }
                    if (remoteIndexBean != null && remoteIndexBean.getRetCode().equals("00000")) {
                        List<RemoteIndexBean.DataBean> dataBeanList = remoteIndexBean.getData();


                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            remoteList.clear();
                            remoteList.addAll(dataBeanList);
                            remoteIndexNum = remoteList.get(0).getRemote_index();
                            tv_remoteCount.setText(remoteList.size() + "");
                            tv_currentRemote.setText(remotePosition + "");
                        } else {
                            // An empty list sets remoteIndexNum to "0" and makes next-remote and
                            // confirm unclickable. Later taps leave confirm disabled, because
                            // updateConfirmButton needs a non-empty remoteList in add mode.
                            remoteIndexNum = "0";
                            tv_remoteCount.setText("0");
                            tv_currentRemote.setText("0");
                            llNextRemote.setClickable(false);
                            btn_confirm.setClickable(false);
                            cancelProgressDialog();

                        }


                    } else {
                        cancelProgressDialog();
                        ToastUtil.show(getBaseContext(), "网络连接失败");
                    }
                }

                @Override
                public void onFailure(int i, IOException e) {

                    // The dialog is cancelled before the activityContext check, so it is dismissed
                    // even after finish.
                    cancelProgressDialog();
                    if (activityContext == null) {
                        return;
                    }
                    ToastUtil.show(getBaseContext(), "网络连接失败");
                }
            });
        } else if (from == 1) {
            // Control mode hides the debug bar, shows the setting icon and builds the title the
            // same way as onActivityResult.
            ll_bottom_debug.setVisibility(View.GONE);
            iv_setting.setVisibility(View.VISIBLE);
            //当前设备名
            String deviceName = "";
            if (!TextUtils.isEmpty(floorName) && !"平层".equals(floorName)) {
                deviceName = floorName;
            }
            deviceName += roomName + this.deviceName;
            tvTitle.setText(deviceName);
        }

    }

    /**
     * Sends the mode as cmd_id together with temperature and wind through sendInfraredCommand; an
     * empty dev_id goes out as "", the same as in the other senders.
     */
    private void sendAirCommand(String socket_id, String dev_id, String pulserId, String cmd_id, String temp, String wind) {
        showProgressDialogAndDelayCancel(30000);

        ConnectService.getInstance().sendInfraredCommand(socket_id, StringUtil.isEmpty(dev_id) ? "" : dev_id, pulserId,
                cmd_id, temp, wind, callback);
    }

    /**
     * Shared by sendAirSettings and sendAirCommand. It only dismisses the progress dialog and
     * ignores the reply, so mode, temperature and wind keep their local values whether or not the
     * send succeeded.
     */
    BaseCallBack callback = new BaseCallBack() {
        @Override
        public void onSuccess(Object o) {
            cancelProgressDialog();
            if (activityContext == null) {
                return;
            }

        }

        @Override
        public void onFailure(int i, IOException e) {

            cancelProgressDialog();
            if (activityContext == null) {
                return;
            }

        }
    };


    private void updateConfirmButton() {
        // All conditions are required: at least three taps, a non-empty remote index and, in add
        // mode, a non-empty remote list.
        if (tapCount >= 3 && !StringUtil.isEmpty(remoteIndexNum) && (from != 0 || !remoteList.isEmpty())) {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
            btn_confirm.setEnabled(false);
        }
    }


    /**
     * Sends powerState as the key through the four-value addInfraredRemoteIndex call; the reply
     * decides whether powerState flips.
     */
    private void sendPowerCommand(String socket_id, String dev_id, String pulserId, String cmd_id) {
        showProgressDialogAndDelayCancel(30000);

        ConnectService.getInstance().addInfraredRemoteIndex(socket_id, StringUtil.isEmpty(dev_id) ? "" : dev_id, pulserId,
                cmd_id, new BaseCallBack<SendAirKeyResultBean>() {
                    @Override
                    public void onSuccess(SendAirKeyResultBean sendAirKeyResultBean) {

                        cancelProgressDialog();
                        if (activityContext == null) {
                            return;
                        }
                        if (sendAirKeyResultBean != null && sendAirKeyResultBean.getRetCode().equals("00000")) {

                            // Only 0 and 1 are toggled, and any other value is left as it is.
                            // Starting from 1, the first successful tap sends "1" and sets 0, and
                            // the next tap sends "0".
                            if (powerState == 0) {
                                powerState = 1;

                            } else if (powerState == 1) {
                                powerState = 0;
                            }

                        }


                    }

                    @Override
                    public void onFailure(int i, IOException e) {
                        cancelProgressDialog();
                        if (activityContext == null) {
                            return;
                        }
                    }
                });
    }


    /**
     * Reads the platform's status_bar_height resource id by reflection from the internal dimen
     * class and converts it to pixels. Any exception, including a missing class or field, gives 38
     * instead.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
            result = 38;
        }
        return result;
    }

    /**
     * Copies a status reply into the activity's mode, temperature and wind fields. It reads its
     * activity field on every reply, so that field must be set before a reply arrives.
     */
    private static class AirStatusCallBack extends BaseCallBack<AirStatusBean> {

        AirConditionSettingActivity activity;
        @Override
        public void onSuccess(AirStatusBean airStatusBean) {
            activity.dismissLoadingDialog();
            if (activity.activityContext == null) {
                return;
            }
            if (airStatusBean != null && airStatusBean.getRetCode().equals("00000")) {

                AirStatusBean.DataBean dataBean = airStatusBean.getData();

                // Each value is copied only when non-empty. A non-numeric value throws, the
                // exception is swallowed, and later fields are skipped; for example mode "1", temp
                // "" and wind "x" set mode 1 and leave temperature and wind unchanged.
                try{
                    if(!TextUtils.isEmpty(dataBean.getMode())){
                        activity.mode = Integer.valueOf(dataBean.getMode());
                    }
                    if(!TextUtils.isEmpty(dataBean.getTemp())){
                        activity.temperature = Integer.valueOf(dataBean.getTemp());
                    }
                    if(!TextUtils.isEmpty(dataBean.getWind())){
                        activity.windSpeed = Integer.valueOf(dataBean.getWind());
                    }

                }catch (Exception e){

                }

            }

        }

        @Override
        public void onFailure(int i, IOException e) {

            // The loading dialog is dismissed before the closed-screen check, so it goes away even
            // after finish.
            activity.dismissLoadingDialog();
            if (activity.activityContext == null) {
                return;
            }

        }
    }
}
