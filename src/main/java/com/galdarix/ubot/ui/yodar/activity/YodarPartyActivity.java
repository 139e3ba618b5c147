/*
 * Shows a speaker's party mode and lets the user create, join, quit or dissolve a party. onCreate
 * wires the channel list to the shared partyDevices list, then initViews asks the device for its
 * party state, and updatePartyView uses that state to pick the panel. A button click goes through
 * onViewClicked, sometimes through a confirm dialog, and then to sendPartyAction. On success, that
 * call either sets the state to 2 or closes the screen. In state 2, and after every device change,
 * animateControlBar rebuilds partyDevices from the app's device map.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.music.activity.MusicBaseActivity;
import com.galdarix.ubot.ui.yodar.adapter.PartyChannelAdapter;
import com.galdarix.ubot.ui.yodar.beans.bean.PartyInfoBean;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.DividerItemDecoration;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YodarPartyActivity extends MusicBaseActivity {

    @BindView(R.id.rl_party_content)
    RelativeLayout partyContent;
    @BindView(R.id.ll_no_party)
    LinearLayout nopartyContent;
    @BindView(R.id.btn_enter_party)
    Button enterParty;
    @BindView(R.id.tv_create_party_info)
    TextView createPartyInfo;
    @BindView(R.id.rl_enter_party_channel)
    RecyclerView partyChannelListView;

    private PartyChannelAdapter channelAdapter;

    /**
     * The adapter gets this same list instance, so animateControlBar clears and refills it in
     * place and then passes it back to setDevices.
     */
    private List<YodarDevice> partyDevices = new ArrayList<>();



    private YodarDevice yodarDevice;
    /**
     * Stays -1 until queryPartyInfo succeeds. 1 means an existing party can be joined, 2 means
     * this device is in a party, and any other value shows the create panel.
     */
    private int partyState = -1;

    /**
     * 发送party模式的动作
     */
    private void sendPartyAction(final int state){
        // The dialog opens before the request, and each callback cancels it.
        showProgressDialogAndDelayCancel(15000);
        yodarDevice.partySet(state , new BaseCallBack() {
            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
                showToast("操作失败");
            }

            @Override
            public void onSuccess(Object bean) {
                cancelProgressDialog();
                LogUtil.d("uhome", "deviceMac = " + yodarDevice.getMac() + " 操作成功 ");

                // The codes come from onViewClicked: 3 creates, 1 joins, 0 quits and 2 dissolves.
                // Create and join both leave the device in the party, so the state is set to 2
                // here without a new query. Example: partyState 0, tap enter, 3 is sent, success
                // sets partyState to 2, and the party panel and its device list appear.
                if(state == 3 || state == 1){
                    //party 模式 发送成功后 代表加入成功 或者是创建party模式
                    partyState = 2;
                    // The device's own state must be 2 before updatePartyView runs, because
                    // animateControlBar keeps only devices whose getState() is 2.
                    yodarDevice.setState(partyState);
                    updatePartyView();

                }else if(state == 0){
                    //退出party模式成功
                    showToast("退出party模式成功");
                    finish();
                }else if(state == 2){
                    //party解散成功
                    showToast("party模式解散成功");
                    finish();
                }
            }
        });
    }

    private void showConfirmDialog(final int state){
        // The message depends on the code, and any other code gets an empty message. Create (3)
        // never comes here because it is sent without confirmation.
        DialogUtil.showTwoButtonDialog(this, state ==1?"确定加入party吗？" : state==0 ? "确定退出party模式吗？":state== 2?"确定解散party吗？":"", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPartyAction(state);
            }
        } , null);
    }
    @OnClick({R.id.btn_enter_party, R.id.btn_party_dissolve, R.id.btn_party_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //加入或创建party
            case R.id.btn_enter_party:
                // Each button case returns early when isPowerOnOrToast reports false.
                if(!isPowerOnOrToast()){
                    return;
                }
                // With partyState -1 (query not answered or failed) or 2, the enter button does
                // nothing.
                if(partyState == 0){
                    //3表示创建party模式
                    sendPartyAction(3);
                }else if(partyState == 1){
                    showConfirmDialog(1);
                }

                break;
            //退出party模式
            case R.id.btn_party_quit:
                if(!isPowerOnOrToast()){
                    return;
                }
                showConfirmDialog(0);
                break;
                //解散party模式
            case R.id.btn_party_dissolve:
                if(!isPowerOnOrToast()){
                    return;
                }
                showConfirmDialog(2);
                break;
        }
    }

    private void initViews(){
        // If the query fails, or the bean or its arg is null, partyState stays -1 and
        // updatePartyView is not called.
        yodarDevice.queryPartyInfo(new BaseCallBack<PartyInfoBean>() {
            @Override
            public void onSuccess(PartyInfoBean bean) {
                cancelProgressDialog();
                if(bean == null || bean.getArg() == null){
                    showToast("操作失败");
                    return;
                }
                partyState = bean.getArg().getState();
                LogUtil.d("uhome", "state = " + partyState);
                //根据结果改变view的模式
                updatePartyView();
            }

            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
                showToast("操作失败");
            }
        });
    }
    private void setupViews(){
        setRightIcon2Visibility(View.GONE);
        setNameText("Party");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //核心方法设置布局
        partyChannelListView.setLayoutManager(layoutManager);
        // The adapter holds the partyDevices reference, not a copy.
        channelAdapter = new PartyChannelAdapter(this , partyDevices);
        partyChannelListView.addItemDecoration(new DividerItemDecoration(this , 0));
        partyChannelListView.setAdapter(channelAdapter);
    }

    /**
     * 根据party状态切换显示的内容
     */
    private void updatePartyView() {

        // Only state 2 builds the member device list.
        if(partyState == 2){
            //在party模式中
            nopartyContent.setVisibility(View.GONE);
            partyContent.setVisibility(View.VISIBLE);
            //在进入party模式的时候才更新流程
            animateControlBar();
        }else{
            nopartyContent.setVisibility(View.VISIBLE);
            partyContent.setVisibility(View.GONE);
            // State 1 offers joining. States 0 and -1 both fall to the create text and show the
            // create info line.
            if(partyState  == 1){
                enterParty.setText("加入Party");
                createPartyInfo.setVisibility(View.GONE);
            }else{
                enterParty.setText("创建Party");
                createPartyInfo.setVisibility(View.VISIBLE);
            }
        }
    }


    //处理属性的逻辑
    @Override
    protected  void  onDeviceAttributeChanged(){
        super.onDeviceAttributeChanged();
        // The list is rebuilt on every attribute change, even outside state 2 while its panel is
        // hidden.
        animateControlBar();
    }

    /**
     *  根据 deviceMac 找到当前所有在 party模式的设备，并保存到列表里
     */
    private void animateControlBar(){
        // Clearing first keeps repeated rebuilds from adding the same device twice.
        partyDevices.clear();
        // Devices whose MAC shares these first 12 characters with the room device count as the
        // same group. substring throws if the MAC is shorter than 12 characters.
        String macPre = roomDeviceInfo.getDeviceMac().substring(0 , 12);

        List<RoomDeviceInfo> yodarList = BaseApplication.getAppData().getDefaultYodarDeviceList();

        //遍历所有的设备得到最终在party模式中的设备
        for(int i = 0 ; i < yodarList.size() ;i++){
            // Devices are looked up by MAC in the app's device map. Entries that are missing are
            // skipped, and an entry that is not a YodarDevice makes the cast throw.
            YodarDevice upDevice = (YodarDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(yodarList.get(i).getDeviceMac());
            if(upDevice == null){
                continue;
            }
            if(!upDevice.getMac().startsWith(macPre)){
                continue;
            }
            // This local hides the partyState field and is only used for logging.
            int partyState = upDevice.getState();
            LogUtil.d("uhome", "deviceMac = " + upDevice.getMac() + "  state = " + partyState);
            if(upDevice.getState() == 2){
                partyDevices.add(upDevice);
            }
        }
        // The same instance is passed back, and the adapter redraws every row.
        channelAdapter.setDevices(partyDevices);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_party);
        // setupViews must run first so the adapter exists before the query result can reach
        // animateControlBar.
        setupViews();
        initViews();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if(upDevice == null){
            return;
        }
        if(activityControl!= null){
            activityControl.onDeviceChanged(upDevice);
        }
        // After the UI refresh, onDeviceAttributeChanged rebuilds the party device list.
        refreshUi();
        onDeviceAttributeChanged();
    }

    @Override
    protected void bindDevice(UpDevice upDevice) {
        // Each call installs a new control. yodarDevice is assigned only for a YodarDevice, so any
        // other type leaves the previous value, which is null at first.
        activityControl = new YodarBaseControl(YodarPartyActivity.this);
        if(upDevice != null && upDevice instanceof YodarDevice){
            yodarDevice = (YodarDevice) upDevice;
        }
    }
}
