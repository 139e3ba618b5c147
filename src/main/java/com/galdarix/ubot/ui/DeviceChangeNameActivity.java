/*
 * Lets the user rename a device and save the new name either back to the calling screen or to the
 * server. onCreate reads a RoomDeviceInfo from the "room_device_info" extra and an optional
 * "fromset" extra, fills in the EditText and makes the title-bar right button the save action. A
 * text watcher strips spaces as they are typed and keeps the clear icon, hasName and the save
 * colour in line with whether the field is empty. On save, without "fromset" the renamed info is
 * handed back through setResult. With it, submitDeviceName goes to the server, for some type ids
 * through addRemote first, then updateDeviceName, which broadcasts "update_family_info" and
 * finishes on success.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DelRemoteBean;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;

public class DeviceChangeNameActivity extends TitleBarActivity {
    @BindView(R.id.change_device_name)
    EditText changNameEt;
    @BindView(R.id.text_clear_img)
    ImageView clearImg;
    private RoomDeviceInfo deviceInfo;

    private InputMethodManager inputMethodManager;
    /**
     * True while the field holds non-blank text. The watcher and the clear click set it, and
     * onCreate reads it once to choose the first colour of the save button.
     */
    private boolean hasName = false;
    /**
     * Value of the "fromset" extra; null or empty means the name is only returned to the caller,
     * anything else means it is saved through the server.
     */
    private String fromSource;

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving, so that it does not stay open over the previous
        // screen.
        hideKeyboard(this, changNameEt);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_name);
        setTitleBarText(getString(R.string.device_name));
        setTitleBarRight(getString(R.string.save_label));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The starting intent must carry extras, because getExtras() returns null otherwise and
        // this call would throw.
        deviceInfo = (RoomDeviceInfo) getIntent().getExtras().get("room_device_info");
        fromSource = getIntent().getStringExtra("fromset");

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is validated by DataUtils.checkInput; if that fails the handler
                // returns and deviceInfo keeps its old name.
                String deviceName = changNameEt.getText().toString().trim();
                if(!DataUtils.checkInput(DeviceChangeNameActivity.this, deviceName, DataUtils.ValidationType.DEVICE_NAME))
                {
                    return;
                }
                // The new name is written into deviceInfo before either branch, because
                // submitDeviceName and updateDeviceName both read the name from this object rather
                // than from the field.
                deviceInfo.setDeviceName(deviceName);

                if (TextUtils.isEmpty(fromSource)) {
                    Intent intent = new Intent();
                    intent.putExtra("room_device_info", deviceInfo);
                    // The renamed info goes back with RESULT_CANCELED, not RESULT_OK, so the
                    // caller's onActivityResult sees that code together with the extra.
                    setResult(RESULT_CANCELED, intent);
                    hideKeyboard(DeviceChangeNameActivity.this, changNameEt);

                    ToastUtil.show(DeviceChangeNameActivity.this, "保存成功");
                    finish();
                }else{
                    submitDeviceName();
                }
            }
        });
        if (deviceInfo != null) {
            String deviceName = deviceInfo.getDeviceName();
            // A name made only of spaces counts as no name, so the field starts empty for it.
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceName.trim())) {
                hasName = true;
                changNameEt.setText(deviceName);
                // Moves the cursor to the end of the filled-in text; for "Lamp" the selection
                // becomes 4.
                changNameEt.setSelection(changNameEt.getText().toString().length());
                clearImg.setVisibility(View.VISIBLE);
                setTitleBarRightColor(R.color.black);
            }
        }
        // Covers both a null deviceInfo and a blank name, giving the cleared look of icon hidden
        // and grey save text.
        if (!hasName) {
            clearImg.setVisibility(View.GONE);
            setTitleBarRightColor(R.color.black_333);
        }
        changNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Spaces are removed as they are typed by deleting the first space found in the
            // text. That delete edits s and calls this method again, so the icon and colour are
            // updated on the second pass, once the text has no space.
            @Override
            public void afterTextChanged(Editable s) {
                //取得当前的字符串
                String name = s.toString();
                //取得光标在文本框中的位置
                int selectionStart = changNameEt.getSelectionStart();

                //然后判断是否含有空格
                if (name.contains(" ")) {
                    //有的话就将空格去掉,删除第一个空格
                    s.delete(name.indexOf(" "), name.indexOf(" ") + 1);
                } else if (TextUtils.isEmpty(name)) {
                    clearImg.setVisibility(View.GONE);
                    hasName = false;
                    setTitleBarRightColor(R.color.black_333);
                } else {
                    clearImg.setVisibility(View.VISIBLE);
                    hasName = true;
                    setTitleBarRightColor(R.color.black);
                }
            }
        });

        // Gives the field focus as soon as the screen opens and raises the keyboard shortly
        // afterwards.
        focusAndShowKeyboard(true);
    }

    @OnClick(R.id.text_clear_img)
    void onViewClick(View view) {
        // The binding sends only the clear image here, so this id check always passes for bound
        // clicks.
        if (view.getId() == R.id.text_clear_img) {
            // Setting empty text also fires the watcher's empty branch, which sets the same state
            // as the two lines below.
            changNameEt.setText("");
            hasName = false;
            setTitleBarRightColor(R.color.black_333);
        }
    }

    /**
     * The only call passes true; with false nothing happens.
     */
    private void focusAndShowKeyboard(boolean focusAndShowKeyboard) {
        if (focusAndShowKeyboard) {
            changNameEt.setFocusable(true);
            changNameEt.setFocusableInTouchMode(true);
            changNameEt.requestFocus();
            //延时弹出键盘
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    inputMethodManager.showSoftInput(changNameEt, 0);
                }
            }, 200);
        }
    }

    private void hideKeyboard(Context context, View v) {
        // Fetches the input manager from the given context instead of using the cached field, and
        // hides the keyboard using the window token of v.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Checks the name already stored in deviceInfo again. For the four listed type ids it first
     * registers the name through addRemote, using the parent MAC as infraredId and the device MAC
     * as remoteId, and then calls updateDeviceName once the reply confirms it. All other types go
     * straight to updateDeviceName.
     */
    private void submitDeviceName() {//保存设备名
        showProgressDialog();
        //先判断设备名的合理性
        if (!DataUtils.checkInput(DeviceChangeNameActivity.this, deviceInfo.getDeviceName(), DataUtils.ValidationType.DEVICE_NAME)) {
            return;
        }
        // info refers to the same object as deviceInfo, so the callbacks below see the name set in
        // the click handler.
        RoomDeviceInfo info = deviceInfo;
        showProgressDialog();
        if (deviceInfo.getDeviceTypeid().equals("1111") || deviceInfo.getDeviceTypeid().equals("1112") || deviceInfo.getDeviceTypeid().equals("1117") || deviceInfo.getDeviceTypeid().equals("1118")) {

            showProgressDialogAndDelayCancel(30000);
            String infraredId =  deviceInfo.getDeviceMacParent();
            String remoteId =deviceInfo.getDeviceMac();
            String deviceNamet = deviceInfo.getDeviceName();
            LogUtil.d("way","infraredId = "+infraredId+" remoteId = "+remoteId+"  deviceName = "+deviceNamet);


            ConnectService.getInstance().addRemote(infraredId, remoteId, deviceNamet, new BaseCallBack<DelRemoteBean>() {
                @Override
                public void onSuccess(DelRemoteBean object) {
                    cancelProgressDialog();
                    if (object != null) {
                        // Only retCode "00000" with a true data flag goes on to updateDeviceName;
                        // a false flag shows a toast and the screen stays open.
                        if (object.getRetCode().equals("00000")) {
                            if(object.isData()){
                                updateDeviceName(info);
                            }else{
                                ToastUtil.show(DeviceChangeNameActivity.this, "保存失败");
                            }

                        }
                    }
                }

                @Override
                public void onFailure(final int code, IOException e) {
                    cancelProgressDialog();
                    // A network failure shows a toast and leaves the screen open, so the user can
                    // retry.
                    ToastUtil.show(DeviceChangeNameActivity.this, "修改出现异常");


                }
            });

        } else {
            updateDeviceName(info);
        }


    }

    /**
     * Sends the room serial number, the new name and the device MAC. DeviceListActivity listens
     * for the "update_family_info" action, but only acts when a "room_device_info_del" extra is
     * present, and this intent does not carry one.
     */
    private void updateDeviceName(RoomDeviceInfo info) {
        ConnectService.getInstance().updateRoomDevice(info.getRoomSerialNo(), deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(), new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(DeviceChangeNameActivity.this, "修改出现异常");
            }

            @Override
            public void onSuccess(BaseResult object) {
                cancelProgressDialog();
                if (object != null) {
                    if (object.getRetCode().equals("00000")) {
                        Intent intent = new Intent();
                        intent.setAction("update_family_info");
                        intent.putExtra("room_device_info", info);
                        sendBroadcast(intent);
                        // The same broadcast intent, action included, is returned as the result
                        // data with RESULT_CANCELED.
                        setResult(RESULT_CANCELED, intent);
                        ToastUtil.show(DeviceChangeNameActivity.this, "修改成功");
                        finish();
                    } else {
                        // Any other return code shows the server's retInfo text, and the screen
                        // stays open.
                        ToastUtil.show(DeviceChangeNameActivity.this, object.getRetInfo());
                    }
                }
            }
        });
    }
}
