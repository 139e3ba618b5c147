/*
 * Collects a name for a newly captured face and saves it. onCreate reads the face id and the user
 * from the launching intent. It prefills the name field and attaches a watcher that rewrites
 * invalid input and enables the confirm button only while the trimmed text is non-empty. The
 * confirm button and the back key both call submitFaceName, which posts the name through
 * ConnectService. Only a successful server result pushes the face id to the door with
 * userFeatureManager and closes the screen, and the door's answer is only logged.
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

public class SmartDoorFaceNameActivity extends BaseDeviceControlActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private Context context;
    /**
     * Defaults to 0 when the intent has no "faceId" extra, and that 0 is then sent to both the
     * server and the door.
     */
    private int faceId = 0;
    private SmartDoorUserBean user;
    private SmartDoorDevice doorDevice;

    /**
     * Nothing waits on this callback: submitFaceName finishes the activity right after calling it,
     * so a failed sync shows up only in the log.
     */
    private void syncFaceToDevice(int id) {
        doorDevice.userFeatureManager(5, 3, id, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    LogUtil.d("同步人脸到设备成功");
                } else {
                    LogUtil.d("同步人脸到设备失败");
                }
            }
        });
    }

    /**
     * Validates the trimmed name, then shows a progress dialog that both callback branches cancel.
     * The user id and face id are sent as strings together with the fixed "1" argument. On a null
     * or unsuccessful result the screen stays open and shows the server's retInfo when there is
     * one, or a generic failure toast when the result is null.
     */
    private void submitFaceName() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入人脸昵称");
        } else {
            showProgressDialog();
            // Precondition: the launching intent must carry a "user" extra, because user is
            // dereferenced here.
            ConnectService.getInstance().updateUserFeature(String.valueOf(user.getDoorUserId()), name, "1", String.valueOf(faceId), new BaseCallBack<BaseDataResult>() {
                @Override
                public void onFailure(int errCode, IOException e) {
                    cancelProgressDialog();
                    ToastUtil.show(context, "人脸录入失败");
                }

                @Override
                public void onSuccess(BaseDataResult result) {
                    cancelProgressDialog();
                    if (result != null && result.isSuccess()) {
                        ToastUtil.show(context, "人脸录入成功");
                        // The door is told only after the server accepted the name, so a server
                        // rejection never reaches the device.
                        syncFaceToDevice(faceId);
                        finish();
                    } else {
                        ToastUtil.show(context, result != null ? result.getRetInfo() : "人脸录入失败");
                    }
                }
            });
        }
    }

    /**
     * Back does not leave directly. It runs the same submission as the confirm button, so the
     * screen closes only after a successful save, and an empty name keeps the user here with a
     * toast.
     */
    @Override
    public void onBackPressed() {
        submitFaceName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_name);
        ButterKnife.bind(this);
        context = this;
        setNameText("添加人脸");
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        Intent intent = getIntent();
        intent.getIntExtra("lastOperateType", 0);
        intent.getIntExtra("lastFeatureType", 0);
        intent.getIntExtra("lastFeatureSN", 0);
        faceId = intent.getIntExtra("faceId", 0);
        user = (SmartDoorUserBean) intent.getSerializableExtra("user");
        doorDevice = (SmartDoorDevice) getDevice();

        // setText inside afterTextChanged fires this watcher again for the rewritten text, and the
        // cycle ends once neither branch changes it.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                String editable = etName.getText().toString();
                String str = CommonUtil.removeSpecialChars(editable.toString());
                // Because the comparison is against the trimmed original, only a difference that
                // survives trimming counts as a rejected character and triggers the toast.
                if (!TextUtils.equals(str, editable.trim())) {
                    etName.setText(str);
                    etName.setSelection(str.length());
                    ToastUtil.show(etName.getContext(), "禁止输入特殊字符");
                } else {
                    // Spaces inside the name are removed here, so "a b" becomes "ab".
                    if (editable.contains(" ")) {
                        String content = editable.replace(" ", "");
                        etName.setText(content);
                        etName.setSelection(str.length());
                    }
                }
                String newName = etName.getText().toString().trim();
                // Button state follows the text after any rewrite, so a field holding only spaces
                // leaves the button disabled.
                if (newName.length() != 0) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }
        });
        // The prefill runs after the watcher is attached, so the button starts enabled. Selection
        // index 2 is the length of the two-character default, which places the cursor at its end.
        etName.setText("人脸");
        etName.setSelection(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                submitFaceName();
                break;
            default:
                break;
        }
    }

    /**
     * Device state updates and alarms have no effect on this screen.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
