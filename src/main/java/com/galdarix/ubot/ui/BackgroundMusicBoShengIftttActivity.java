/*
 * Lets the user pick one action for an automation rule on a background music device: power, play a
 * named song, switch audio source, or play a voice broadcast. Each row opens a picker or a text
 * dialog, and the choice goes through `setPropertySlot` into the parallel arrays `properties` and
 * `actionValues`, where slot 0 is power, 1 is music, 2 is source and 3 is broadcast.
 * `canSelectOption` allows only one slot to be filled at a time. The right-hand title text calls
 * `submitAction`, which gathers the filled slots and their descriptions and hands them to
 * `usdkUtil.save_ActionIfttt`. `onCreate` must run first because it loads the device identity and,
 * for type id "06", swaps the source property key and codes.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.UniversalBottomPopupWindow;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackgroundMusicBoShengIftttActivity extends BaseDeviceControlActivity {
    /**
     * Taken from `BaseApplication` in `onCreate`; `submitAction` relies on it being set.
     */
    private UsdkUtil usdkUtil;
    private RoomDeviceInfo deviceInfo;

    //事务类型
    private Action action = new Action();
    private String deviceName;//待联动设备名称
    private String deviceMac5;//待联动设备mac
    private String deviceTypeId;//待联动设备类型id

    //弹出窗
    private UniversalBottomPopupWindow popupWindow;

    @BindView(R.id.onoff_tv)
    TextView onoffTv;
    /**
     * Position 0 is the cancel entry, so `onoffValues` is aligned with `onoffOptions` by position
     * and its empty first value is never sent.
     */
    private String[] onoffOptions = new String[]{"取消开关", "开机", "关机"};
    private String onoffProperty = "onOffStatus";
    private String[] onoffValues = new String[]{"", "1", "0"};

    @BindView(R.id.music_tv)
    TextView musicTv;
    private String musicName;
    private String musicProperty = "playSong";

    @BindView(R.id.source_tv)
    TextView sourceTv;
    /**
     * Values line up with `sourceOptions` by position; `onCreate` may replace this array, but the
     * option labels stay the same.
     */
    private String[] sourceOptions = new String[]{"取消选择音频源", "云音乐", "本地音乐", "FM", "AUX"};
    private String sourceProperty = "mediaSource";
    private String[] sourceValues = new String[]{"", "1", "2", "3", "5"};

    @BindView(R.id.alarm_tv)
    TextView alarmTv;
    /**
     * There is no value array for broadcasts, because the option text itself is sent as the
     * property value.
     */
    private String[] alarmOptions = new String[]{"取消语音播报", "燃气报警", "水浸报警", "门磁报警", "红外报警", "紧急按钮", "风雨报警", "火情报警", "回家模式", "离家模式", "就寝模式", "起床模式"};
    private String alarmProperty = "playAlarm";

    /**
     * One entry per row; a non-empty entry holds that row's display description ending in ',', and
     * an empty entry means unset. `properties` takes its length from this array so the two always
     * match.
     */
    private String[] actionValues = new String[]{"", "", "", ""};
    private Property[] properties = new Property[actionValues.length];
    /**
     * Rebuilt on every submit so that repeated submits do not pile up earlier entries.
     */
    private List<Property> propertyList = new ArrayList<>();

    /**
     * Both device callbacks are empty, so live device state and alarms do not change this screen.
     */
    @Override
    public void onDeviceChange(UpDevice device) {
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice device) {
    }

    /**
     * Passing -1 matches no slot index, so this returns true only when every slot is empty, which
     * blocks a submit with nothing chosen.
     */
    public void submitAction() {
        if (canSelectOption(-1)) {
            ToastUtil.show(this, "未选择任何执行动作");
            return;
        }

        String propertyValues = "";
        boolean isSelected = false;
        propertyList = new ArrayList<>();

        for (int i = 0; i < properties.length; i++) {
            // A cancelled slot still has a `Property` object, but `setPropertySlot` nulls its
            // name, so this check skips it.
            if (properties[i] != null && properties[i].getProperty() != null) {
                propertyList.add(properties[i]);
                isSelected = true;
            }
            // Appends each slot's description; because every description ends in ',', the joined
            // text is comma-terminated before the trim below.
            if (actionValues[i] != "") {
                propertyValues += actionValues[i];
            }
        }

        //去除最后一个','
        propertyValues = propertyValues.substring(0, propertyValues.length() - 1);

        // For example, choosing only the FM source gives `propertyValues` "切换音频至FM" and a list
        // with one `Property` (`mediaSource` = "3").
        if (isSelected) {
            if (usdkUtil.editMode) {
                usdkUtil.save_ActionIfttt(this, this, deviceName, deviceMac5, action, deviceTypeId, propertyValues, propertyList);
            } else {
                usdkUtil.save_ActionIfttt(this, this, deviceName, deviceMac5, action, deviceTypeId, propertyValues, propertyList);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_music_bosheng_ifttt);
        usdkUtil = BaseApplication.getUsdkUtil();

        // The device details come from the base activity, and this code needs them to be non-null
        // because every field below is read from them.
        deviceInfo = getRoomDeviceInfo();
        deviceMac5 = deviceInfo.getDeviceMac();
        deviceName = deviceInfo.getDeviceNameWithRoomName();
        deviceTypeId = deviceInfo.getDeviceTypeid();

        // For type "06" the same labels map to a different key and codes; for example, picking 云音乐
        // sends `source` = "6" instead of `mediaSource` = "1".
        if (deviceTypeId.equals("06")) {
            sourceProperty = "source";
            sourceValues = new String[]{"", "6", "2", "1", "3"};
        }

        // The title bar's right text acts as the submit button for this screen.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                submitAction();
            }
        });
        setRightIcon2Visibility(View.GONE);
        showRightText();
    }

    /**
     * Each case first asks `canSelectOption` for its own slot; if a different slot is already
     * filled, the case shows a toast instead of opening the picker.
     */
    @OnClick({R.id.onoff_rl, R.id.music_rl, R.id.source_rl, R.id.alarm_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.onoff_rl:
                //选择开关机
                if (canSelectOption(0)) {
                    // A new popup is built on each click; the `position` it reports indexes into
                    // both the option and value arrays.
                    popupWindow = new UniversalBottomPopupWindow(this, "选择开关机", Arrays.asList(onoffOptions));
                    popupWindow.setOnItemClickListener(new UniversalBottomPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String item) {
                            // Choosing the cancel entry clears the slot and shows "未设置" again,
                            // which frees the other rows to be chosen.
                            if (position == 0) {
                                onoffTv.setText("未设置");
                                setPropertySlot(0, onoffProperty, false, null, null);
                            } else {
                                onoffTv.setText(item);
                                // For example, position 1 stores value "1" with description "开机,".
                                setPropertySlot(0, onoffProperty, true, onoffValues[position], onoffOptions[position] + ",");
                            }
                        }
                    });
                    popupWindow.show();
                } else {
                    ToastUtil.show(this, "只能选择一个执行动作");
                }
                break;
            case R.id.music_rl:
                //输入/选择音乐名称
                if (canSelectOption(1)) {
                    final AlertDialogMultifunctional dialog = new AlertDialogMultifunctional(this);
                    dialog.build().setTitle("歌曲名称")
                            .setEdit1Hint("请输入歌曲名称（不包含后缀名）")
                            .setEdit1InputType(InputType.TYPE_CLASS_TEXT)
                            .setNegButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setPosButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The input is trimmed, so blank or whitespace-only input clears the
                            // slot rather than saving an empty song name.
                            musicName = dialog.getEdit1().getText().toString().trim();
                            if (TextUtils.isEmpty(musicName)) {
                                musicTv.setText("未设置");
                                setPropertySlot(1, musicProperty, false, null, null);
                            } else {
                                musicTv.setText(musicName);
                                setPropertySlot(1, musicProperty, true, musicName, "播放音乐" + musicName + ",");
                            }
                            dialog.dismiss();
                        }
                    });

                    // `musicName` outlives the dialog, so reopening the row pre-fills the last
                    // entered name.
                    if (!TextUtils.isEmpty(musicName)) {
                        dialog.setEdit1Text(musicName);
                    }

                    dialog.show();
                } else {
                    ToastUtil.show(this, "只能选择一个执行动作");
                }
                break;
            case R.id.source_rl:
                //选择音频源
                if (canSelectOption(2)) {
                    popupWindow = new UniversalBottomPopupWindow(this, "选择音频源", Arrays.asList(sourceOptions));
                    popupWindow.setOnItemClickListener(new UniversalBottomPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String item) {
                            if (position == 0) {
                                sourceTv.setText("未设置");
                                setPropertySlot(2, sourceProperty, false, null, null);
                            } else {
                                sourceTv.setText(item);
                                setPropertySlot(2, sourceProperty, true, sourceValues[position], "切换音频至" + sourceOptions[position] + ",");
                            }
                        }
                    });
                    popupWindow.show();
                } else {
                    ToastUtil.show(this, "只能选择一个执行动作");
                }
                break;
            case R.id.alarm_rl:
                //选择语音播报
                if (canSelectOption(3)) {
                    popupWindow = new UniversalBottomPopupWindow(this, "播报语音", Arrays.asList(alarmOptions));
                    popupWindow.setOnItemClickListener(new UniversalBottomPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String item) {
                            if (position == 0) {
                                alarmTv.setText("未设置");
                                setPropertySlot(3, alarmProperty, false, null, null);
                            } else {
                                alarmTv.setText(item);
                                // For example, position 1 stores value "燃气报警" with description
                                // "播报语音燃气报警,".
                                setPropertySlot(3, alarmProperty, true, alarmOptions[position], "播报语音" + alarmOptions[position] + ",");
                            }
                        }
                    });
                    popupWindow.show();
                } else {
                    ToastUtil.show(this, "只能选择一个执行动作");
                }
                break;
        }
    }

    /**
     * Returns false when any other slot holds a description; the slot being edited is ignored, so
     * the user can still change or cancel their own choice.
     */
    private boolean canSelectOption(int index) {
        for (int i = 0; i < actionValues.length; i++) {
            if (!TextUtils.isEmpty(actionValues[i]) && index != i) {
                return false;
            }
        }
        return true;
    }

    /**
     * This always replaces the slot's `Property`. When `e` is false, the name is nulled and the
     * description emptied, and `v` and `ac` are ignored. For example, `setPropertySlot(2,
     * "mediaSource", true, "3", "切换音频至FM,")` fills slot 2.
     */
    private void setPropertySlot(int index, String key, boolean e, String v, String ac) {
        properties[index] = new Property();
        properties[index].setProperty(key);
        if (e) {
            properties[index].setValue(v);
            actionValues[index] = ac;
        } else {
            properties[index].setProperty(null);
            actionValues[index] = "";
        }
    }
}
