/*
 * Edits a door lock user's name. The text field is filtered as the user types and the OK button is
 * enabled only for a non-empty name. On confirmation the name is saved on the server, and on
 * success the user's number is sent to the lock before the screen closes. The user arrives as the
 * serializable "user" extra and the lock device comes from the base class.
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

/**
 * 门锁用户名。
 * */
public class SmartDoorUserNameActivity extends BaseDeviceControlActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Context context;
    private SmartDoorDevice doorDevice;    //当前设备
    private SmartDoorUserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_name);
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        setRightIcon2Visibility(View.GONE);
        context = this;

        // Without a user extra, the title reads "添加用户" and the field starts empty.
        user = (SmartDoorUserBean) getIntent().getSerializableExtra("user");
        if (user == null)
            setNameText("添加用户");
        else
            setNameText(user.getUserName());

        doorDevice = (SmartDoorDevice) getDevice();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Special characters are stripped first; if that changes the trimmed text, the
                // cleaned text replaces it and a toast warns. Otherwise any spaces are removed, so
                // "a b" becomes "ab". Each setText here runs this watcher again.
                String text = etName.getText().toString();
                String changed = CommonUtil.removeSpecialChars(text.toString());
                if (!TextUtils.equals(changed, text.trim())) {
                    etName.setText(changed);
                    etName.setSelection(changed.length());
                    ToastUtil.show(etName.getContext(), "禁止输入特殊字符");
                } else if (text.contains(" ")) {
                    etName.setText(text.replace(" ", ""));
                    etName.setSelection(changed.length());
                }

                // OK is enabled only when the trimmed name is non-empty; otherwise it is disabled
                // and dimmed to 60% opacity.
                String name = etName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    btnOk.setEnabled(true);
                    btnOk.setAlpha(1);
                } else {
                    btnOk.setEnabled(false);
                    btnOk.setAlpha(0.6f);
                }
            }
        });
        // The watcher is already attached, so setting the initial text also sets the starting
        // button state; a null name falls back to an empty field.
        String name = (user != null && user.getUserName() != null) ? user.getUserName() : "";
        etName.setText(name);
        etName.setSelection(name.length());
    }

    @Override
    public void onDeviceChange(UpDevice device) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarmList, UpDevice device) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The trimmed name is saved on the server by doorUserId. The lock is updated only
                // after the server accepts, and the screen closes without waiting for the lock's
                // reply.
                String name = etName.getText().toString().trim();
                //在服务器上修改用户名称
                showProgressDialog();
                ConnectService.getInstance().updateDoorUserName(user.getDoorUserId(), name, new BaseCallBack<BaseDataResult>() {
                    @Override
                    public void onFailure(int code, IOException m) {
                        cancelProgressDialog();
                        ToastUtil.show(context, "用户名称修改失败");
                    }

                    @Override
                    public void onSuccess(BaseDataResult result) {
                        cancelProgressDialog();
                        if (result != null && result.isSuccess()) {
                            syncUserToDevice();    //设置当前用户到设备侧
                            finish();
                        } else {
                            // Shows the server's retInfo when a reply exists, else a generic
                            // failure message.
                            ToastUtil.show(context, result != null ? result.getRetInfo() : "用户名称修改失败");
                        }
                    }
                });
                break;
        }
    }

    //设置当前用户到设备侧
    private void syncUserToDevice() {
        // Operate type 5 with feature type 1 sends the user's number to the lock, the same command
        // the list screen sends after an add. Results are only logged.
        doorDevice.userFeatureManager(5,
                1, Integer.valueOf(user.getUserNo()),
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        if (result.getError() == UpDeviceError.OK) {
                            LogUtil.d("同步用户到设备成功");
                        } else {
                            LogUtil.d("同步用户到设备失败");
                        }
                    }
                });
    }
}
