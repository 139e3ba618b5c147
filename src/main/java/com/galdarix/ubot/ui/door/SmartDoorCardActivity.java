/*
 * Shows one door card, loaded from the server by the id in the "cardId" extra, and deletes it in
 * two stages. First it sends a delete to the lock with userFeatureManager. Then, when a device
 * update reports delete result 9, it removes the server record. deleteRequested links the two
 * stages: it is set only after the lock accepts the command, checked before the server call, and
 * cleared by any nonzero delete result. Card details reload on every resume, so changes made in
 * the name editor appear when the user returns.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.galdarix.ubot.ui.door.bean.SmartDoorCardBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

public class SmartDoorCardActivity extends BaseDeviceControlActivity {
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_sn)
    TextView tvCardSn;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;

    /**
     * Replaced on every non-null device update, so the online state and delete result are read
     * from the latest report.
     */
    private SmartDoorDevice device31;

    private Context context;

    /**
     * Defaults to 0 when the extra is absent, and is sent to getDoorCardById as it is.
     */
    private long cardId;
    /**
     * Null until loadCardDetail succeeds; deleting does nothing while it is null, and the name
     * editor receives null.
     */
    private SmartDoorCardBean cardBean;
    /**
     * True only between the lock accepting the delete command and the next nonzero delete result.
     */
    private boolean deleteRequested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_card);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());

        device31 = (SmartDoorDevice) getDevice();

        cardId = getIntent().getLongExtra("cardId", 0);
        // Starts false so a delete result reported before any tap on this screen does not touch
        // the server.
        deleteRequested = false;
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (null != device) {
            this.device31 = (SmartDoorDevice) device;
            refreshOnlineState();
            // deleteCardOnServer runs before the flag is cleared below, because it returns early
            // unless deleteRequested is still true.
            if (device31.getFeatureDelResult() == 9) {
                // 成功
                deleteCardOnServer(cardBean);
            } else if (device31.getFeatureDelResult() == 10 && deleteRequested) {
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }
            // Any nonzero result ends the pending request. For example, result 9 sends the server
            // delete and then sets the flag to false, so a repeated 9 in a later update returns
            // early without deleting again.
            if (device31.getFeatureDelResult() != 0) {
                deleteRequested = false;
            }
        }
    }

    /**
     * A null bean leaves the text views as they were.
     */
    private void showCardInfo(SmartDoorCardBean cardBean) {
        if (cardBean == null) {
            return;
        }
        tvCardName.setText(cardBean.getCardName());
        tvCardSn.setText(cardBean.getCardNo());
        tvTime.setText("注册时间：" + cardBean.getCreateTime());
    }

    private void refreshOnlineState() {
        if (device31.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume shows a name changed in SmartDoorCardNameEditActivity without
        // any result callback.
        loadCardDetail();
    }

    private void loadCardDetail() {
        showProgressDialog();
        ConnectService.getInstance().getDoorCardById(cardId, new BaseCallBack<BaseDataResult<SmartDoorCardBean>>() {
            @Override
            public void onFailure(int requestCode, IOException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<SmartDoorCardBean> resp) {
                // Skips the dialog and view updates when the reply arrives while the activity is
                // finishing.
                if (isFinishing()) {
                    return;
                }
                cancelProgressDialog();
                // A null or unsuccessful response keeps the previous cardBean and the text on
                // screen.
                if (resp != null && resp.isSuccess()) {
                    cardBean = resp.getData();
                    showCardInfo(cardBean);
                }
            }
        });
    }

    @OnClick({R.id.tv_card_name, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_card_name:
                // Reuses the launching intent, so every extra this screen received, including
                // cardId, is passed on together with the added "card" extra.
                Intent intent = getIntent();
                intent.setClass(context, SmartDoorCardNameEditActivity.class);
                intent.putExtra("card", this.cardBean);
                startActivity(intent);
                break;
            case R.id.btn_delete:
                deleteCardFromDevice(cardBean);
                break;
        }
    }

    /**
     * Sends the server delete only for a loaded card and only while a lock delete accepted from
     * this screen is pending.
     */
    private void deleteCardOnServer(SmartDoorCardBean doorCardBean) {
        if (doorCardBean == null) {
            return;
        }
        if (!deleteRequested) {
            return;
        }

        // The progress dialog opened on the delete tap is closed here on every outcome, with a
        // toast for success or failure.
        ConnectService.getInstance().deleteDoorCard(doorCardBean.getCardId(), new BaseCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult resp) {
                cancelProgressDialog();
                if (resp != null && resp.isSuccess()) {
                    ToastUtil.show(context, "删除成功！");
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(context, "删除失败！");
                }
            }

            @Override
            public void onFailure(int requestCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }
        });
    }

    /**
     * Stage one of the delete: the server record is removed only later, from onDeviceChange.
     */
    private void deleteCardFromDevice(SmartDoorCardBean doorCardBean) {
        // 门卡详情尚未加载时不处理
        if (doorCardBean == null) {
            return;
        }
        // The dialog stays open after the lock accepts the command, until the server reply or a
        // reported 10 closes it.
        showProgressDialog();
        //删除门卡
        device31.userFeatureManager(1, 4, Integer.valueOf(doorCardBean.getCardNo()), new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                if (result.getError() == UpDeviceError.OK) {
                    // Only accepted commands arm the server delete; a refusal closes the dialog
                    // and leaves the flag false.
                    deleteRequested = true;
                    LogUtil.d("门设备删除门卡 " + result.toString());
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarm, UpDevice device) {
        //不处理设备告警
    }
}
