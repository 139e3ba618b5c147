/*
 * Lets the user name a newly read door card and register it. The card number comes in the "cardId"
 * intent extra. On submit, addCard sends the trimmed name and the device MAC to ConnectService.
 * Only after the server reports success does it push the card to the lock through syncCardToDevice
 * and forward the same intent to SmartDoorCardActivity. A text watcher strips special characters
 * and spaces from the name and enables the confirm button only when text remains; both the confirm
 * button and the back key lead to addCard.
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

public class SmartDoorCardNameActivity extends BaseDeviceControlActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Held so the anonymous network callbacks, where this is the callback object, can still pass
     * the activity to ToastUtil.
     */
    private Context context;
    private SmartDoorDevice doorDevice;
    /**
     * Card number read from the intent in onCreate, 0 when the extra is absent; used both in the
     * server request and in the device sync.
     */
    private int cardId = 0;

    /**
     * The lock's reply only logs success or failure and never changes the screen flow, which has
     * already moved on; the codes 5 and 4 are passed to userFeatureManager as they are.
     */
    private void syncCardToDevice(int cardId) {
        doorDevice.userFeatureManager(5, 4, cardId, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                if (result.getError() == UpDeviceError.OK) {
                    LogUtil.d("同步门卡到设备成功");
                } else {
                    LogUtil.d("同步门卡到设备失败");
                }
            }
        });
    }

    private void addCard() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入门卡昵称");
            return;
        }
        // Blocks further input while the request is pending; the argument is 30*1000 = 30000.
        showProgressDialogAndDelayCancel(30*1000);
        ConnectService.getInstance().addDoorCard(doorDevice.getMac(), name,
                cardId,
                new BaseCallBack<BaseDataResult<Integer>>() {
                    @Override
                    public void onFailure(int code, IOException e) {
                        cancelProgressDialog();
                        ToastUtil.show(context, "门卡添加失败");
                    }

                    @Override
                    public void onSuccess(BaseDataResult<Integer> response) {
                        cancelProgressDialog();
                        if (response != null && response.isSuccess()) {
                            ToastUtil.show(context, "门卡添加成功");
                            // Syncs with the card number read from the intent, not with the id the
                            // server returned.
                            syncCardToDevice(cardId);
                            // Reusing the incoming intent carries all of its extras to the next
                            // screen; only the target class and the two extras below change.
                            Intent intent = getIntent();
                            intent.setClass(SmartDoorCardNameActivity.this, SmartDoorCardActivity.class);
                            // The server-assigned id goes out as a long, so the receiving screen
                            // must read it with getLongExtra.
                            intent.putExtra("cardId", response.getData().longValue());
                            intent.putExtra("deviceId", doorDevice.getMac());
                            startActivity(intent);
                            // Finishing keeps the naming screen off the back stack once the card
                            // exists.
                            finish();
                        } else {
                            // A null response shows the fixed failure text, while a rejected one
                            // shows the server's retInfo.
                            ToastUtil.show(context, response != null ? response.getRetInfo() : "门卡添加失败");
                        }
                    }
                });

    }

    @Override
    public void onDeviceChange(UpDevice device) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen: it submits like the confirm button. An empty name only
        // shows the toast, and a valid name leaves the screen only after the server accepts it.
        addCard();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_name);
        ButterKnife.bind(this);
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        context = this;
        setNameText("添加门卡");

        cardId = getIntent().getIntExtra("cardId",0);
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
                // The setText calls below re-run this watcher on the rewritten text, so each
                // rewrite is checked again before the button state is set.
                String str = etName.getText().toString();
                String newStr = CommonUtil.removeSpecialChars(str.toString());
                // Any difference between the cleaned text and the trimmed input replaces the field
                // with the cleaned text, moves the cursor to the end and shows the warning toast.
                if (!TextUtils.equals(newStr, str.trim())) {
                    etName.setText(newStr);
                    etName.setSelection(newStr.length());
                    ToastUtil.show(etName.getContext(), "禁止输入特殊字符");
                } else {
                    // Reached only when the cleaned text equals the trimmed input; every remaining
                    // space, inner ones included, is then removed, so "a b" becomes "ab".
                    if (str.contains(" ")) {
                        String noSpaces = str.replace(" ", "");
                        etName.setText(noSpaces);
                        etName.setSelection(noSpaces.length());
                    }
                }
                // Uses the trimmed length, so a field holding only spaces still leaves the button
                // disabled.
                if (etName.getText().toString().trim().length() != 0) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }
        });

        // Setting the text fires the watcher, so the button's enabled state is computed before any
        // typing.
        etName.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        // Only btn_ok is wired to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_ok:
                addCard();
                break;
            default:
                break;
        }
    }
}
