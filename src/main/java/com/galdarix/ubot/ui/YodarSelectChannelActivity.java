/*
 * Lets the user pick which channels of a multi-channel music device to register, then passes the
 * chosen channel keys to the next screen. onCreate reads the device mac, channel count and type
 * from the intent. It lists only the channels whose key is not already among the app's known
 * devices, then wires a toggle list and a save button. On save, the selected rows become
 * comma-joined keys of the form mac#NN. One key opens DevicesManagerActivity with a generated
 * name, and several keys open DevicesBindSelectRoomActivity.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ChannelListAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class YodarSelectChannelActivity extends TitleBarActivity {

    @BindView(R.id.rcv_channel_list)
    RecyclerView channelList;
    ChannelListAdapter adapter;
    @BindView(R.id.btn_selech_channel_save)
    Button saveBtn;
    /**
     * Display names of the channels still free to add, in channel order. Adapter row positions and
     * the selection list line up with this list, and buildSelectedMacs reads the channel number
     * back out of these strings.
     */
    private List<String> channelNames = new ArrayList<>();
    private ArrayList<RoomDeviceInfo> deviceInfoList;
    private String mac;//设备mac
    /**
     * Defaults to 0 when the intent carries no count, which leaves channelNames empty.
     */
    private int channelCount = 0;//channel 数量
    private String typeId;


    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        channelList.setLayoutManager(layoutManager);
        adapter = new ChannelListAdapter(this, channelNames);
        channelList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChannelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapter.toggleItem(position);
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelectedChannels();
            }
        });
    }

    private void loadChannels() {
        setTitleBarText(getString(R.string.select_channel));
        mac = getIntent().getStringExtra("mac");
        channelCount = getIntent().getIntExtra("channelCount", 0);
        typeId = getIntent().getStringExtra("type");
        LogUtil.d("mac = " + mac + " \n channelCount = " + channelCount + " \ntypeId =" + typeId);
        //判断channel是否已经被添加过
        deviceInfoList = BaseApplication.getAppData().getAllDeviceInfoList();
        // Channel i (1-based) gets key suffix i-1, zero-padded to two digits only for the first
        // nine: channel 1 gives mac#00, channel 9 gives mac#08, channel 10 gives mac#9 and channel
        // 12 gives mac#11.
        for (int i = 1; i <= channelCount; i++) {
            boolean isAdded = false;
            String tMac;
            if (i <= 9) {
                tMac = mac + "#0" + (i - 1);
            } else {
                tMac = mac + "#" + (i - 1);
            }

            // Stored device macs are compared against the upper-cased key. A channel is left out
            // as soon as any stored device has the same key.
            for (int j = 0; j < deviceInfoList.size(); j++) {
                if (deviceInfoList.get(j).getDeviceMac().equals(tMac.toUpperCase())) {
                    isAdded = true;
                }
            }
            if (!isAdded) {
                // This prefix must stay exactly nine characters (five Latin plus four Chinese),
                // because buildSelectedMacs cuts it off with substring(9) to get i back.
                channelNames.add("smart背景音乐" + i);
            }
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yodar_select_channel);
        // loadChannels fills channelNames before setupViews builds the adapter over that same
        // list.
        loadChannels();
        setupViews();
    }

    private void saveSelectedChannels() {
        String deviceMac;
        // One flag per adapter row. When there are no rows, or no row is selected, nothing happens
        // and the screen stays open.
        List<Boolean> selections = adapter.getSelections();
        if (selections == null || selections.size() == 0) {
            return;
        }
        deviceMac = buildSelectedMacs(selections);
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        LogUtil.d("deviceMac = " + deviceMac);
        Intent intent;
        // Several selected channels reach room binding as one comma-joined string.
        if (!deviceMac.contains(",")) {//只注册一个channel
            // The number in the name comes from the key characters after the last '#': "#00" gives "00",
            // then "0", then number 1; "#9" gives number 10; "#10" gives number 11.
            String macString = deviceMac.substring(deviceMac.lastIndexOf("#") + 1);
            if (macString.startsWith("0")) {
                macString = macString.substring(1);
            }
            String name = getString(R.string.haier_background_music_channel) + (Integer.valueOf(macString) + 1);
            intent = new Intent(YodarSelectChannelActivity.this, DevicesManagerActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("sname", "");
            intent.putExtra("from", 0);
        } else {
            intent = new Intent(YodarSelectChannelActivity.this, DevicesBindSelectRoomActivity.class);
        }
        // Both target screens get the keys in upper case, along with the device type read from the
        // intent.
        intent.putExtra("mac", deviceMac.toUpperCase());
        intent.putExtra("typeId", typeId);
        startActivity(intent);
        // finish removes this picker, so going back does not return to it.
        finish();
    }


    /**
     * Turns each selected row back into a key. Row text smart背景音乐12 gives index 11 and key mac#11,
     * and row text smart背景音乐3 gives index 2 and key mac#02. Keys are joined with commas in row
     * order and the whole result, mac included, is upper-cased; the result is an empty string when
     * nothing is selected.
     */
    private String buildSelectedMacs(List<Boolean> selections) {
        String temp = "";
        for (int i = 0; i < selections.size(); i++) {
            // The size check skips selection flags that have no matching row.
            if (selections.get(i) && channelNames.size() > i) {
                // 去掉9个字符的名称前缀，取channel序号
                int index = Integer.parseInt(channelNames.get(i).substring(9)) - 1;
                if (index < 9){//小于10位数的channel，进行mac转换，如需要绑定第一路，mac地址最后两位为：00，mac地址 +00
                    if (TextUtils.isEmpty(temp)) {
                        temp = mac + "#" + "0" + index;
                    } else {
                        temp += "," + mac + "#" + "0" + index;
                    }
                } else {
                    if (TextUtils.isEmpty(temp)) {
                        temp = mac + "#" + index;
                    } else {
                        temp += "," + mac + "#" + index;
                    }
                }
            }
        }
        return temp.toUpperCase();
    }

}
