/*
 * Waits for a smart door lock to read a new door card, then hands over to naming it. onCreate
 * sends a card-add request through userFeatureManager, and its callback acts only when the send
 * fails. The outcome of the reading arrives later through onDeviceChange, which opens the naming
 * screen, reports failure or closes. Leaving with the back button calls addFaceFingerCancel with
 * sub-type 4, the same value the request uses.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartDoorCard1Activity extends BaseDeviceControlActivity {
    /**
     * Always this activity, set in onCreate; the callbacks use it for toasts and to start the next
     * screen.
     */
    private Context context;

    /**
     * Set to 2 and 4 by addCardFeature just before the request.
     */
    private int featureType = 0;
    private int featureSubType = 0;
    /**
     * Index passed to addFaceFingerCancel; nothing shown here changes it from 0.
     */
    int featureIndex = 0;

    private SmartDoorDevice smartDoorDevice;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * Reuses the launching intent so its extras reach the naming screen along with cardId. It then
     * finishes, so going back from naming does not return here.
     */
    private void openCardNameScreen(int cardId) {
        Intent intent = this.getIntent();
        intent.setClass(context, SmartDoorCardNameActivity.class);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
        this.finish();
    }

    /**
     * On success it only logs, and the screen then waits for onDeviceChange. On failure it closes
     * the progress dialog and shows a retry toast while the screen stays open.
     */
    private void addCardFeature() {
        featureType = 2;
        featureSubType = 4;
        smartDoorDevice.userFeatureManager(featureType, featureSubType, 0,
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                            LogUtil.i("门设备添加门卡 " + upDeviceResult.toString());
                        } else {
                            cancelProgressDialog();
                            ToastUtil.show(context, "门卡采集失败，请重试！");
                        }
                    }
                });
    }

    private void refreshOfflineView() {
        if (smartDoorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has started finishing the activity; the cached device
        // field is still set at that point.
        smartDoorDevice.addFaceFingerCancel(4, featureIndex);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_card_1);
        ButterKnife.bind(this);
        context = this;

        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加门卡");

        smartDoorDevice = (SmartDoorDevice) getDevice();
        // The request goes out once per creation, so a recreated activity sends it again.
        addCardFeature();
    }

    /**
     * A device change with a card result ends this screen; without one (0) it keeps waiting. Result
     * 1 opens naming, with getFeatureSN() as the card id. Result 2 toasts a failure. Any other
     * value finishes silently.
     */
    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            smartDoorDevice = (SmartDoorDevice) upDevice;
            refreshOfflineView();
            if (smartDoorDevice.getCardSetResult() == 1) {
                openCardNameScreen(smartDoorDevice.getFeatureSN());
            } else if (smartDoorDevice.getCardSetResult() == 2) {
                ToastUtil.showLong(this, "添加失败");
                finish();
            } else if (smartDoorDevice.getCardSetResult() != 0) {
                finish();
            }
        }
    }

    /**
     * Refreshes only the overlay; card results are handled only in onDeviceChange.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOfflineView();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
