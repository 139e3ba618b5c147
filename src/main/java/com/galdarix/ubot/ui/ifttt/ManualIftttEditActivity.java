/*
 * Shows one manual scene (an Ifttt) passed in the intent, lets the user edit it, and uploads it
 * inside the gateway's whole manual scene list. onCreate reads the scene and its list index.
 * refreshView copies the scene's name, icon and actions into the views and into the actions list
 * that the adapter displays, and bindListeners wires the clicks. Name, icon, adding actions and
 * editing actions each go through a child activity started for result, and onActivityResult
 * patches or replaces the ifttt field and redraws. Edit mode is stored only as the title bar's
 * right text, which setEditMode sets and the click handlers compare against.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.IftttManualSettingAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ifttt.DeleteDeviceDialog;
import com.galdarix.ubot.widget.ifttt.MaxListView;
import com.galdarix.ubot.widget.ifttt.SpecialActionView;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that onClick can serve the name row, icon row, add row and
 * edit text, all of which bindListeners registers.
 */
public class ManualIftttEditActivity extends TitleBarActivity implements View.OnClickListener {

    @BindView(R.id.lv_ifttt_manual_setting)
    MaxListView mLv_action;
    @BindView(R.id.ll_add_setting)
    LinearLayout mLl_add_setting;
    @BindView(R.id.ll_ifttt_name)
    LinearLayout mLl_ifttt_name;
    @BindView(R.id.ll_ifttt_manual_image)
    LinearLayout mLl_ifttt_icon;
    @BindView(R.id.tv_ifttt_name)
    TextView mTv_iftttName;
    @BindView(R.id.iv_ifttt_img)
    ImageView mIv_icon;
    /**
     * Used in place of the action list when the scene has a light/curtain action and its id is "1"
     * to "4"; refreshView chooses which of the two is visible.
     */
    @BindView(R.id.specialActionView)
    SpecialActionView specialActionView;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * Visible only in edit mode; setEditMode makes it INVISIBLE rather than GONE, so the row keeps
     * its layout space.
     */
    @BindView(R.id.iv_iftttName)
    ImageView iv_iftttName;
    @BindView(R.id.iv_iftttIcon)
    ImageView iv_iftttIcon;
    private IftttManualSettingAdapter adapter;

    /**
     * The adapter holds this list by reference, so it is always cleared and refilled from
     * ifttt.getActions() and never reassigned.
     */
    private List<Action> actions = new ArrayList<>();

    /**
     * The scene being edited; it is replaced whole by the results for request codes 3, 4 and 5,
     * and it is put into iftttBean on upload.
     */
    private Ifttt ifttt;
    /**
     * Index of this scene in the default manual scene list: the intent's iftttPosition minus one,
     * so an extra of 1 maps to index 0, and a missing extra gives -1.
     */
    private int position;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Reused on every upload; its scene list and metadata are overwritten each time from the
     * cached default bean.
     */
    private IftttBean iftttBean = new IftttBean();
    /**
     * Time of the last tap on done, used to drop taps that come within 1000 ms of the previous
     * one.
     */
    private long lastClickTime = 0;
    private TimePickerView timePicker;
    private AppData appData;

    /**
     * Converts dp to pixels using the display density and truncates the result; for example, 75 dp
     * at density 3.0 gives 225.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                String iftttName = data.getStringExtra("IFtttName");
                // Empty or missing names are ignored, so the scene keeps its old name.
                if (!TextUtils.isEmpty(iftttName)) {
                    mTv_iftttName.setText(iftttName);
                    ifttt.setName(iftttName);
                }
                break;
            case 1:
                String icon = data.getStringExtra("iconResult");
                if (!TextUtils.isEmpty(icon)) {
                    // The icon result is a drawable resource name that is resolved to an id at run
                    // time; getIdentifier returns 0 for an unknown name.
                    int resId = this.getResources().getIdentifier(icon, "drawable", this.getPackageName());
                    Glide.with(this).load(Integer.valueOf(resId)).dontAnimate().into(mIv_icon);
                    ifttt.setIcon(icon);
                }
                break;
            case 3:
                // The chooser returns the whole updated scene. The actions list is then refilled
                // from that scene so the adapter, which holds the list, shows the new entry.
                ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt == null)
                    return;
                actions.clear();
                actions.addAll(ifttt.getActions());
                adapter.notifyDataSetChanged();
                // Sets the list height by hand: 75 dp per action plus 50 px. For example, 3
                // actions at density 2.0 give 150 * 3 + 50 = 500 px.
                mLv_action.setListViewHeight(dp2px(75) * actions.size() + 50);
                refreshRightButton();
                updateEditButton();
                refreshView();
                break;

            case 4:
            case 5:
                // Only the scene is replaced here; refreshView then refills actions and recomputes
                // the list height from it.
                ifttt = (Ifttt) data.getSerializableExtra("key_extra_ifttt");
                if (ifttt == null) {
                    return;
                }
                refreshView();
                updateEditButton();
                refreshView();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ifttt_name:
                Intent intent = new Intent(this, IftttNameSettingActivity.class);
                intent.putExtra("intentIfttName", ifttt.getName());
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_ifttt_manual_image:
                startActivityForResult(new Intent(this, IconChooseActivity.class), 1);
                break;
            case R.id.ll_add_setting:
                // Limits a scene to 100 actions; an attempt to add the 101st is refused with a
                // toast before the chooser opens.
                if (ifttt.getActions().size() >= 100) {
                    ToastUtil.show(this, "执行结果不能超过100个");
                    return;
                }
                Intent intentAdd = new Intent();
                intentAdd.setClass(this, ActionChooseActivity.class);
                // Case 3 of onActivityResult reads the returned scene under this same key.
                intentAdd.putExtra("key_extra_ifttt", ifttt);
                intentAdd.putExtra("key_ifttt_create_or_edit", 2);
                intentAdd.putExtra("key_start_multiple_edit", false);
                startActivityForResult(intentAdd, 3);
                break;
            case R.id.tv_edit:
                Intent intentEdit = new Intent(this, ActionTypeChooseActivity.class);
                intentEdit.putExtra("key_extra_ifttt", ifttt);
                intentEdit.putExtra("key_start_multiple_edit", false);
                startActivityForResult(intentEdit, 5);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_ifttt_edit_layout);
        ButterKnife.bind(this);
        setTitleBarText("场景设置");
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRight("编辑");
        setTitleBarRightColor(R.color.black_333);
        appData = BaseApplication.getAppData();
        readIntentData();
        refreshView();
        setEditMode(false);
        bindListeners();
    }

    private void updateEditButton() {
        if (IftttUtils.hasLightCurtainAction(ifttt)) {
            tv_edit.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scene arrives as a Serializable extra, so this activity edits its own deserialized copy;
     * the cached list changes only after a successful upload.
     */
    private void readIntentData() {
        Intent intent = this.getIntent();
        ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
        position = intent.getIntExtra("iftttPosition", 0) - 1;
    }

    private void bindListeners() {
        mLl_add_setting.setOnClickListener(this);
        mLl_ifttt_name.setOnClickListener(this);
        mLl_ifttt_icon.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        // One handler serves both modes and branches on the current right text. Both branches
        // first require a bound default gateway.
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appData.hasDefaultGateway()) {
                    ToastUtil.show(ManualIftttEditActivity.this, "未绑定网关，无法上传场景");
                    return;
                }
                if ("编辑".equals(getRightTextView().getText())) {
                    // Entering edit mode also needs the gateway device to be available through
                    // usdkUtil; if it is not, the view stays read-only.
                    uSDKDevice device = usdkUtil.getGatewayDevice(ManualIftttEditActivity.this);
                    if (device == null) {
                        ToastUtil.show(ManualIftttEditActivity.this, "网关不在线，无法编辑场景");
                        return;
                    }
                    setEditMode(true);
                } else if ("完成".equals(getRightTextView().getText())) {
                    long currentTime = System.currentTimeMillis();
                    // A tap within 1000 ms of the previous tap is dropped and still moves
                    // lastClickTime forward, so a run of fast taps keeps being ignored.
                    if (currentTime - lastClickTime <= 1000) {
                        lastClickTime = currentTime;
                        return;
                    }
                    lastClickTime = currentTime;
                    uSDKDevice device1 = usdkUtil.getGatewayDevice(ManualIftttEditActivity.this);
                    if (device1 == null) {
                        ToastUtil.show(ManualIftttEditActivity.this, "网关不在线，无法上传场景");
                        return;
                    }
                    showLoadingDialog();
                    IftttBean defaultBean = appData.getDefaultManualIftttBean();
                    // The upload is built from a copy of the cached default list with this scene
                    // swapped in at position. For example, position 2 removes the old third scene
                    // and inserts ifttt there, so the order is kept. The cache itself stays
                    // untouched until the server accepts.
                    List<Ifttt> list = new ArrayList<>();
                    list.addAll(defaultBean.getIfttts());
                    iftttBean.setIfttts(list);
                    list.remove(position);
                    list.add(position, ifttt);
                    // The remaining bean fields are copied from the cached bean, so the upload
                    // differs from it only in this one scene.
                    iftttBean.setLocation(defaultBean.getLocation());
                    iftttBean.setCreator(defaultBean.getCreator());
                    iftttBean.setCreateDate(defaultBean.getCreateDate());
                    iftttBean.setLastEditor(defaultBean.getLastEditor());
                    iftttBean.setLastModifyDate(defaultBean.getLastModifyDate());
                    iftttBean.setDescription(defaultBean.getDescription());
                    iftttBean.setExecuteTimes(defaultBean.getExecuteTimes());
                    iftttBean.setLastExecuteDate(defaultBean.getLastExecuteDate());

                    ConnectService.getInstance().uploadManualIfttt(appData.getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
                        @Override
                        public void onFailure(int code, IOException e) {
                            dismissLoadingDialog();
                            ToastUtil.show(ManualIftttEditActivity.this, "场景上传失败");
                        }

                        @Override
                        public void onSuccess(BaseResult object) {
                            // "00000" is the success code. Only then is the cached default list
                            // changed and the gateway told to refresh its scene description.
                            if (object != null && object.getRetCode().equals("00000")) {
                                // Applies the same swap to the cached list so the cache matches
                                // what the server accepted.
                                List<Ifttt> ifttts = defaultBean.getIfttts();
                                ifttts.remove(position);
                                ifttts.add(position, ifttt);
                                uSDKDevice device = usdkUtil.getGatewayDevice(ManualIftttEditActivity.this);
                                if (device != null) {
                                    // Edit mode ends only when the gateway's description update
                                    // returns RET_USDK_OK. On any other result the view stays in
                                    // edit mode so done can be tapped again. Every path dismisses
                                    // the loading dialog.
                                    device.execOperation("updateSceneDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                                        @Override
                                        public void onCallback(uSDKErrorConst uSDKErrorConst) {
                                            dismissLoadingDialog();
                                            if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                                                setEditMode(false);
                                                LogUtil.d("updateSceneDescription", "onCallback: ok");
                                            } else {
                                                ToastUtil.show(ManualIftttEditActivity.this, "场景上传失败");
                                                LogUtil.d("updateSceneDescription", "onCallback: error");
                                            }
                                        }
                                    });
                                } else {
                                    dismissLoadingDialog();
                                    ToastUtil.show(ManualIftttEditActivity.this, "网关不在线，无法上传场景");
                                }
                            } else {
                                dismissLoadingDialog();
                                ToastUtil.show(ManualIftttEditActivity.this, "场景上传失败");
                            }
                        }
                    });
                }
            }
        });
        // A confirmed delete removes the same index from both the scene and the mirrored list;
        // this is valid because refreshView fills actions in the scene's own order.
        adapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int postion) {
                final DeleteDeviceDialog dialog = new DeleteDeviceDialog(ManualIftttEditActivity.this);
                dialog.setOnConcelClickListener(new DeleteDeviceDialog.OnConcelClickListener() {
                    @Override
                    public void onConcelClick() {
                        dialog.dismiss();
                    }
                }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        ifttt.getActions().remove(postion);
                        actions.remove(postion);
                        adapter.notifyDataSetChanged();
                        refreshRightButton();
                        updateEditButton();
                        refreshView();
                    }
                });
                dialog.show();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if ("编辑".equals(getRightTextView().getText())) {
                    return;
                }
                // Delay actions are recognised by their device name and edited in place with a
                // picker. Any other action needs its device found by MAC; otherwise a toast is
                // shown.
                if ("延时".equals(actions.get(position).getDevName())) {
                    showDelayPicker(actions.get(position));
                } else {
                    String mac = actions.get(position).getMac();
                    // 查找设备是否存在
                    RoomDeviceInfo device = findDeviceByMac(mac);
                    if (device == null) {
                        ToastUtil.show(ManualIftttEditActivity.this, "设备不存在");
                        return;
                    }
                    openDeviceSetting(device, position);
                }
            }
        });
    }

    /**
     * With a light/curtain action, ids "1" to "4" replace the list with the special row, each with
     * a fixed icon, device name and action name, and other ids keep the list. In every
     * light/curtain case the add row is hidden.
     */
    private void refreshView() {
        updateEditButton();
        if (IftttUtils.hasLightCurtainAction(ifttt)) {
            mLl_add_setting.setVisibility(View.GONE);
            if ("1".equals(ifttt.getId())) {
                specialActionView.setVisibility(View.VISIBLE);
                mLv_action.setVisibility(View.GONE);
                specialActionView.setIcon(DeviceTypeUtils.getIconResId(this, "allLight_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540"))
                        .setDevName("全部灯光").setActionName("开启");
            } else if ("2".equals(ifttt.getId())) {
                specialActionView.setVisibility(View.VISIBLE);
                mLv_action.setVisibility(View.GONE);
                specialActionView.setIcon(DeviceTypeUtils.getIconResId(this, "allLight_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540"))
                        .setDevName("全部灯光").setActionName("关闭");
            } else if ("3".equals(ifttt.getId())) {
                specialActionView.setVisibility(View.VISIBLE);
                mLv_action.setVisibility(View.GONE);
                specialActionView.setIcon(DeviceTypeUtils.getIconResId(this, "allCurtain_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540"))
                        .setDevName("全部窗帘").setActionName("开启");
            } else if ("4".equals(ifttt.getId())) {
                specialActionView.setVisibility(View.VISIBLE);
                mLv_action.setVisibility(View.GONE);
                specialActionView.setIcon(DeviceTypeUtils.getIconResId(this, "allCurtain_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540"))
                        .setDevName("全部窗帘").setActionName("关闭");
            } else {
                specialActionView.setVisibility(View.GONE);
                mLv_action.setVisibility(View.VISIBLE);
            }
        } else {
            mLl_add_setting.setVisibility(View.VISIBLE);
            mLv_action.setVisibility(View.VISIBLE);
            specialActionView.setVisibility(View.GONE);
        }
        // A name that contains "$" is cut at its first "$", both on screen and in the scene. For
        // example, "Home$abc" becomes "Home", and the cut name is the one that is uploaded.
        if (ifttt.getName().contains("$")) {
            mTv_iftttName.setText(ifttt.getName().substring(0, ifttt.getName().indexOf("$")));
            ifttt.setName(ifttt.getName().substring(0, ifttt.getName().indexOf("$")));
        } else {
            mTv_iftttName.setText(ifttt.getName());
        }
        int resId = this.getResources().getIdentifier(ifttt.getIcon(), "drawable", this.getPackageName());
        Glide.with(this).load(Integer.valueOf(resId)).dontAnimate().into(mIv_icon);
        mLv_action.setFocusable(false);
        actions.clear();
        actions.addAll(ifttt.getActions());
        refreshRightButton();
        // The adapter is created on the first call only; later calls just notify it, because it
        // keeps a reference to actions.
        if (adapter == null) {
            adapter = new IftttManualSettingAdapter(this, actions);
            mLv_action.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mLv_action.setListViewHeight(dp2px(75) * actions.size() + 50);
    }

    /**
     * Edit mode turns on row swiping, shows the name and icon markers, and enables the name and
     * icon rows. It also shows the add and edit controls unless the special row is visible.
     * Leaving edit mode reverses all of this.
     */
    private void setEditMode(boolean edit) {
        if (edit) {
            adapter.setSwipeEnable(true);
            setTitleBarRight("完成");
            iv_iftttName.setVisibility(View.VISIBLE);
            iv_iftttIcon.setVisibility(View.VISIBLE);
            if (specialActionView.getVisibility() == View.VISIBLE) {
                tv_edit.setVisibility(View.GONE);
                mLl_add_setting.setVisibility(View.GONE);
            } else {
                tv_edit.setVisibility(View.VISIBLE);
                mLl_add_setting.setVisibility(View.VISIBLE);
            }
            mLl_ifttt_name.setEnabled(true);
            mLl_ifttt_icon.setEnabled(true);
        } else {
            adapter.setSwipeEnable(false);
            setTitleBarRight("编辑");
            iv_iftttName.setVisibility(View.INVISIBLE);
            iv_iftttIcon.setVisibility(View.INVISIBLE);
            tv_edit.setVisibility(View.GONE);
            mLl_add_setting.setVisibility(View.GONE);
            mLl_ifttt_name.setEnabled(false);
            mLl_ifttt_icon.setEnabled(false);
        }
    }

    private void showDelayPicker(final Action action) {
        // The picker starts with no preset time and does not wrap its wheels; the user can dismiss
        // it without choosing.
        timePicker = new TimePickerView(this, TimePickerView.Type.MINS_SECOND, false);
        timePicker.setTime((Date) null);
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The stored delay is hour * 60 + minute, taken from DateUtils' strings; for
                // example, "1" and "30" give "90". A non-numeric part leaves the delay at 0, and
                // an hour of "0" selects the description without the hour.
                DateUtils.DateTime dt = DateUtils.toDateTime(date);
                String hour = dt.getHour();
                String minute = dt.getMinute();

                String actionDesctiption;
                if (hour.equals("0")) {
                    actionDesctiption = getString(R.string.aca_time_delay_desc_without_minute, minute);
                } else {
                    actionDesctiption = getString(R.string.aca_time_delay_desc, hour, minute);
                }
                int timeDelay = 0;
                try {
                    timeDelay = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only the tapped action object is changed, and the list is redrawn; nothing
                // reaches the server until done is tapped.
                action.setDevName(getString(R.string.aca_time_delay_action_name));
                action.setActionName(actionDesctiption);
                action.setTimedelay("" + timeDelay);
                adapter.notifyDataSetChanged();

            }
        });
        timePicker.show();
    }

    private void openDeviceSetting(final RoomDeviceInfo device, final int position) {
        // Editing is handed to IftttUtils with the row index, the scene and 4, which matches a
        // case in onActivityResult.
        IftttUtils.openActionEditor(device, position, ifttt, usdkUtil, 2, this, 4);
    }

    /**
     * Scans the default device list in order and skips entries without a MAC. If nothing matches
     * and IftttUtils treats the MAC as an all-device MAC, its lookup result is returned; otherwise
     * the result is null.
     */
    private RoomDeviceInfo findDeviceByMac(String deviceMac) {
        List<RoomDeviceInfo> deviceInfoList = appData.getDefaultDeviceInfoList();
        for (RoomDeviceInfo deviceInfo : deviceInfoList) {
            String devMac = deviceInfo.getDeviceMac();
            if (TextUtils.isEmpty(devMac))
                continue;
            if (devMac.equals(deviceMac))
                return deviceInfo;
        }
        if (IftttUtils.isAllDeviceMac(deviceMac))
            return IftttUtils.findAllDeviceByMac(deviceMac);
        return null;
    }

    private void refreshRightButton() {
        // Scene ids "1" to "4" keep the right button active even with no actions. Other scenes
        // with an empty action list get the button dimmed to 0.4 alpha and made unclickable, so an
        // empty scene can neither enter edit mode nor be uploaded.
        if (ifttt.getId().equals("1") || ifttt.getId().equals("2")
                || ifttt.getId().equals("3") || ifttt.getId().equals("4")) {
            getRightTextView().setAlpha(1.0f);
            setTitleBarRightClickable(true);
            return;
        }
        if (actions.size() > 0) {
            getRightTextView().setAlpha(1.0f);
            setTitleBarRightClickable(true);
        } else {
            getRightTextView().setAlpha(0.4f);
            setTitleBarRightClickable(false);
        }
    }
}
