/*
 * Fetches the villa door machine list from ConnectService and shows it in a RecyclerView, or shows
 * the no-content panel when the request fails or returns no entries. Tapping an entry asks the
 * application to close AddDeviceActivity and BindDeviceActivity, then opens DevicesManagerActivity
 * for the chosen mac and finishes itself. The adapter, the click handler and the network callback
 * all share the doorListBean field.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.VillaDoorListAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.VillaDoorListBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.io.IOException;

public class VillaDoorMachineSelectActivity extends TitleBarActivity {

  @BindView(R.id.rc_door_machine)
  RecyclerView rc_doorMachine;

  @BindView(R.id.ll_door_machine_list)
  LinearLayout doorMachineList;

  @BindView(R.id.rl_no_content)
  RelativeLayout noContent;

  private VillaDoorListAdapter adapter;

  /**
   * Starts empty so the adapter holds a bean before the request returns; onSuccess replaces it,
   * and the click handler reads this field at click time, so positions always index the list last
   * given to the adapter.
   */
  private VillaDoorListBean doorListBean = new VillaDoorListBean();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_villa_door_machine_select);
    initViews();
    loadDoorMachines();
  }

  private void initViews() {
    setTitleBarLeft(R.drawable.navi_icon_return);
    setTitleBarCenter("选择门口机");
    setTitleLayoutGone();
    rc_doorMachine.setLayoutManager(new LinearLayoutManager(this));
    adapter = new VillaDoorListAdapter(this, doorListBean);
    rc_doorMachine.setAdapter(adapter);
    // The position comes from the adapter and is used directly as an index into getVillaDoorList()
    // of the current bean.
    adapter.setItemClickListener(position -> {
      String mac = doorListBean.getVillaDoorList().get(position).getMac();
      ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
      ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
      Intent intent;
      intent = new Intent(this, DevicesManagerActivity.class);
      intent.putExtra("mac", mac);
      // The fixed type id "0020" is sent as the extra and is also the key used to look up the
      // display name on the next line.
      intent.putExtra("typeId", "0020");
      intent.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(this, "0020").typeName);
      intent.putExtra("sname", "");
      intent.putExtra("from", 0);
      startActivity(intent);
      // Finishing removes this selection screen, so back from DevicesManagerActivity does not
      // return here.
      finish();
    });
  }

  private void loadDoorMachines() {
    // The dialog cancels itself after 30000 ms, so it goes away even if neither callback runs;
    // both callbacks also cancel it at once.
    showProgressDialogAndDelayCancel(30000);
    ConnectService.getInstance().getVillaDoors(new BaseCallBack<BaseDataResult<VillaDoorListBean>>() {
      @Override
      public void onFailure(int errCode, IOException e) {
        cancelProgressDialog();
        setListVisible(false);
      }

      @Override
      public void onSuccess(BaseDataResult<VillaDoorListBean> result) {
        cancelProgressDialog();
        if (result == null) {
          setListVisible(false);
          return;
        }
        // A missing data object, a null list and an empty list are all treated like a failure: the
        // no-content panel is shown.
        if (result.getData() == null || result.getData().getVillaDoorList() == null
            || result.getData().getVillaDoorList().size() == 0) {
          setListVisible(false);
          return;
        }

        setListVisible(true);
        // The field is replaced before the adapter is updated, so clicks on the new rows read the
        // same list the adapter draws.
        doorListBean = result.getData();
        adapter.setData(doorListBean);
      }
    });

  }

  /**
   * Shows exactly one of the two containers: the list when true, the no-content panel when false.
   */
  private void setListVisible(boolean isVisible) {
    if (isVisible) {
      doorMachineList.setVisibility(View.VISIBLE);
      noContent.setVisibility(View.GONE);
    } else {
      doorMachineList.setVisibility(View.GONE);
      noContent.setVisibility(View.VISIBLE);
    }
  }
}
