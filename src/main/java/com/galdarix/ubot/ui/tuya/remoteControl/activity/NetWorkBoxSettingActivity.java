/*
 * Drives an infrared remote screen for a network box. Each on-screen key looks up its code in the
 * loaded remote rule set and sends it through ConnectService to the hub identified by infraredId.
 * The intent extra "from" picks the mode. With 0, the screen fetches the candidate remote indexes
 * for the chosen brand and lets the user cycle through them while testing keys; saving is enabled
 * only after three presses on the current candidate. With 1, it fetches the saved device record
 * and opens the device manager from the title bar. Every network callback shares the activity's
 * fields and checks aliveContext before touching the UI.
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
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteIndexBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteRuleBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetWorkBoxSettingActivity extends TitleBarActivity {

    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.home_ll)
    LinearLayout home_ll;
    @BindView(R.id.menu_ll)
    LinearLayout menu_ll;
    @BindView(R.id.up_cib)
    Button up_cib;
    @BindView(R.id.down_cib)
    Button down_cib;
    @BindView(R.id.left_cib)
    Button left_cib;
    @BindView(R.id.right_cib)
    Button right_cib;
    @BindView(R.id.ok_tv)
    TextView ok_tv;
    @BindView(R.id.iv_power)
    ImageView iv_power;
    @BindView(R.id.iv_vol_jian)
    ImageView iv_vol_jian;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    @BindView(R.id.iv_vol_add)
    ImageView iv_vol_add;
    @BindView(R.id.iv_shuzi)
    ImageView iv_shuzi;
    @BindView(R.id.tv_remoteCount)
    TextView tv_remoteCount;
    @BindView(R.id.tv_currentRemote)
    TextView tv_currentRemote;
    @BindView(R.id.ll_nextRemote)
    LinearLayout ll_nextRemote;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.ll_bottom_debug)
    LinearLayout ll_bottom_debug;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.menu_iv)
    ImageView menuIv;
    @BindView(R.id.tv_voc_label)
    TextView vocLabel;

    /**
     * Candidate remotes returned for the brand in mode 0; position i is shown to the user as
     * number i+1.
     */
    private List<RemoteIndexBean.DataBean> remoteIndexList = new ArrayList<>();
    private RemoteRuleBean remoteRuleBean;
    /**
     * Set in onCreate and cleared in finish; the list, rule and key callbacks return early while
     * it is null, so a late response does not update a closed screen.
     */
    private Context aliveContext;
    private String infraredId; // mac
    /**
     * Mode selector read from the intent, defaulting to 2; neither setup branch handles 2, so in
     * that case no remote data is fetched and only the fixed title is set.
     */
    private int from;
    private String categoryId; // 红外电器的种类
    private String brandId; // 红外品牌
    private String brandName;
    /**
     * Null when the brand returned no remotes; it also gates the confirm button through
     * updateConfirmButton.
     */
    private String remoteIndexNum;// 遥控器顺序号
    /**
     * 1-based position of the shown remote within remoteIndexList, matching the number displayed
     * in tv_currentRemote.
     */
    private int currentRemoteIndex = 1;
    /**
     * Key presses made on the current candidate remote; reset to 0 when switching remotes and
     * overwritten by the count returned from the number-pad screen.
     */
    private int clickCount = 0;
    private String remoteId;
    private String remoteName;
    private String roomName;
    private String floorName;
    private String deviceName;
    private String roomNo;

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish so any callback still in flight sees a null context and skips
        // its UI work.
        aliveContext = null;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled request codes read extras, so a result without data is ignored, including a
        // cancelled device-manager screen.
        if(data == null){
            return;
        }
        // Request 0 is the number-pad screen; its clickCount is accepted whatever the result code,
        // so presses made there count toward the three needed to save.
        if(requestCode == 0){
            clickCount = data.getIntExtra("clickCount",0);
            updateConfirmButton();
        }else if(requestCode == 100 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo) bundle.getSerializable("room_device_info");
            // The floor prefix is dropped when empty or equal to the literal 平层. For example,
            // floor "2F", room "Bed" and device "Box" give "2FBedBox", with no separators.
            setTitleBarCenter((!TextUtils.isEmpty(roomDeviceInfo.getFloorName()) && !"平层".equals(roomDeviceInfo.getFloorName())?roomDeviceInfo.getFloorName():"")
                    + roomDeviceInfo.getRoomName()+
                    roomDeviceInfo.getDeviceName());

            Intent intent = new Intent();
            intent.putExtra("DEVICEMAC",roomDeviceInfo.getDeviceMac());
            intent.putExtra("DEVICENAME",roomDeviceInfo.getDeviceName());
            intent.putExtra("ROOMNAME",roomDeviceInfo.getRoomName());
            intent.putExtra("FLOORNAME",roomDeviceInfo.getFloorName());
            setResult(RESULT_OK,intent);

            String deviceName = roomDeviceInfo.getDeviceName();
            // Cached so a later title-bar click sends the updated room, floor and device values to
            // the device manager.
            roomName = roomDeviceInfo.getRoomName();
            this.deviceName = roomDeviceInfo.getDeviceName();
            floorName = roomDeviceInfo.getFloorName();
            roomNo = roomDeviceInfo.getRoomSerialNo();
        }
    }

    /**
     导航键 方向 navigate_down
     导航键 方向 navigate_left
     导航键 方向 navigate_right
     导航键 方向 navigate_up
     home键 homepage
     返回键 back
     menu键 menu
     静音 mute
     ok键 ok
     电源开关 power
     声音变大 volume_up
     声音变小 volume_down
     * @param view
     */
    @OnClick({R.id.back_ll, R.id.down_cib, R.id.up_cib,R.id.left_cib, R.id.right_cib,R.id.iv_power, R.id.iv_mute, R.id.iv_vol_jian,
            R.id.iv_vol_add, R.id.home_ll, R.id.menu_ll, R.id.ok_tv, R.id.iv_shuzi, R.id.ll_nextRemote, R.id.btn_confirm})
    public void onClick(View view) {
        String key;
        // Every remote-key case increments clickCount and refreshes confirm before the lookup. A
        // press therefore counts even when the loaded rules lack that key and sendKeyCommand sends
        // nothing.
        switch (view.getId()) {
            case R.id.back_ll:// 返回键
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("back");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.ok_tv:// OK键
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("ok");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.up_cib:// 导航键上
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("navigate_up");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.left_cib:// 导航键左
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("navigate_left");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.right_cib:// 导航键右
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("navigate_right");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.down_cib:// 导航键下
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("navigate_down");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.iv_power:// 电源键
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("power");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.iv_mute:// 静音
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("mute");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.iv_vol_jian:// 音量减
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("volume_down");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.iv_vol_add:// 音量加
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("volume_up");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.home_ll:// home键
                clickCount ++;
                updateConfirmButton();
                key = getKeyByName("homepage");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.menu_ll:// 菜单
                clickCount++;
                updateConfirmButton();
                key = getKeyByName("menu");
                sendKeyCommand(infraredId, remoteIndexNum, key);
                break;
            case R.id.iv_shuzi:// 数字键
                // Number keys live on a separate screen. It receives the full rule bean and the
                // current count, and it hands back an updated clickCount under request code 0.
                Intent intent = new Intent(NetWorkBoxSettingActivity.this, TVBoxNumControlActivity.class);
                intent.putExtra("remoteRuleBean",remoteRuleBean);
                intent.putExtra("clickCount",clickCount);
                intent.putExtra("infraredId",infraredId);
                intent.putExtra("remoteIndexNum", remoteIndexNum);
                intent.putExtra("mac", infraredId);
                startActivityForResult(intent,0);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.anim_stay);
                break;
            case R.id.ll_nextRemote:// 下一个遥控器
                // Switching candidates restarts the three-press requirement for saving.
                clickCount = 0;
                updateConfirmButton();
                // An empty list, because the brand has no remotes or the fetch failed, leaves the
                // index and display unchanged.
                if(remoteIndexList.isEmpty()){
                    break;
                }
                // Wraps around. With 3 remotes, 3 goes back to 1; otherwise 1 becomes 2 and 2
                // becomes 3.
                if(currentRemoteIndex == remoteIndexList.size()){
                    currentRemoteIndex = 1;
                }else{
                    currentRemoteIndex++;
                }
                // Subtract one because currentRemoteIndex is 1-based while the list is 0-based.
                RemoteIndexBean.DataBean dataBean = remoteIndexList.get(currentRemoteIndex-1);
                remoteIndexNum = dataBean.getRemote_index();
                tv_currentRemote.setText(currentRemoteIndex+"");
                // remoteIndexNum is already switched, but remoteRuleBean is replaced only when
                // this request succeeds.
                loadRemoteRules(infraredId,categoryId, brandId,dataBean.getRemote_index());
                break;
            case R.id.btn_confirm:// 保存
                // Hands the chosen brand and remote to the device manager in mode 0, with a fixed
                // type id and display name, then finishes this screen.
                intent = new Intent(NetWorkBoxSettingActivity.this, TuYaDeviceManagerActivity.class);
                intent.putExtra("typeId","1117");
                intent.putExtra("deviceName","网络盒子");
                intent.putExtra("from",0);
                intent.putExtra("infraredId",infraredId);
                intent.putExtra("categoryId",categoryId);
                intent.putExtra("brandId",brandId);
                intent.putExtra("brandName",brandName);
                intent.putExtra("remoteIndexNum",remoteIndexNum);
                intent.putExtra("remoteId",remoteId);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_network_box_setting_layout);
        ButterKnife.bind(this);
        // Must be set before setupTitleAndRemotes starts network calls, because their callbacks
        // bail out while it is null.
        aliveContext = this;
        // Extras must be read first, because setupTitleAndRemotes uses the categoryId, brandId and
        // room fields that this fills.
        readIntentExtras();
        setupTitleAndRemotes();
    }

    private void readIntentExtras() {
        infraredId = getIntent().getStringExtra("infraredId");
        from = getIntent().getIntExtra("from",2);
        roomName = getIntent().getStringExtra("roomName");
        deviceName = getIntent().getStringExtra("deviceName");
        floorName = getIntent().getStringExtra("floorName");
        roomNo = getIntent().getStringExtra("roomNo");
        // Mode 0 receives brand data directly from the caller; remoteIndexNum comes later from the
        // candidate list.
        if(from == 0){
            categoryId = getIntent().getStringExtra("categoryId");
            brandId = getIntent().getStringExtra("brandId");
            brandName = getIntent().getStringExtra("brandName");
        }else if(from == 1){
            // Mode 1 only has the platform id. Brand and remote fields arrive in onSuccess and
            // stay null until the response, and nothing is requested when the id is empty.
            String iotId = getIntent().getStringExtra("iotPlatformId");
            if(!StringUtil.isEmpty(iotId)){
                ConnectService.getInstance().getDeviceById(iotId, new BaseCallBack<SocketStatusBean>(){
                    @Override
                    public void onSuccess(SocketStatusBean obj) {
                        // Only a retCode of "00000" is accepted, and any other value shows the
                        // network-failure toast. A success with null data does nothing.
                        if(obj != null && obj.getRetCode().equals("00000")){
                            SocketStatusBean.DataBean data = obj.getData();
                            if(data != null){
                                categoryId = data.getCategory_id();
                                brandId = data.getBrand_id();
                                brandName = data.getBrand_name();
                                remoteIndexNum = data.getRemote_index();
                                remoteId = data.getRemote_id();
                                remoteName = data.getRemote_name();
                                // Loads the saved remote's key codes so the buttons can send and
                                // greyed icons can be chosen.
                                loadRemoteRules(infraredId, categoryId, brandId, remoteIndexNum);
                            }
                        }else {
                            ToastUtil.show(getBaseContext(),"网络连接失败");
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, IOException e) {
                        ToastUtil.show(getBaseContext(),"网络连接失败");
                    }
                });
            }
        }
    }

    private void setupTitleAndRemotes() {
        // The base title layout is hidden and the network box label set before either mode adjusts
        // the title bar.
        setTitleLayoutGone();
        setTitleBarCenter("网络盒子");
        if(from == 0){
            // Shows the bottom bar with the remote counter and the next-remote and confirm
            // controls. Confirm starts disabled because clickCount is 0.
            ll_bottom_debug.setVisibility(View.VISIBLE);
            updateConfirmButton();
            // 获取遥控器顺序号
            showLoadingDialogAndDelayCancel2(15000);
            // Requests the remote indexes matching this category and brand for this hub.
            ConnectService.getInstance().addRemoteWithBrand(infraredId, categoryId, brandId, new BaseCallBack<RemoteIndexBean>() {
                @Override
                public void onSuccess(final RemoteIndexBean obj) {
                    dismissLoadingDialog();
                    if (aliveContext == null) {
                        return;
                    }
                    if(obj != null && obj.getRetCode().equals("00000")){
                        if(obj.getData() != null && obj.getData().size() > 0){
                            // The list is refilled on each success. The first entry becomes
                            // current, which matches currentRemoteIndex's initial value of 1.
                            remoteIndexList.clear();
                            remoteIndexList.addAll(obj.getData());
                            remoteIndexNum = remoteIndexList.get(0).getRemote_index();
                            tv_remoteCount.setText(remoteIndexList.size() + "");
                            tv_currentRemote.setText(currentRemoteIndex+"");
                            loadRemoteRules(infraredId, categoryId, brandId, remoteIndexList.get(0).getRemote_index());
                        }else{
                            // With no candidates, the counters show 0 and next/confirm stop
                            // responding. A null remoteIndexNum also keeps updateConfirmButton
                            // from enabling confirm.
                            remoteIndexNum = null;
                            tv_remoteCount.setText("0");
                            tv_currentRemote.setText("0");
                            ll_nextRemote.setClickable(false);
                            btn_confirm.setClickable(false);
                            dismissLoadingDialog();
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, IOException e) {
                    dismissLoadingDialog();
                    if (aliveContext == null) {
                        return;
                    }
                    ToastUtil.show(getBaseContext(),"网络连接失败");
                }
            });
        }else if(from == 1){
            // Mode 1 hides the test bar and adds a settings icon instead.
            ll_bottom_debug.setVisibility(View.GONE);
            setTitleBarRight(R.drawable.navi_icon_install);
            // The listener reads the fields when clicked, so it sends whatever the asynchronous
            // device lookup has filled in by then.
            setTitleBarRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NetWorkBoxSettingActivity.this, TuYaDeviceManagerActivity.class);
                    intent.putExtra("typeId","1117");
                    intent.putExtra("deviceName",deviceName);
                    intent.putExtra("from",1);
                    intent.putExtra("infraredId",infraredId);
                    intent.putExtra("categoryId",categoryId);
                    intent.putExtra("brandId",brandId);
                    intent.putExtra("brandName",brandName);
                    intent.putExtra("remoteIndexNum",remoteIndexNum);
                    intent.putExtra("remoteId",remoteId);
                    intent.putExtra("roomName",roomName);
                    intent.putExtra("floorName",floorName);
                    intent.putExtra("roomNo",roomNo);
                    // The result returns under request code 100 and is handled in
                    // onActivityResult.
                    startActivityForResult(intent,100);
                }
            });
            // Same title rule as in onActivityResult, using the room fields read from the intent.
            setTitleBarCenter((!TextUtils.isEmpty(floorName) && !"平层".equals(floorName)?floorName:"") + roomName+deviceName);
        }
    }

    // 获取遥控器的规则
    private void loadRemoteRules(String mac, String categoryId, String brandId, String remoteIndex) {
        // Dismissed in both callbacks, before the aliveContext check, so the dialog closes even
        // after finish.
        showLoadingDialogAndDelayCancel2(15000);
        ConnectService.getInstance().addInfraredRemoteIndex(mac, categoryId, brandId, remoteIndex, new BaseCallBack<RemoteRuleBean>() {
            @Override
            public void onSuccess(RemoteRuleBean obj) {
                dismissLoadingDialog();
                if (aliveContext == null) {
                    return;
                }
                if(obj != null && obj.getRetCode().equals("00000")){
                    // 填充部分有按键的字段
                    remoteRuleBean = obj;
                    // Keys absent from the loaded rules get the greyed icon; present keys get the
                    // normal one.
                    if(StringUtil.isEmpty(getKeyByName("homepage"))){
                        homeIv.setImageResource(R.drawable.icon_tv_shouye_hui);
                    }else{
                        homeIv.setImageResource(R.drawable.icon_tv_shouye);
                    }
                    if(StringUtil.isEmpty(getKeyByName("back"))){
                        backIv.setImageResource(R.drawable.icon_tv_fanhui_hui);
                    }else{
                        backIv.setImageResource(R.drawable.icon_tv_fanhui);
                    }
                    if(StringUtil.isEmpty(getKeyByName("menu"))){
                        menuIv.setImageResource(R.drawable.icon_tv_caidan_hui);
                    }else{
                        menuIv.setImageResource(R.drawable.icon_tv_caidan);
                    }
                    // vocLabel is shared by both volume keys. It ends dimmed if volume_up has no
                    // code, and also if volume_down has none.
                    if(StringUtil.isEmpty(getKeyByName("volume_down"))){
                        iv_vol_jian.setBackgroundResource(R.drawable.btn_jian_tel);
                        iv_vol_jian.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    }else{
                        iv_vol_jian.setBackgroundResource(R.drawable.action_type_item_vol_jian_bg);
                        iv_vol_jian.setAlpha(1f);
                        vocLabel.setAlpha(1f);
                    }
                    if(StringUtil.isEmpty(getKeyByName("volume_up"))){
                        iv_vol_add.setBackgroundResource(R.drawable.btn_jia_tel);
                        iv_vol_add.setAlpha(0.4f);
                        vocLabel.setAlpha(0.4f);
                    }else{
                        iv_vol_add.setBackgroundResource(R.drawable.action_type_item_vol_add_bg);
                        iv_vol_add.setAlpha(1f);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, IOException e) {
                // A failure keeps the previous remoteRuleBean and shows nothing to the user.
                dismissLoadingDialog();
                if (aliveContext == null) {
                    return;
                }
            }
        });
    }

    private void updateConfirmButton() {
        // Confirm is usable only after three or more presses on a remote with a non-empty index.
        // For example, two presses keep it disabled and the third enables it.
        if(clickCount >= 3 && !StringUtil.isEmpty(remoteIndexNum)){
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
            btn_confirm.setEnabled(true);
        }else{
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
            btn_confirm.setEnabled(false);
        }
    }

    // 根据按键名称拿key
    private String getKeyByName(String name) {
        // Returns null before any rules have loaded and "" when the loaded rules have no entry
        // with that name. Callers treat both as a missing key.
        if(remoteRuleBean == null){
            return null;
        }
        List<RemoteRuleBean.DataBean> data = remoteRuleBean.getData();
        // Linear scan in list order; if names repeat, the first matching key_name wins.
        for(int i=0; i< data.size();i++){
            if(name.equals(data.get(i).getKey_name())){
                return data.get(i).getKey();
            }
        }
        return "";
    }

    /**
     * 下发命令
     */
    private void sendKeyCommand(String mac, String remoteIndex, String key) {
        // An empty key, from missing rules or a button absent from the rules, sends nothing and
        // shows no dialog.
        if(StringUtil.isEmpty(key)){
            return;
        }
        showProgressDialogAndDelayCancel(30000);
        // The response only closes the progress dialog; neither success nor failure shows a
        // message.
        ConnectService.getInstance().sendInfraredKey(mac, remoteIndex, key, new BaseCallBack() {
            @Override
            public void onSuccess(Object obj) {
                cancelProgressDialog();
                if (aliveContext == null) {
                    return;
                }
            }

            @Override
            public void onFailure(int errorNo, IOException e) {
                cancelProgressDialog();
                if (aliveContext == null) {
                    return;
                }
            }
        });
    }

}
