/*
 * Lets the user rename an existing fingerprint or face record of a smart door lock. onCreate reads
 * the record from the intent extra "fpFc" and attaches a watcher to the name field that strips
 * special characters and spaces and enables OK only for non-blank text. It then prefills the field
 * with the current name. Pressing OK sends the trimmed name to the server with updateIdentifyName.
 * Only on a successful reply does it push the feature to the device with syncToDevice and close
 * the screen; the device outcome is only logged.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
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
import com.galdarix.ubot.ui.door.bean.SmartDoorFpFcBean;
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

//智能门锁指纹人脸编辑
public class SmartDoorFingerFaceNameEditActivity extends BaseDeviceControlActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Context context;

    /**
     * Record being edited: its id goes to the server, and its type and number select the feature
     * sent to the device.
     */
    private SmartDoorFpFcBean fpFcBean;


    /**
     * Lock device bound to this control screen, used only by syncToDevice.
     */
    private SmartDoorDevice device44;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_name);
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        context = this;
        // A missing "fpFc" extra leaves this null, and the getIdentifyName call on the next line
        // then throws.
        fpFcBean = (SmartDoorFpFcBean) getIntent().getSerializableExtra("fpFc");
        setNameText(fpFcBean.getIdentifyName());
        device44 = (SmartDoorDevice) this.getDevice();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read instead of s because the setText calls below re-enter this
                // watcher with the replaced text.
                String inputStr = etName.getText().toString();

                String formatStr = CommonUtil.removeSpecialChars(inputStr.toString());
                // Any difference between the cleaned text and the trimmed input counts as a
                // special character. The field is replaced with the cleaned text, the cursor moves
                // to its end and a warning is shown.
                if (!TextUtils.equals(formatStr, inputStr.trim())) {
                    etName.setText(formatStr);
                    etName.setSelection(formatStr.length());
                    ToastUtil.show(etName.getContext(), "禁止输入特殊字符");
                } else if (inputStr.contains(" ")) {
                    etName.setText(inputStr.replace(" ", ""));
                    etName.setSelection(formatStr.length());
                }
                // The button follows the final field content: enabled at full opacity when
                // non-blank, disabled and dimmed to 0.6 alpha when blank.
                String text = etName.getText().toString().trim();
                if (text.length() != 0) {
                    btnOk.setEnabled(true);
                    btnOk.setAlpha(1);
                } else {
                    btnOk.setEnabled(false);
                    btnOk.setAlpha(0.6f);
                }
            }
        });
        // Prefilling after the watcher is attached runs it once, so the existing name is cleaned
        // and the button state is set at once.
        String identifyName = fpFcBean.getIdentifyName();
        etName.setText(identifyName);
        etName.setSelection(identifyName.length());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_ok://保存
                // No empty check is made here because the watcher keeps the button disabled while
                // the trimmed text is blank.
                String name = etName.getText().toString().trim();
                showProgressDialog();
                ConnectService.getInstance().updateIdentifyName(String.valueOf(fpFcBean.getIdentifyId()), name, new BaseCallBack<BaseDataResult>() {
                    @Override
                    public void onFailure(int errorCode, IOException e) {
                        cancelProgressDialog();
                        ToastUtil.show(context, "修改失败");
                    }

                    @Override
                    public void onSuccess(BaseDataResult result) {
                        cancelProgressDialog();
                        // A null reply or one not marked successful counts as failure, and the
                        // server's retInfo is shown when a reply exists.
                        if (result == null || !result.isSuccess()) {
                            ToastUtil.show(context, result == null ? "修改失败" : result.getRetInfo());
                            return;
                        }
                        ToastUtil.show(context, "修改成功");
                        // The device sync is only started and its callback only logs, so the
                        // screen closes whether or not the device accepts it.
                        syncToDevice(fpFcBean);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Maps the record type to a feature type: identifyType "1" gives face (3) and any other value
     * gives fingerprint (2). It passes that with 5 and the record number to the device. identifyNo
     * must parse as a decimal integer, or Integer.valueOf throws.
     */
    private void syncToDevice(SmartDoorFpFcBean fpFcBean) {
        //保存当前数据到云端设备里

        int FEATURE_TYPE_FACE = 3;
        int FEATURE_TYPE_FP = 2;
        String identifyType = fpFcBean.getIdentifyType();
        int ftType = FEATURE_TYPE_FP;
        if (identifyType.equals("1")) {
            ftType = FEATURE_TYPE_FACE;
        }
        device44.userFeatureManager(5, ftType, Integer.valueOf(fpFcBean.getIdentifyNo()), new UpExecOperationResultCallBack(){

            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                // Only the error code is checked, and both outcomes are just logged with nothing
                // shown to the user.
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    LogUtil.d("同步指纹或人脸到设备成功");
                } else {
                    LogUtil.d("同步指纹或人脸到设备失败");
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
