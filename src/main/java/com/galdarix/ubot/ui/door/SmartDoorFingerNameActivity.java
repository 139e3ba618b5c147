/*
 * Names a newly enrolled fingerprint for a lock user and saves it. onCreate reads the fingerprint
 * number "fingerId" (0 if absent) and the user record "user" from the intent. It then attaches a
 * cleaning watcher that enables OK only for non-blank text and clears the field. Both the OK
 * button and the back key call saveFinger. saveFinger rejects a blank name and posts the name to
 * the server with addDoorIdentify. On success it pushes the fingerprint to the device and closes
 * the screen.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.bean.SmartDoorUserBean;
import com.galdarix.ubot.utils.CommonUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

public class SmartDoorFingerNameActivity extends BaseDeviceControlActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Context context;

    private SmartDoorUserBean userBean;
    /**
     * Fingerprint number from the intent, sent to the server as a string and to the device as an
     * int.
     */
    private int fingerId = 0;

    /**
     * Lock device bound to this screen, used only by syncFingerToDevice.
     */
    private SmartDoorDevice device45;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_name);
        ButterKnife.bind(this);
        context = this;
        setNameText("添加指纹");
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        Intent intent = getIntent();
        // Without the extra this stays 0, and 0 is what is then saved and synced.
        fingerId = intent.getIntExtra("fingerId", 0);
        userBean = (SmartDoorUserBean) intent.getSerializableExtra("user");
        device45 = (SmartDoorDevice) this.getDevice();
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below re-enters this watcher with the replaced text, which is why the
                // field is read instead of s.
                String inputStr = etName.getText().toString();
                String formatStr = CommonUtil.removeSpecialChars(inputStr.toString());
                // A cleaned text that differs from the trimmed input means special characters were
                // present, so it replaces the field and a warning is shown.
                if (!TextUtils.equals(formatStr, inputStr.trim())) {
                    etName.setText(formatStr);
                    etName.setSelection(formatStr.length());
                    ToastUtil.show(etName.getContext(), "禁止输入特殊字符");
                } else if (inputStr.contains(" ")) {
                    etName.setText(inputStr.replace(" ", ""));
                    etName.setSelection(formatStr.length());
                }
                // Only the enabled state changes here; opacity is left as it is.
                String text = etName.getText().toString().trim();
                if (text.length() != 0) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }
        });
        // Clearing after the watcher is attached runs it once, so OK starts disabled.
        etName.setText("");
        etName.setSelection(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok://保存
                saveFinger();
                break;
        }
    }

    /**
     * Back does not close the screen by itself. The screen closes only through the finish() after
     * a successful save, and with a blank name it stays and shows the prompt.
     */
    @Override
    public void onBackPressed() {
        //返回时保存指纹名称
        saveFinger();
    }

    private void saveFinger() {
        String name = etName.getText().toString().trim();
        // This check is needed because the back key bypasses the button's disabled state.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入指纹昵称");
            return;
        }
        showProgressDialog();

        // The user id and fingerprint number are sent as strings, together with the literal
        // identify type "2".
        ConnectService.getInstance().addDoorIdentify(String.valueOf(userBean.getDoorUserId()), name, "2", String.valueOf(fingerId), new BaseCallBack<BaseDataResult>() {
            @Override
            public void onFailure(int errorCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(context, "指纹添加失败");
            }

            @Override
            public void onSuccess(BaseDataResult result) {
                cancelProgressDialog();
                // A null reply or one not marked successful counts as failure, and the server's
                // retInfo is shown when a reply exists.
                if (result == null || !result.isSuccess()) {
                    ToastUtil.show(context, result == null ? "指纹添加失败" : result.getRetInfo());
                    return;
                }
                ToastUtil.show(context, "指纹添加成功");
                // The device sync is only started and its callback only logs, so the screen closes
                // regardless of the device's answer.
                syncFingerToDevice(fingerId);
                finish();
            }
        });

    }

    /**
     * Sends feature type 2, the same 5 used by the rename screen, and the fingerprint number to
     * the device.
     */
    private void syncFingerToDevice(int fingerId) {
        //保存当前数据到云端设备里
        int FEATURE_TYPE_FP = 2;
        device45.userFeatureManager(5, FEATURE_TYPE_FP, fingerId, new UpExecOperationResultCallBack(){
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                // Only the error code is checked, and both outcomes are just logged.
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    LogUtil.d("同步指纹到设备成功");
                } else {
                    LogUtil.d("同步指纹到设备失败");
                }
            }
        });
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
