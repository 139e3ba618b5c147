/*
 * Lets the user set up an IFTTT action for a Yodar background-music device: the action is a power
 * state, a source, and either a song or an alarm sound, which the code turns into a single device
 * command string. onCreate checks the intent extras and the device, then builds the four
 * IftttProperty models in initProperties and binds the rows to them. It restores an earlier choice
 * by parsing a saved "cmd" property in handleCommand. Row clicks open the shared options picker or
 * the music-list dialog, and each choice updates the properties or playBean; refreshViews then
 * works out which rows are shown and whether confirm is enabled. OnConfirmClick builds the command
 * and a readable description and hands both to UsdkUtil for saving.
 */
package com.galdarix.ubot.ui.ifttt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.YodarIFTTTMusicListBean;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.ui.yodar.beans.body.YodarIFTTTBean;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.DialogYodarIFTTTMusicList;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listens both to row clicks (View.OnClickListener) and to the confirm button
 * (OnBtnClickListener), so OnConfirmClick is the only path that saves anything.
 */
public class YodarIFTTTActivity extends TitleBarActivity implements IftttCommonConfirmBtn.OnBtnClickListener, View.OnClickListener {

    private static final String TAG = "YodarIFTTTActivity";

    @BindView(R.id.ayi_onoff_state)
    DevicePropertyItemView mOnoffStateView;
    @BindView(R.id.ayi_source)
    DevicePropertyItemView mSourceView;
    @BindView(R.id.ayi_song)
    DevicePropertyItemView mSongView;
    @BindView(R.id.ayi_next)
    IftttCommonConfirmBtn mNextBtn;
    @BindView(R.id.ayi_alarm)
    DevicePropertyItemView mAlarmView;

    private RoomDeviceInfo deviceInfo;
    private YodarDevice yodarDevice;
    private UsdkUtil usdkUtil;
    // 1: trigger, 2: action
    private int actionType = 1;

    /**
     * Each property holds its option list and a current index. songProperty has no values and only
     * supplies the song row's title and type; the chosen song itself lives in playBean.
     */
    private IftttProperty onOffProperty;
    private IftttProperty sourceProperty;
    private IftttProperty songProperty;
    private IftttProperty alarmProperty;

    /**
     * Holds the chosen song. Its source records the source the song was picked under, so
     * handleOptionSelected can clear the song when the source changes.
     */
    private PlayBean playBean;
    /**
     * One picker instance, created in onCreate, is reused by the power, source and alarm rows.
     */
    private OptionsPickerView pickerView;

    DialogYodarIFTTTMusicList musicListDialog;

    /**
     * The instance is a LinkedHashMap, so keySet iteration in initProperties keeps insertion order
     * and makes "5" the first source option and so the default at index 0.
     */
    private static final HashMap<String, String> sourceNames = new LinkedHashMap<String, String>() {
        {
            put("5", "云音乐");
            put("0", "本地歌曲");
            put("1", "FM");
            put("4", "AUX");
            put("1000", "报警音");
        }
    };

    /**
     * Each name becomes an alarm option label, and through buildAlarmUrl the file path stored as
     * that option's value; list order is picker order, and the first entry is the default.
     */
    private static final List<String> alarmNames = new ArrayList<String>() {{
        add("燃气报警");
        add("水浸报警");
        add("门磁报警");
        add("红外报警");
        add("紧急按钮");
        add("风雨报警");
        add("火情报警");
        add("回家模式");
        add("离家模式");
        add("就寝模式");
        add("起床模式");
    }};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yodar_ifttt);
        ButterKnife.bind(this);

        // The type extra defaults to 1 when absent, which makes the actionType check below finish
        // the screen.
        if (getIntent() != null) {
            deviceInfo = (RoomDeviceInfo) getIntent().getSerializableExtra("room_device_info");
            actionType = getIntent()
                    .getIntExtra("ifttt_device_property_type", 1);
        }
        if (deviceInfo == null) {
            LogUtil.w(TAG, "缺少RoomDeviceInfo, finish....");
            finish();
            return;
        }

        // Only action mode (2) is accepted.
        if (actionType != 2) {
            LogUtil.w(TAG, "目前悠达背景音乐仅支持作为执行结果, finish...");
            finish();
            return;
        }

        // Looks the device up by MAC in the app's default device map. A cast failure, when the
        // entry is some other device type, is caught and leaves yodarDevice null, which the check
        // below handles.
        try {
            yodarDevice = (YodarDevice)BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceInfo.getDeviceMac());
        } catch (Exception e) {
            LogUtil.e(TAG, "get YodarDevice exception:" + e);
        }
        if (yodarDevice == null || !yodarDevice.isOnline()) {
            LogUtil.w(TAG, "yodarDevice is null, finish...");
            ToastUtil.show(this, R.string.ifttt_device_offline);
            finish();
            return;
        }
        usdkUtil = BaseApplication.getUsdkUtil();

        // Order matters: initViews and loadCurrentValues both read the property fields, and
        // loadCurrentValues also fills playBean, so both must already exist.
        initProperties();
        playBean = new PlayBean();
        initViews();
        loadCurrentValues();

        // The picker and dialog are only used from click handlers, so creating them after the
        // views are filled is enough.
        pickerView = new OptionsPickerView<IftttPropertyValue>(this);
        musicListDialog = new DialogYodarIFTTTMusicList(this, yodarDevice);
        musicListDialog.setResultCallback(new DialogYodarIFTTTMusicList.ResultCallback() {
            @Override
            public void onResultCallback(YodarIFTTTMusicListBean bean) {
                handleYodarMusicResult(bean);
            }
        });
    }

    /**
     * Applies a song picked in the music-list dialog: copies its name, id and url into playBean
     * and shows the name on the song row.
     */
    private void handleYodarMusicResult(YodarIFTTTMusicListBean bean) {
        playBean.setMusicId(bean.getMusicId());
        playBean.setName(bean.getName());
        playBean.setMusicId(bean.getArtist());

        // Takes the source from the current source option rather than from the dialog result; a
        // non-numeric value leaves -1. Storing it means handleOptionSelected keeps the song until
        // the source really changes.
        int sourceValue = -1;
        try {
            sourceValue = Integer.valueOf(sourceProperty.getCurrentValue());
        } catch (Exception e) {
            LogUtil.e(TAG, "handleYodarMusicResult convert source exception e:" + e);
        }
        playBean.setSource(sourceValue);
        playBean.setUrl(bean.getUrl());

        mSongView.setItemDetail(bean.getName());
        // An empty song name keeps confirm disabled, matching the rule in refreshViews.
        mNextBtn.setCanClickAndAlpha(!TextUtils.isEmpty(playBean.getName()));

    }



    /** 从cmd 处解析当前属性值, 恢复初始状态 */
    private void loadCurrentValues() {
        // 更新之前已产生的值
        Ifttt ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        // Without a saved Ifttt extra the defaults from initProperties stay (power on, source "5",
        // first alarm) and refreshViews still runs.
        if (ifttt != null) {
            if (actionType == 2) {
                // A missing position gives -1. If no action is found, the method returns before
                // refreshViews, but initViews has already drawn the defaults.
                int currentPosition = getIntent()
                        .getIntExtra("ifttt_current_action_position", -1);
                Action action = IftttUtils.getActionAt(ifttt.getActions(), currentPosition);
                if (action == null)
                    return;

                // Only the first property named "cmd" is parsed; checking for null before equals
                // keeps unnamed properties from throwing.
                for (Property property : action.getProperties()) {
                    if (property.getProperty() != null && property.getProperty().equals("cmd")) {
                        // cmd里包含等等当前的状态
                        handleCommand(property.getValue());
                        break;
                    }
                }
            } else {
                LogUtil.e(TAG, "updateCurrentValuesIfNecessary 不支持作为触发。。。。");
            }
        }

        refreshViews();
    }

    /**
     * Parses the JSON command through yodarDevice into a YodarIFTTTBean and maps its call name
     * back onto the properties. An empty or unknown call leaves the defaults unchanged.
     */
    private void handleCommand(String jsonCommand) {
        YodarIFTTTBean bean = yodarDevice.getJsonObjectFromBytes(jsonCommand, YodarIFTTTBean.class);
        String call = bean.getCall();
        YodarIFTTTBean.Arg arg = bean.getArg();
        if (!TextUtils.isEmpty(call)) {
            switch (call) {
                // Example: call "player.play" with source 0 and a url that begins with the alarm
                // prefix sets the source to "1000" and the alarm to that url. This reverses what
                // OnConfirmClick writes for the alarm case, which sends source 0 with the alarm
                // path.
                case "player.play":
                    if (arg != null) {
                        playBean.setName(arg.getName());
                        playBean.setMusicId(arg.getId());
                        playBean.setSource(arg.getSource());
                        playBean.setMusicId(arg.getArtist());
                        sourceProperty.setCurrentValueByValue("" + arg.getSource());
                        if ("0".equals("" + arg.getSource())) { // 本地音乐增加取得播放地址
                            if (!TextUtils.isEmpty(arg.getUrl())) {
                                // The prefix is the one buildAlarmUrl produces, so a url with it
                                // is treated as an alarm sound and not a local song.
                                if (arg.getUrl().startsWith("/system/haier/")) {
                                    sourceProperty.setCurrentValueByValue("1000");
                                    alarmProperty.setCurrentValueByValue(arg.getUrl());
                                } else {
                                    playBean.setUrl(arg.getUrl());
                                }
                            }
                        }
                    }
                    break;
                // Opening a channel restores the power state as on and also restores the command's
                // source.
                case "channel.open":
                    onOffProperty.setCurrentValueByValue("true");
                    sourceProperty.setCurrentValueByValue("" + arg.getSource());
                    break;
                // Closing only sets the power state to off; refreshViews then hides the source,
                // song and alarm rows.
                case "channel.close":
                    onOffProperty.setCurrentValueByValue("false");
                    break;
            }
        }
    }

    /**
     * Every property with values starts at index 0, and every row uses the DETAIL item type.
     */
    private void initProperties() {
        onOffProperty = new IftttProperty();
        onOffProperty.setName("onOffStatus");
        onOffProperty.setDescription(getString(R.string.ayi_onoff_status));
        onOffProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());
        onOffProperty.setCurrentValueIndex(0);
        // "true" is added first, so a new action defaults to on; picker index 1 selects "false".
        List<IftttPropertyValue> onOffValues = new ArrayList<>();
        IftttPropertyValue on = new IftttPropertyValue();
        on.setValue("true");
        on.setValueDesc("开启");
        onOffValues.add(on);
        IftttPropertyValue off = new IftttPropertyValue();
        off.setValue("false");
        off.setValueDesc("关闭");
        onOffValues.add(off);
        onOffProperty.setValues(onOffValues);

        sourceProperty = new IftttProperty();
        sourceProperty.setName("source");
        sourceProperty.setDescription(getString(R.string.ayi_source));
        sourceProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());
        sourceProperty.setCurrentValueIndex(0);
        List<IftttPropertyValue> sourceValues = new ArrayList<>();
        // The options follow the map's insertion order; each option's value is the source key and
        // its label is the map value.
        for (String key : sourceNames.keySet()) {
            IftttPropertyValue source = new IftttPropertyValue();
            source.setValue(key);
            source.setValueDesc(sourceNames.get(key));
            sourceValues.add(source);
        }
        sourceProperty.setValues(sourceValues);

        alarmProperty = new IftttProperty();
        alarmProperty.setName("alarm");
        alarmProperty.setDescription(getString(R.string.ayi_alarm));
        alarmProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());
        alarmProperty.setCurrentValueIndex(0);
        // Each alarm option's value is its file path, which is what OnConfirmClick sends as the
        // play url.
        List<IftttPropertyValue> alarmValues = new ArrayList<>();
        for (String key : alarmNames) {
            IftttPropertyValue alarm = new IftttPropertyValue();
            alarm.setValueDesc(key);
            alarm.setValue(buildAlarmUrl(key));
            alarmValues.add(alarm);
        }
        alarmProperty.setValues(alarmValues);

        // No values or current index are set here; the song row shows playBean's name instead.
        songProperty = new IftttProperty();
        songProperty.setName("song");
        songProperty.setDescription(getString(R.string.ayi_song));
        songProperty.setValueType(DevicePropertyItemView.ItemType.DETAIL.getIndex());
    }

    /**
     * Fills each row's type, title and initial detail from its property and makes every row
     * clickable. The song row starts as "--", and the alarm row gets no arrow.
     */
    private void initViews() {
        setTitleBarText(deviceInfo.getDeviceName());
        mNextBtn.setTextValue(getString(R.string.confirm));
        mNextBtn.setOnBtnClickListener(this);

        mOnoffStateView.setItemType(DevicePropertyItemView.ItemType.getByIndex(onOffProperty.getValueType()));
        mOnoffStateView.setItemTitle(onOffProperty.getDescription());
        mOnoffStateView.setItemDetail(onOffProperty.getCurrentValueDesc());
        mOnoffStateView.setArrowVisible(true);
        mOnoffStateView.setOnClickListener(this);

        mSourceView.setItemType(DevicePropertyItemView.ItemType.getByIndex(sourceProperty.getValueType()));
        mSourceView.setItemTitle(sourceProperty.getDescription());
        mSourceView.setItemDetail(sourceProperty.getCurrentValueDesc());
        mSourceView.setArrowVisible(true);
        mSourceView.setOnClickListener(this);

        mAlarmView.setItemType(DevicePropertyItemView.ItemType.getByIndex(alarmProperty.getValueType()));
        mAlarmView.setItemTitle(alarmProperty.getDescription());
        mAlarmView.setItemDetail(alarmProperty.getCurrentValueDesc());
        mAlarmView.setOnClickListener(this);

        mSongView.setItemType(DevicePropertyItemView.ItemType.getByIndex(songProperty.getValueType()));
        mSongView.setItemTitle(songProperty.getDescription());
        mSongView.setItemDetail("--");
        mSongView.setOnClickListener(this);

        refreshViews();
    }

    /**
     * Recomputes row visibility, the properties' show flags and the confirm state from the current
     * choices. Confirm starts enabled and is disabled only for song sources ("0" or "5") with no
     * song name. Example: power on, source "5", playBean name null: the song row shows "--" and
     * confirm is disabled.
     */
    private void refreshViews() {
        mOnoffStateView.setItemDetail(onOffProperty.getCurrentValueDesc());
        mNextBtn.setCanClickAndAlpha(true);
        // onOffProperty always has a current value, because its index is set to 0 in
        // initProperties.
        if (onOffProperty.getCurrentValue().equals("true")) {
            mSourceView.setVisibility(View.VISIBLE);
            sourceProperty.setShow(true);
            mSourceView.setItemDetail(sourceProperty.getCurrentValueDesc());

            // Source "1000" shows the alarm row in place of the song row.
            if (sourceProperty.getCurrentValue().equals("1000")) {
                mAlarmView.setVisibility(View.VISIBLE);
                mSongView.setVisibility(View.GONE);
                alarmProperty.setShow(true);
                songProperty.setShow(false);
                mAlarmView.setItemDetail(alarmProperty.getCurrentValueDesc());
            } else if (sourceProperty.getCurrentValue().equals("0")
                    || sourceProperty.getCurrentValue().equals("5")) {
                mAlarmView.setVisibility(View.GONE);
                mSongView.setVisibility(View.VISIBLE);
                alarmProperty.setShow(false);
                songProperty.setShow(true);
                mSongView.setItemDetail(TextUtils.isEmpty(playBean.getName()) ? "--" : playBean.getName());
                mNextBtn.setCanClickAndAlpha(!TextUtils.isEmpty(playBean.getName()));
            } else {
                mAlarmView.setVisibility(View.GONE);
                mSongView.setVisibility(View.GONE);
                alarmProperty.setShow(false);
                songProperty.setShow(false);
            }
        } else {
            // Power off hides every row except the power row, and the command then needs no
            // source.
            mSourceView.setVisibility(View.GONE);
            mSongView.setVisibility(View.GONE);
            mAlarmView.setVisibility(View.GONE);
            sourceProperty.setShow(false);
            songProperty.setShow(false);
            alarmProperty.setShow(false);
        }
    }

    /**
     * Builds one "cmd" property and a comma-joined description from the current choices. Power on
     * with "0" or "5" sends a play command for the chosen song; "1000" sends a play command with
     * the alarm path and source 0; any other source sends a source change; power off sends a
     * close-channel command.
     */
    @Override
    public void OnConfirmClick() {
        // 确认修改
        List<Property> properties = new ArrayList<>();
        String propertyDesc;
        String cmd;
        if (onOffProperty.getCurrentValue().equals("true")) {
            // sourceInt stays -1 if the source value is not numeric.
            int sourceInt = -1;
            String sourceValue = sourceProperty.getCurrentValue();
            try {
                sourceInt = Integer.valueOf(sourceProperty.getCurrentValue());
            } catch (Exception e) {
                LogUtil.e(TAG, "OnConfirmClick sourceValue=" + sourceValue + ", sourceException: " + e);
            }
            propertyDesc = onOffProperty.getCurrentValueDesc() + "," + sourceProperty.getCurrentValueDesc();
            // Example: song "X" under "5" gives the description "<on label>,<source label>,X".
            if (sourceValue.equals("0") || sourceValue.equals("5")) {
                propertyDesc += "," + playBean.getName();
                cmd = yodarDevice.getPlayMusicCmd(playBean.getName(), -1, playBean.getUrl(), sourceInt, playBean.getMusicId(), -1);
            } else if (sourceValue.equals("1000")) {
                propertyDesc += "," + alarmProperty.getCurrentValueDesc();
                cmd = yodarDevice.getPlayMusicCmd(null, -1, alarmProperty.getCurrentValue(), 0, playBean.getMusicId(), 180);
            } else {
                cmd = yodarDevice.getSourceChangeCmd(sourceInt);
            }
        } else {
            propertyDesc = "" + onOffProperty.getCurrentValueDesc();
            cmd = yodarDevice.getCloseChannelCmd();
        }
        properties.add(new Property("cmd", cmd));

        // Drops one trailing comma. Example: an empty song name gives "a,b,", which becomes "a,b".
        if (propertyDesc.endsWith(",")) {
            int index = propertyDesc.lastIndexOf(",");
            propertyDesc = propertyDesc.substring(0, index);
        }

        // Both branches tag the object with the same control type and the device's IoT platform
        // id, then pass the device name, MAC, type id, description and the single cmd property to
        // UsdkUtil.
        if (actionType == 1) {
            Trigger trigger = new Trigger();
            trigger.setControlType("iot-server-yodar");
            trigger.setIotServerId(deviceInfo.getIotPlatformId());

            usdkUtil.save_TriggerIfttt(this,
                    this,
                    deviceInfo.getDeviceName(),
                    deviceInfo.getDeviceMac(),
                    trigger,
                    deviceInfo.getDeviceTypeid(),
                    propertyDesc,
                    properties);
        } else {
            Action action = new Action();
            action.setControlType("iot-server-yodar");
            action.setIotServerId(deviceInfo.getIotPlatformId());

            usdkUtil.save_ActionIfttt(this,
                    this,
                    deviceInfo.getDeviceName(),
                    deviceInfo.getDeviceMac(),
                    action,
                    deviceInfo.getDeviceTypeid(),
                    propertyDesc,
                    properties);
        }
    }

    /**
     * The power, source and alarm rows open the options picker. The song row opens the music-list
     * dialog, with flag false for source "0" and true for source "5".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ayi_onoff_state:
                showOptionsPicker(onOffProperty, v);
                break;
            case R.id.ayi_source:
                showOptionsPicker(sourceProperty, v);
                break;
            case R.id.ayi_song:
                if (sourceProperty.getCurrentValue().equals("0")) {
                    musicListDialog.showDialog(false);
                } else if (sourceProperty.getCurrentValue().equals("5")) {
                    musicListDialog.showDialog(true);
                } else {
                    LogUtil.w(TAG, "click ayi_song, but I should not be visible(clickable)");
                }
                break;
            case R.id.ayi_alarm:
                showOptionsPicker(alarmProperty, v);
                break;
        }
    }

    /**
     * Closes the shared picker if it is showing, so it can be set up again for another property.
     */
    private void dismissPicker() {
        if (pickerView != null) {
            if (pickerView.isShowing()) {
                pickerView.dismiss();
            }
        }
    }

    /**
     * Example: the name "N" gives the alarm prefix followed by "N.mp3". handleCommand recognises a
     * saved alarm sound by this prefix.
     */
    private String buildAlarmUrl(String alarm) {
        return "/system/haier/" + alarm + ".mp3";
    }

    /**
     * Loads the picker with a copy of the property's shown values, preselects the current index,
     * and sends the chosen first-column index to handleOptionSelected.
     */
    private void showOptionsPicker(IftttProperty property, View view) {
        dismissPicker();
        final IftttProperty iftttProperty = property;
        final View anchorView = view;
        // The final locals are captured by the listener below, so each opening of the picker binds
        // its own property and row.
        final ArrayList<IftttPropertyValue> options = new ArrayList<>();
        options.addAll(iftttProperty.getShowedValues());
        pickerView.setPicker(options);
        pickerView.setCyclic(false);
        pickerView.setTitle(property.getDescription());
        int position = property.getCurrentValueIndex();
        pickerView.setSelectOptions(position);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                handleOptionSelected(options, iftttProperty, options1, anchorView);
            }
        });
        pickerView.show();
    }

    /**
     * Returns -1 when the source value does not parse as an integer.
     */
    private int getSourceValueInt() {
        try {
            return Integer.valueOf(sourceProperty.getCurrentValue());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Ignores empty properties and negative indexes. Otherwise it stores the index as the current
     * value, relabels the row it was opened from, and refreshes the views.
     */
    private void handleOptionSelected(ArrayList<IftttPropertyValue> values, IftttProperty
            iftttProperty, int options1, View anchorView) {
        if (iftttProperty == null
                || iftttProperty.getValues() == null
                || iftttProperty.getValues().size() <= 0
                || options1 < 0) {
            LogUtil.w(TAG, "handleOptionSelected iftttProperty = " + iftttProperty + ", iftttProperty.getValues, options1=" + options1 + " abort...");
            return;
        }
        iftttProperty.setCurrentValueIndex(options1);

        if (anchorView instanceof DevicePropertyItemView) {
            ((DevicePropertyItemView) anchorView).setItemDetail(iftttProperty.getCurrentValueDesc());
        } else {
            LogUtil.w(TAG, "handleOptionSelected view is not right, view=" + anchorView);
        }

        // reset play bean
        int sourceInt = getSourceValueInt();
        if (sourceInt != playBean.getSource()) {
            playBean.setName("");
            playBean.setDuration(-1);
            playBean.setSource(-1);
            playBean.setUrl("");
            playBean.setMusicId("");
        }

        // refresh views
        refreshViews();
    }

    /**
     * Simple holder for the chosen song. Before any song is chosen, name is null, which
     * TextUtils.isEmpty treats as empty, so confirm starts disabled for song sources.
     */
    private static class PlayBean {
        String name;
        String musicId;
        int source;

        String url;

        public String getMusicId() {
            return musicId;
        }

        public void setDuration(int durationInt) {
        }

        public void setSource(int source) {
            this.source = source;
        }



        public int getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public String getName() {
            return name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
