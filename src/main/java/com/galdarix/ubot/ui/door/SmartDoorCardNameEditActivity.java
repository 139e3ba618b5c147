/*
 * Renames an existing door card passed in the "card" intent extra, whose name becomes both the
 * title and the initial field text. Confirm sends the trimmed new name to
 * ConnectService.renameDoorCard under the card's server id. Only after the server reports success
 * does it push the card to the lock by its card number and close the screen. The text watcher
 * works as on the add screen, stripping special characters and spaces, but also dims the confirm
 * button while the field is empty.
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
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.bean.SmartDoorCardBean;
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

public class SmartDoorCardNameEditActivity extends BaseDeviceControlActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private SmartDoorDevice doorDevice;
    /**
     * Activity kept for toasts raised inside the anonymous network callbacks.
     */
    private Context context;
    /**
     * Deserialized from the intent in onCreate; it supplies the title, the initial text, the
     * server id for the rename and the card number for the device sync.
     */
    private SmartDoorCardBean card;

    /**
     * Only logs the lock's reply; the caller finishes right after issuing it without waiting. The
     * codes 5 and 4 are passed unchanged.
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

    @Override
    public void onDeviceChange(UpDevice device) {

    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_name);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);

        card = (SmartDoorCardBean) getIntent().getSerializableExtra("card");
        setNameText(card.getCardName());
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
                String str = etName.getText().toString();
                String newStr = CommonUtil.removeSpecialChars(str.toString());
                if (!TextUtils.equals(newStr, str.trim())) {
                    etName.setText(newStr);
                    etName.setSelection(newStr.length());
                    ToastUtil.show(etName.getContext(), "禁止输入特殊字符");
                } else {
                    if (str.contains(" ")) {
                        String noSpaces = str.replace(" ", "");
                        etName.setText(noSpaces);
                        etName.setSelection(noSpaces.length());
                    }
                }
                // Unlike the add screen, this checks the untrimmed text, and it also sets alpha:
                // 1.0 when enabled and 0.6 when disabled.
                if (!TextUtils.isEmpty(etName.getText())) {
                    btnOk.setEnabled(true);
                    btnOk.setAlpha(1.0f);
                } else {
                    btnOk.setEnabled(false);
                    btnOk.setAlpha(0.6f);
                }
            }
        });
        // Falls back to an empty string when the card or its name is missing, so setSelection
        // below gets a valid length of 0.
        String name = "";
        if (card != null && !TextUtils.isEmpty(card.getCardName())) {
            name = card.getCardName();
        }
        // Filling the field fires the watcher, which sets the button state and may rewrite a
        // stored name that holds special characters or spaces.
        etName.setText(name);
        // Puts the cursor after the prefilled name, for example at position 5 for a five-character
        // name.
        etName.setSelection(name.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // No empty check here; the watcher keeps the button disabled while the field is
                // empty.
                String cardName = etName.getText().toString().trim();
                showProgressDialog();
                // The rename is addressed by getCardId, while the device sync below uses
                // getCardNo; these are two different identifiers of the same card.
                ConnectService.getInstance().renameDoorCard(card.getCardId(), cardName,
                        new BaseCallBack<BaseResult>() {
                            @Override
                            public void onFailure(int code, IOException e) {
                                cancelProgressDialog();
                                ToastUtil.show(context, "修改失败");
                            }

                            @Override
                            public void onSuccess(BaseResult response) {
                                cancelProgressDialog();
                                if (response != null && response.isSuccess()) {
                                    ToastUtil.show(context, "修改成功");
                                    // The sync runs only after server success, and finish follows
                                    // at once without waiting for the lock.
                                    syncCardToDevice(Integer.valueOf(card.getCardNo()));
                                    finish();
                                } else {
                                    // A server rejection shows its retInfo; a null response shows
                                    // the fixed failure text.
                                    ToastUtil.show(context, response != null ? response.getRetInfo() : "修改失败");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
