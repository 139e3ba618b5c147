/*
 * Screen for testing and binding an infrared TV remote through ConnectService. With extra "from" 0
 * (new binding), it fetches the brand's candidate remotes and lets the user cycle through them and
 * press keys; saving unlocks after three presses. With "from" 1 (already bound), it looks up the
 * stored remote by iotPlatformId and loads that remote's key table. remoteIndex, remoteRule and
 * clickCount are shared by the click handler, the network callbacks and the number-pad round trip.
 * Rules must load before keys work, because getKeyCode reads remoteRule and sendKey drops any key
 * without a code.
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
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteIndexBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteRuleBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TvSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.iv_vol_add)
    ImageView iv_vol_add;
    @BindView(R.id.iv_vol_jian)
    ImageView iv_vol_jian;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.iv_shuzi)
    ImageView iv_shuzi;
    @BindView(R.id.up_cib)
    Button up_cib;
    @BindView(R.id.ok_tv)
    TextView ok_tv;
    @BindView(R.id.left_cib)
    Button left_cib;
    @BindView(R.id.right_cib)
    Button right_cib;
    @BindView(R.id.down_cib)
    Button down_cib;
    @BindView(R.id.tv_voc_label)
    TextView vocLabel;
    @BindView(R.id.menu_iv)
    ImageView menuIv;
    @BindView(R.id.menu_ll)
    LinearLayout menu_ll;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.home_ll)
    LinearLayout home_ll;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    /**
     * Set in onCreate and cleared in finish. Every network callback checks it and returns early,
     * so no UI work runs after the screen has finished.
     */
    private Context context;
    @BindView(R.id.ll_nextRemote)
    LinearLayout ll_nextRemote;
    @BindView(R.id.tv_currentRemote)
    TextView tv_currentRemote;
    @BindView(R.id.tv_remoteCount)
    TextView tv_remoteCount;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.ll_bottom_debug)
    LinearLayout ll_bottom_debug;

    /**
     * Filled only in new-binding mode from getRemoteIndexList. Its order defines the numbers shown
     * to the user.
     */
    private List<RemoteIndexBean.DataBean> remoteList = new ArrayList<>();
    /**
     * 1-based position in remoteList of the remote being tested. It wraps back to 1 after the last
     * entry.
     */
    private int currentRemoteNo = 1;//当前遥控器序号，从1开始

    /**
     * Remote index sent with every key and passed on save. While it is null or empty the save
     * button stays disabled.
     */
    private String remoteIndex;
    private String remoteName;
    private String infraredId;
    private String categoryId;
    private String brandId;
    private String brandName;
    private String remoteId;
    /**
     * Key table from the latest successful getRemoteRules. It is null until then, and while null
     * getKeyCode returns null, so every key press sends nothing.
     */
    private RemoteRuleBean remoteRule;
    /**
     * Read from extra "from" with a default of 2. Only 0 and 1 have branches in readIntentExtras
     * and setupView; any other value sets up neither.
     */
    private int sourceType;
    /**
     * Key presses counted toward unlocking save. It is reset when switching remotes and exchanged
     * with NumControlActivity.
     */
    private int clickCount = 0;
    private String roomName;
    private String deviceName;
    private String floorName;
    private String roomNo;        //房间编号

    @OnClick({R.id.iv_back, R.id.menu_ll, R.id.btn_confirm, R.id.iv_setting, R.id.iv_mute, R.id.iv_shuzi, R.id
             .iv_vol_add, R.id.iv_vol_jian, R.id.iv_power, R.id.back_ll, R.id.home_ll, R.id.up_cib, R.id.down_cib,
             R.id.ok_tv, R.id.right_cib, R.id.left_cib, R.id.ll_nextRemote})
    public void onClick(View view) {
        // Each key case increments clickCount and refreshes the save button before calling
        // sendKey. The count therefore rises even when the key has no code and sendKey returns
        // early; three presses of such a key still unlock saving.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Saves the remote currently under test as a new binding ("from" 0). It passes the
            // brand and the selected remoteIndex and expects no result back.
            case R.id.btn_confirm://保存遥控器
                Intent intent = new Intent(this, TuYaDeviceManagerActivity.class);
                intent.putExtra("typeId", "1111");
                intent.putExtra("deviceName", "电视");
                intent.putExtra("from", 0);             //0：新绑定  1：已绑定
                intent.putExtra("infraredId", infraredId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", brandName);
                intent.putExtra("remoteIndexNum", remoteIndex);
                intent.putExtra("remoteId", remoteId);
                startActivity(intent);
                break;
            // Opens the settings of an already bound device ("from" 1) with its room data. Request
            // code 100 is handled in onActivityResult to refresh the title and the stored names.
            case R.id.iv_setting:
                intent = new Intent(this, TuYaDeviceManagerActivity.class);
                intent.putExtra("typeId", "1111");
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("from", 1);    //0：新绑定  1：已绑定
                intent.putExtra("infraredId", infraredId);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", brandName);
                intent.putExtra("remoteIndexNum", remoteIndex);
                intent.putExtra("remoteId", remoteId);
                intent.putExtra("roomName", roomName);
                intent.putExtra("floorName", floorName);
                intent.putExtra("roomNo", roomNo);
                startActivityForResult(intent, 100);
                break;
            // Hands the key table and current press count to the number pad. Request code 0
            // returns the updated count.
            case R.id.iv_shuzi:
                intent = new Intent(this, NumControlActivity.class);
                intent.putExtra("remoteRuleBean", remoteRule);
                intent.putExtra("clickCount", clickCount);
                intent.putExtra("infraredId", infraredId);
                intent.putExtra("remoteIndexNum", remoteIndex);
                intent.putExtra("mac", infraredId);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.anim_stay);
                break;
            case R.id.iv_power:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("power"));
                break;
            case R.id.up_cib:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("navigate_up"));
                break;
            case R.id.down_cib:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("navigate_down"));
                break;
            case R.id.ok_tv:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("ok"));
                break;
            case R.id.right_cib:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("navigate_right"));
                break;
            case R.id.left_cib:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("navigate_left"));
                break;
            case R.id.iv_vol_jian:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("volume_down"));
                break;
            case R.id.iv_vol_add:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("volume_up"));
                break;
            // Switching remotes resets clickCount, so the new remote needs three fresh presses
            // before saving. With 3 remotes, number 3 goes to 1 and number 1 goes to 2.
            case R.id.ll_nextRemote:
                clickCount = 0;
                updateConfirmButton();
                if (remoteList.isEmpty()) {
                    break;
                }
                if (currentRemoteNo == remoteList.size()) {
                    currentRemoteNo = 1;
                } else {
                    currentRemoteNo++;
                }
                // Subtracting 1 turns the 1-based currentRemoteNo into a list index.
                RemoteIndexBean.DataBean dataBean = remoteList.get(currentRemoteNo - 1);
                remoteIndex = dataBean.getRemote_index();
                tv_currentRemote.setText(currentRemoteNo + "");
                // remoteRule keeps the previous remote's table until this request succeeds.
                loadRemoteRules(infraredId, categoryId, brandId, dataBean.getRemote_index());
                break;
            case R.id.menu_ll:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("menu"));
                break;
            case R.id.home_ll:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("homepage"));
                break;
            case R.id.back_ll:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("back"));
                break;
            case R.id.iv_mute:
                clickCount++;
                updateConfirmButton();
                sendKey(infraredId, remoteIndex, getKeyCode("mute"));
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish so callbacks still pending see null and skip their UI
        // updates.
        context = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored for both request codes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                // Rebuilds the title the same way setupView does. Floor "2F", room "A", device
                // "TV" gives "2FA TV" without a space, i.e. "2FATV"; floor "平层" or an empty floor
                // is omitted, giving "ATV".
                if (resultCode == RESULT_OK) {
                    //已保存过的设备继续修改
                    RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
                    String title = "";
                    if (!TextUtils.isEmpty(roomDeviceInfo.getFloorName()) && !"平层".equals(roomDeviceInfo.getFloorName())) {
                        title += roomDeviceInfo.getFloorName();
                    }
                    title += roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName();
                    tvTitle.setText(title);
                    // Forwards the updated mac and names to whichever screen opened this one.
                    Intent intent = new Intent();
                    intent.putExtra("DEVICEMAC", roomDeviceInfo.getDeviceMac());
                    intent.putExtra("DEVICENAME", roomDeviceInfo.getDeviceName());
                    intent.putExtra("ROOMNAME", roomDeviceInfo.getRoomName());
                    intent.putExtra("FLOORNAME", roomDeviceInfo.getFloorName());
                    setResult(RESULT_OK, intent);

                    roomDeviceInfo.getDeviceName();
                    // Updating the fields means the next settings launch passes the edited room,
                    // device, floor and room number.
                    roomName = roomDeviceInfo.getRoomName();
                    deviceName = roomDeviceInfo.getDeviceName();
                    floorName = roomDeviceInfo.getFloorName();
                    roomNo = roomDeviceInfo.getRoomSerialNo();

                }
                break;
            case 0:
                // The result code is not checked. Any returned intent replaces the local count,
                // and a missing extra resets it to 0.
                clickCount = data.getIntExtra("clickCount", 0);
                updateConfirmButton();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_tv_setting_layout);
        // Views are bound before readIntentExtras, whose callback may reach loadRemoteRules and
        // touch views. setupView runs afterwards because it branches on the sourceType read there.
        ButterKnife.bind(this);
        context = this;
        readIntentExtras();
        setupView();
    }

    /**
     * 更新保存按钮
     */
    private void updateConfirmButton() {
        // Both conditions are required. With clickCount 2 the button stays disabled; with 3 and a
        // non-empty remoteIndex it is enabled.
        if (clickCount >= 3 && !StringUtil.isEmpty(remoteIndex)) {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
            btn_confirm.setEnabled(false);
        }
    }

    private void readIntentExtras() {
        infraredId = getIntent().getStringExtra("infraredId");
        // The default of 2 matches neither branch below, so in that case no ids are read.
        sourceType = getIntent().getIntExtra("from", 2);
        roomName = getIntent().getStringExtra("roomName");
        deviceName = getIntent().getStringExtra("deviceName");
        floorName = getIntent().getStringExtra("floorName");
        roomNo = getIntent().getStringExtra("roomNo");
        // For a new binding, category and brand arrive as extras; remoteIndex is set later from
        // the fetched list.
        if (sourceType == 0) {
            categoryId = getIntent().getStringExtra("categoryId");
            brandId = getIntent().getStringExtra("brandId");
            brandName = getIntent().getStringExtra("brandName");
        } else if (sourceType == 1) { //scene: 已添加设备跳转
            String iotPlatformId = getIntent().getStringExtra("iotPlatformId");
            if (!StringUtil.isEmpty(iotPlatformId)) {
                ConnectService.getInstance().getSocketStatus(iotPlatformId, new BaseCallBack<SocketStatusBean>() {
                    @Override
                    public void onSuccess(SocketStatusBean bean) {
                        // Only ret code "00000" counts as success. A success with null data
                        // changes nothing and shows no message.
                        if (bean != null && bean.getRetCode().equals("00000")) {
                            SocketStatusBean.DataBean data = bean.getData();
                            if (data != null) {
                                categoryId = data.getCategory_id();
                                brandId = data.getBrand_id();
                                brandName = data.getBrand_name();
                                remoteIndex = data.getRemote_index();
                                remoteId = data.getRemote_id();
                                remoteName = data.getRemote_name();
                                loadRemoteRules(infraredId, categoryId, brandId, remoteIndex);
                            }
                        } else {
                            ToastUtil.show(getBaseContext(), "网络连接失败");
                        }
                    }

                    @Override
                    public void onFailure(int errorType, IOException e) {
                        ToastUtil.show(getBaseContext(), "网络连接失败");
                    }
                });
            }
        }
    }

    private void setupView() {
        // Sizes the top spacer to the status bar height. The cast requires the spacer's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        linearParams.height = getStatusBarHeight();
        view_top.setLayoutParams(linearParams);

        // New binding: shows the remote-switching bar, hides settings and disables save, since
        // clickCount starts at 0. The loading dialog is shown with a 15 s value.
        if (sourceType == 0) {//新绑定
            ll_bottom_debug.setVisibility(View.VISIBLE);
            iv_setting.setVisibility(View.GONE);
            updateConfirmButton();
            showLoadingDialogAndDelayCancel2(15000);

            ConnectService.getInstance().getRemoteIndexList(infraredId, categoryId, brandId, new BaseCallBack<RemoteIndexBean>() {
                @Override
                public void onSuccess(RemoteIndexBean bean) {
                    dismissLoadingDialog();
                    if (TvSettingActivity.this.context == null) {
                        return;
                    }
                    if (bean != null && bean.getRetCode().equals("00000")) {
                        //scene: 如果请求成功，每个dataBean代表一个遥控器，此时初始遥控器为第一个遥控器
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            remoteList.clear();
                            remoteList.addAll(bean.getData());
                            remoteIndex = remoteList.get(0).getRemote_index();
                            tv_remoteCount.setText(remoteList.size() + "");
                            tv_currentRemote.setText(currentRemoteNo + "");
                            loadRemoteRules(infraredId, categoryId, brandId, remoteList.get(0).getRemote_index());
                        } else {
                            // With no candidates, both counters show 0 and the next-remote and
                            // save buttons are made unclickable. The null remoteIndex keeps save
                            // disabled on later updateConfirmButton calls.
                            remoteIndex = null;
                            tv_remoteCount.setText("0");
                            tv_currentRemote.setText("0");
                            ll_nextRemote.setClickable(false);
                            btn_confirm.setClickable(false);
                        }
                    }
                }

                @Override
                public void onFailure(int errorType, IOException e) {
                    dismissLoadingDialog();
                    if (TvSettingActivity.this.context == null) {
                        return;
                    }
                    // A failure only shows a toast; remoteList stays empty and the next-remote
                    // button does nothing.
                    ToastUtil.show(getBaseContext(), "网络连接失败");
                }
            });
        } else if (sourceType == 1) {//已添加的电视遥控器时的视图设置
            ll_bottom_debug.setVisibility(View.GONE);
            iv_setting.setVisibility(View.VISIBLE);
            String title = "";
            if (!TextUtils.isEmpty(floorName) && !"平层".equals(floorName)) {
                title += floorName;
            }
            title += roomName + deviceName;
            tvTitle.setText(title);
        }
    }

    /**
     * Replaces remoteRule on success and greys each shortcut icon whose key has no code, so the
     * user can see which buttons will do nothing. It shows a loading dialog with a 30 s value.
     */
    private void loadRemoteRules(String infraredId, String categoryId, String brandId, String remoteIndex) {
        showLoadingDialogAndDelayCancel2(30000);
        ConnectService.getInstance().getRemoteRules(infraredId, categoryId, brandId, remoteIndex, new BaseCallBack<RemoteRuleBean>() {
            @Override
            public void onSuccess(RemoteRuleBean bean) {
                dismissLoadingDialog();
                if (TvSettingActivity.this.context == null) {
                    return;
                }
                if (bean != null && bean.getRetCode().equals("00000")) {
                    remoteRule = bean;
                    if (StringUtil.isEmpty(getKeyCode("homepage"))) {
                        homeIv.setImageResource(R.drawable.icon_tv_shouye_hui);
                    } else {
                        homeIv.setImageResource(R.drawable.icon_tv_shouye);
                    }
                    if (StringUtil.isEmpty(getKeyCode("back"))) {
                        backIv.setImageResource(R.drawable.icon_tv_fanhui_hui);
                    } else {
                        backIv.setImageResource(R.drawable.icon_tv_fanhui);
                    }
                    if (StringUtil.isEmpty(getKeyCode("menu"))) {
                        menuIv.setImageResource(R.drawable.icon_tv_caidan_hui);
                    } else {
                        menuIv.setImageResource(R.drawable.icon_tv_caidan);
                    }
                    // The shared volume label is dimmed if either volume key is missing. Only the
                    // volume-down branch restores it, and the volume-up check runs after it, so
                    // the label is fully opaque only when both codes exist.
                    if (StringUtil.isEmpty(getKeyCode("volume_down"))) {
                        iv_vol_jian.setBackgroundResource(R.drawable.btn_jian_tel);
                        iv_vol_jian.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    } else {
                        iv_vol_jian.setBackgroundResource(R.drawable.action_type_item_vol_jian_bg);
                        iv_vol_jian.setAlpha(1f);
                        vocLabel.setAlpha(1f);
                    }
                    if (StringUtil.isEmpty(getKeyCode("volume_up"))) {
                        iv_vol_add.setBackgroundResource(R.drawable.btn_jia_tel);
                        iv_vol_add.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    } else {
                        iv_vol_add.setBackgroundResource(R.drawable.action_type_item_vol_add_bg);
                        iv_vol_add.setAlpha(1f);
                    }
                } else if (bean != null && bean.getRetCode().equals("50101")) {
                    showToast("不支持此设备");
                } else {
                    showToast("设备信息获取失败");
                }
            }

            @Override
            public void onFailure(int errorType, IOException e) {
                dismissLoadingDialog();
                if (TvSettingActivity.this.context == null) {
                    return;
                }
            }
        });
    }

    /**
     * Linear search of the rule list by key_name; the first match wins. It returns null when no
     * rules have loaded and "" when the name is absent. Callers pass both to StringUtil.isEmpty to
     * decide whether a key is usable.
     */
    private String getKeyCode(String key_name) {
        if (remoteRule == null) {
            return null;
        }
        String keyCode = "";
        List<RemoteRuleBean.DataBean> dataBeanList = remoteRule.getData();
        for (int x = 0; x < dataBeanList.size(); x++) {
            if (key_name.equals(dataBeanList.get(x).getKey_name())) {
                keyCode = dataBeanList.get(x).getKey();
                break;
            }
        }
        return keyCode;
    }

    /**
     * Returns before any request or dialog when the code is empty. Otherwise it shows a progress
     * dialog with a 30 s value; both callbacks only close it, so the user gets no success or
     * failure feedback.
     */
    private void sendKey(String infraredId, String remoteIndex, String keyCode) {
        if (StringUtil.isEmpty(keyCode)) {
            return;
        }
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().sendInfraredKey(infraredId, remoteIndex, keyCode, new BaseCallBack() {
            @Override
            public void onSuccess(Object object) {
                cancelProgressDialog();
                if (TvSettingActivity.this.context == null) {
                    return;
                }
            }

            @Override
            public void onFailure(int errorType, IOException e) {
                cancelProgressDialog();
                if (TvSettingActivity.this.context == null) {
                    return;
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Fallback returned when the lookup below throws. It is used directly as a pixel height.
        int result = 38;
        try {
            // Reads the platform's internal status_bar_height resource id through reflection. Any
            // exception from the class lookup, instantiation, field access or parsing falls
            // through to the catch and leaves 38.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, not a size. It is parsed from its string form and
            // then resolved to pixels by getDimensionPixelSize.
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
