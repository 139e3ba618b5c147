/*
 * Lists a lock's door cards, fetched from the server by the device MAC, and opens the add page and
 * the detail page for each card. A card is deleted in two stages: first the lock is told through
 * userFeatureManager, then the server record is removed when a device update reports delete result
 * 9. selectedCard carries the card between these stages and is cleared on every path that ends
 * them. The list is refetched on every resume and after a successful server delete. Adding a card
 * is refused once the adapter holds 20 items.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.door.adapter.SmartDoorCardListAdapter;
import com.galdarix.ubot.ui.door.bean.SmartDoorCardBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.slide_recycler_view.MenuRecyclerView;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

/**
 * 门卡管理：拉取门卡列表、增加门卡、删除门卡
 */
public class SmartDoorCardListActivity extends BaseDeviceControlActivity
        implements SmartDoorCardListAdapter.OnCardItemClickListener {
    @BindView(R.id.recycler_view)
    MenuRecyclerView recyclerView;
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;

    private Context context;
    private SmartDoorCardListAdapter cardAdapter;
    /**
     * Replaced by each non-null device update, so the MAC, online state and delete result come
     * from the latest report.
     */
    private SmartDoorDevice device32;
    /**
     * These three fields only record the arguments of the last delete command;
     * deleteCardFromDevice sets them just before sending it.
     */
    private int featureType = 0;//设备功能类型
    private int operationType = 0;//功能内的操作类型，4 为删除门卡
    private int cardNo = 0;//卡号
    /**
     * The card whose server record is removed when the lock next reports 9. It is cleared once
     * that server delete is sent, or when the lock refuses the delete or reports 10.
     */
    private SmartDoorCardBean selectedCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_card_list);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("门卡管理");
        setRightIcon3Resource(R.drawable.ic_add);
        setRightIcon3ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar add icon goes through the same 20 item limit as the add entry in
                // the list.
                checkCardLimitAndAdd();
            }
        });
        device32 = (SmartDoorDevice) getDevice();

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        cardAdapter = new SmartDoorCardListAdapter(this, this);
        recyclerView.setAdapter(cardAdapter);
    }

    private void checkCardLimitAndAdd() {
        // The count comes from the adapter: with 20 items the toast is shown and nothing opens,
        // with 19 the add page opens.
        if (cardAdapter.getItemCount() >= 20) {
            ToastUtil.show(context, "门卡数量已满！");
            return;
        }
        openAddCardPage();
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        if (device != null) {
            this.device32 = (SmartDoorDevice) device;
            refreshOfflineView();
            // deleteCardOnServer returns at once for null, so a 9 with no pending card does
            // nothing, and clearing selectedCard afterwards makes a repeated 9 harmless.
            if (device32.getFeatureDelResult() == 9) {
                // 成功
                deleteCardOnServer(selectedCard);
                selectedCard = null;
            } else if (device32.getFeatureDelResult() == 10 && selectedCard != null) {
                selectedCard = null;
                cancelProgressDialog();
                ToastUtil.show(context, "删除失败！");
            }
        }
    }

    /**
     * 显示在线状态
     */
    private void refreshOfflineView() {
        if (device32.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCardList();
    }

    /**
     * 从服务器拉取门卡列表
     */
    private void loadCardList() {
        showProgressDialog();
        // Cards are requested for the MAC of the current device object.
        ConnectService.getInstance().getSmartDoorCards(device32.getMac(), new BaseCallBack<BaseDataResult<List<SmartDoorCardBean>>>() {
            @Override
            public void onSuccess(BaseDataResult<List<SmartDoorCardBean>> resp) {
                cancelProgressDialog();
                if (resp != null && resp.isSuccess()) {
                    // The adapter's cards are replaced with the response data; a failed response
                    // keeps the old list.
                    cardAdapter.setCards(resp.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, IOException e) {
                cancelProgressDialog();
            }
        });
    }

    private void openAddCardPage() {
        // Reuses the launching intent, so its extras go to the add page unchanged.
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorCard1Activity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCardAddClick() {
        checkCardLimitAndAdd();
    }

    /**
     * @param card 列表正在删除的卡
     */
    @Override
    public void onCardDeleteClick(SmartDoorCardBean card) {
        deleteCardFromDevice(card);
    }

    /**
     * @param card 列表中被点击的卡
     */
    @Override
    public void onCardItemClick(SmartDoorCardBean card) {
        // The card id is passed as the "cardId" extra, which the detail screen reads with a
        // default of 0.
        openCardDetail(card.getCardId());
    }

    private void deleteCardFromDevice(SmartDoorCardBean doorCardBean) {
        // The dialog stays open until the lock refuses, a 10 is reported, or the server delete
        // answers.
        showProgressDialog();
        this.featureType = 1;
        this.operationType = 4;
        // Integer.valueOf throws NumberFormatException for a card number that is not a decimal
        // int; selectedCard is then still unset and no command is sent.
        this.cardNo = Integer.valueOf(doorCardBean.getCardNo());
        // Set before sending the command, so a device update reporting 9 that arrives afterwards
        // finds the card.
        this.selectedCard = doorCardBean;
        device32.userFeatureManager(featureType, operationType, cardNo, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                if (result.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备删除门卡 " + result.toString());
                } else {
                    // A refused command clears the pending card, so a later 9 cannot remove this
                    // card from the server.
                    selectedCard = null;
                    cancelProgressDialog();
                    ToastUtil.show(context, "删除失败！");
                }
            }
        });
    }

    private void deleteCardOnServer(SmartDoorCardBean doorCardBean) {
        if (doorCardBean == null) {
            return;
        }
        ConnectService.getInstance().deleteDoorCard(doorCardBean.getCardId(), new BaseCallBack<BaseDataResult>() {
            @Override
            public void onSuccess(BaseDataResult resp) {
                cancelProgressDialog();
                if (resp != null && resp.isSuccess()) {
                    ToastUtil.show(context, "删除成功！");
                    // Reloading shows the list without the deleted card and updates the count used
                    // for the 20 card limit.
                    loadCardList();
                } else {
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

    private void openCardDetail(long cardId) {
        Intent intent = getIntent();
        // Reuses the launching intent and adds cardId, so the detail screen also receives this
        // screen's extras.
        intent.setClass(context, SmartDoorCardActivity.class);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
        // do nothing
    }
}
