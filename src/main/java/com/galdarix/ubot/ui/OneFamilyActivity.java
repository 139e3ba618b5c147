/*
 * Shows one family taken from the application's shared family list, at the index passed in the
 * launching intent, and lets the user rename it, move it to another area, open floor management or
 * delete it. loadFamily fills the views at creation and turns the stored location code into a
 * readable place name through the local position table. It also registers a receiver that re-reads
 * the family and its floors from the shared list whenever "appdata_has_update" arrives, without
 * redrawing the views; onDestroy unregisters it. Rename and area results return through
 * onActivityResult under request codes 1001 and 1002. Deletion is refused while any room holds a
 * device; otherwise a confirmed server call broadcasts "update_family_info" and closes the screen.
 */
package com.galdarix.ubot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.address.AddressCheckActivity;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.dao.PositionBean;
import com.galdarix.ubot.dao.PositionBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivity;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.PositionDataTask;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OneFamilyActivity extends TitleBarActivity {
    @BindView(R.id.tv_family_name)
    TextView familyName;
    @BindView(R.id.tv_family_position)
    TextView familyPosition;
    @BindView(R.id.tv_family_manager)
    TextView familyManager;
    @BindView(R.id.rl_family_edit)
    RelativeLayout familyEdit;
    @BindView(R.id.iv_family_edit_icon)
    ImageView familyEditIcon;
    @BindView(R.id.tv_family_edit_info)
    TextView familyEditInfo;
    /**
     * Family at index position in the shared list; replaced by UpdateDataReceiver on each data
     * update and read by every click branch.
     */
    private FamilyInfo familyInfo;
    /**
     * Floors of familyInfo; their count picks the floor manager screen and their rooms decide
     * whether deletion is allowed.
     */
    private List<FloorInfo> floorInfos;
    private UpdateDataReceiver updateDataReceiver;
    private PositionBeanDao positionBeanDao;
    /**
     * Read from the "isOneFameily" extra and defaulting to true; when true, a successful delete
     * opens CreatFamilyActivity before finishing.
     */
    private boolean isOneFamily=true;
    /**
     * Area id stored on the family; when not empty it is parsed as a long to look up the position
     * table.
     */
    private String familyLocationCode = "";
    /**
     * Area id picked in this session, which takes precedence over familyLocationCode when the name
     * or area screens are opened.
     */
    private String selectedAreaId = "";
    /**
     * Index into the shared family list from the "position" extra, also used by the receiver and
     * passed on to MoreFloorManagerActivity.
     */
    private int position=0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A screen that finishes without setting a result gives null data, so both edits are
        // ignored; resultCode itself is never checked.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // result of AddressCheckActivity
            case 1002:

                String aera = data.getStringExtra("position");
                // The long is turned into a string; a result without "areaId" gives "0", which is
                // not empty and so then overrides familyLocationCode.
                selectedAreaId = data.getLongExtra("areaId",0)+"";

                // The area id is kept even when the display text is empty, in which case the old
                // label stays.
                if (!TextUtils.isEmpty(aera)) {
                    familyPosition.setText(aera);
                }
                break;

            // result of EditNameActivity
            case 1001:

                String familyNameNew = data.getStringExtra("familyName");
                if (!TextUtils.isEmpty(familyNameNew)) {
                    familyName.setText(familyNameNew);
                }

                break;
        }
    }

    @OnClick({R.id.rl_family_name, R.id.rl_family_position, R.id.rl_family_manager, R.id.rl_family_edit})
    public void onClick(View view) {
        Intent intent;
        String areaCode;
        switch (view.getId()) {
            case R.id.rl_family_name:
                // Same rule as in openAddressCheck: a newly picked area wins, otherwise the
                // family's stored code is sent.
                if (!TextUtils.isEmpty(selectedAreaId)){
                    areaCode = selectedAreaId;
                }else {
                    areaCode = familyLocationCode;
                }
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("familyName", familyName.getText().toString());
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("familyNo", familyInfo.getFamilySerialNo());
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_family_position:
                openAddressCheck();
                break;
            case R.id.rl_family_manager:
                // With null or no floors this click does nothing.
                if (floorInfos != null && floorInfos.size() > 0) {
                    // A single floor is handed over as the FloorInfo itself; with two or more, the
                    // family, its number and list index are sent instead.
                    if (floorInfos.size() == 1) {
                        intent = new Intent(this, OneFloorManagerActivity.class);
                        intent.putExtra("floorsInfo", floorInfos.get(0));
                    } else {
                        intent = new Intent(this, MoreFloorManagerActivity.class);
                        intent.putExtra("familyNo", familyInfo.getFamilySerialNo());
                        intent.putExtra("position",position);
                        intent.putExtra("familyInfo",familyInfo);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.rl_family_edit:
                if (hasDevicesInRooms()) {
                    showDeleteBlocked();
                } else {
                    confirmDeleteFamily();
                }
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_family);
        setTitleBarText(getString(R.string.family_manager));
        loadFamily();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateDataReceiver stays null if loadFamily returned early on an empty list; the catch
        // also swallows the exception unregisterReceiver throws for a receiver that is not
        // registered.
        try {
            if (updateDataReceiver != null) {
                unregisterReceiver(updateDataReceiver);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("appdata_has_update")) {
                // 更新家庭对象
                BaseApplication baseApplication = (BaseApplication) getApplication();
                ArrayList<FamilyInfo> familyInfos = BaseApplication.getAppData().getFamilyInfoList();
                // The bounds check keeps the old family if the list has shrunk below position,
                // instead of failing inside the receiver.
                if (familyInfos != null && familyInfos.size() > 0 && position < familyInfos.size()) {
                    familyInfo = familyInfos.get(position);
                    floorInfos = familyInfo.getFloorsInfo();
                }
            }
        }
    }

    /**
     * Returns true at the first room whose device list has at least one entry; null floors, null
     * or empty room lists and null or empty device lists are skipped. For example, floor 1 with
     * only empty rooms and floor 2 with one room holding 1 device gives true. An
     * IndexOutOfBoundsException raised while walking the lists counts as no devices.
     */
    private boolean hasDevicesInRooms() {
        try {
            if (floorInfos == null) {
                return false;
            }
            for (FloorInfo floor : floorInfos) {
                if (floor == null || floor.getRoomsInfo() == null || floor.getRoomsInfo().size() == 0) {
                    continue;
                }
                for (RoomInfo room : floor.getRoomsInfo()) {
                    List<RoomDeviceInfo> roomDeviceInfos = room.getDevicesInfo();
                    if (roomDeviceInfos == null || roomDeviceInfos.size() <= 0) {
                        continue;
                    }
                    return true;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    private void loadFamily() {
        // The extra key is spelled "isOneFameily" and must match exactly what the launching screen
        // puts.
        isOneFamily = getIntent().getBooleanExtra("isOneFameily",true);
        BaseApplication baseApplication = (BaseApplication) getApplication();
        ArrayList<FamilyInfo> familyInfos = BaseApplication.getAppData().getFamilyInfoList();
        // An empty list returns before familyInfo is set and before the receiver is registered.
        if (familyInfos == null || familyInfos.size() == 0) {
            return;
        }
        position = getIntent().getIntExtra("position",0);
        // position must lie within the list; unlike the receiver, there is no bounds check here.
        familyInfo = familyInfos.get(position);
        positionBeanDao = DbManager.getInstance(OneFamilyActivity.this).getSession().getPositionBeanDao();
        DbManager.getInstance(OneFamilyActivity.this).getSession().getProvinecBeanDao();

        // 初始化广播更新接收者
        updateDataReceiver = new UpdateDataReceiver();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("appdata_has_update");
        // The receiver is registered before the null check on familyInfo, so a later update can
        // still fill in a family that was null here.
        registerReceiver(updateDataReceiver, filter);

        if (familyInfo == null) {
            return;
        }
        String familyNameStr = familyInfo.getFamilyName();
        familyName.setText(familyInfo.getFamilyName());
        familyLocationCode = familyInfo.getFamilyLocationCode();
        // This local String shadows the int field position for the rest of the method.
        String position=null;
        if (!TextUtils.isEmpty(familyLocationCode)) {
            // familyLocationCode must hold only a decimal number, or Long.parseLong throws and
            // creation fails.
            List<PositionBean> positionBeans = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Areaid.eq(Long.parseLong(familyLocationCode))).build().list();
            if (positionBeans != null && positionBeans.size() > 0) {
                // Each match overwrites the label, so with several rows for one area id the last
                // one is shown.
                for (PositionBean positionBean : positionBeans) {
                    position = formatPositionName(positionBean);
                    familyPosition.setText(position);
                }
            }
        }

        // One floor gives the single-floor label and more gives the multi-floor label; with none
        // the layout's default text stays.
        floorInfos = familyInfo.getFloorsInfo();
        if (floorInfos != null && floorInfos.size() > 0) {
            if (floorInfos.size() == 1) {
                familyManager.setText(getString(R.string.floor_one));
            } else {
                familyManager.setText(getString(R.string.floor_more));
            }
        }
        familyEditIcon.setImageResource(R.drawable.icon_me_adelete);
        familyEditInfo.setText(getResources().getString(R.string.delete_family));

    }

    private void showDeleteBlocked() {
        ToastUtil.show(this, R.string.family_with_device_cannot_be_deleted);
    }

    /**
     * Flow: confirmation dialog, then progress dialog, then the server delete; both callbacks
     * close the progress dialog before anything else.
     */
    private void confirmDeleteFamily() {
        DialogUtil.showConfirmDialog(this, getString(R.string.delete_family_info), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                ConnectService.getInstance().deleteFamily(familyInfo.getFamilySerialNo(), new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int errorCode, IOException error) {
                        cancelProgressDialog();
                        ToastUtil.show(OneFamilyActivity.this, getString(R.string.delete_family_failed));
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        cancelProgressDialog();
                        // Only the return code "00000" counts as a successful delete; any other
                        // code, or a null result, keeps the screen open.
                        if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                            Intent intent = new Intent();
                            // Broadcast so that receivers registered for "update_family_info" can
                            // reload after the deletion.
                            intent.setAction("update_family_info");
                            sendBroadcast(intent);

                            if (isOneFamily){
                                startActivity(new Intent(OneFamilyActivity.this, CreatFamilyActivity.class));
                            }
                            finish();
                        } else {
                            // Shows the server's own message when a result exists, otherwise the
                            // generic failure text.
                            String msg = baseResult != null ? baseResult.getRetInfo() : getString(R.string.delete_family_failed);
                            ToastUtil.show(OneFamilyActivity.this, msg);
                        }
                    }
                });
            }
        }, null);
    }

    /**
     * Joins province, district and name with "-", leaving out a part equal to the one before it:
     * ("A","B","C") gives "A-B-C", ("A","A","B") gives "A-B" and ("A","A","A") gives "A". A null
     * bean gives "".
     */
    public static String formatPositionName(PositionBean positionBean) {
        StringBuffer buffer = new StringBuffer();
        if (positionBean != null) {
            String provcn = positionBean.getProvcn();
            buffer.append(provcn);

            String districtcn = positionBean.getDistrictcn();
            if (!provcn.equals(districtcn)) {
                buffer.append("-");
                buffer.append(districtcn);
            }

            String namecn = positionBean.getNamecn();
            if (!districtcn.equals(namecn)) {
                buffer.append("-");
                buffer.append(namecn);
            }
        }
        return buffer.toString();
    }


    /**
     * If the local position table is empty, PositionDataTask fills it behind a progress dialog and
     * the area picker opens from its callback; otherwise the picker opens at once. Both paths send
     * the same extras under request code 1002.
     */
    private void openAddressCheck() {

        List<PositionBean> positionBeans = positionBeanDao.queryBuilder().build().list();
        // 判断地址库是否已经存在
        if (positionBeans == null || positionBeans.size() == 0) {
            showProgressDialog();
            PositionDataTask positionDataTask = new PositionDataTask(this);
            positionDataTask.setUpdateCallback(new PositionDataTask.PositionUpdateCallback() {
                @Override
                public void updateView() {
                    cancelProgressDialog();
                    String areaCode;
                    // The area code is chosen when the task finishes, so it reflects
                    // selectedAreaId at that moment.
                    if (!TextUtils.isEmpty(selectedAreaId)){
                        areaCode = selectedAreaId;
                    }else {
                        areaCode = familyLocationCode;
                    }
                    startActivityForResult(new Intent(OneFamilyActivity.this, AddressCheckActivity.class).putExtra("familyName", familyName.getText().toString()).putExtra("areaCode", areaCode).putExtra("familyNo", familyInfo.getFamilySerialNo()), 1002);
                    // Called right after starting the picker so it enters with pop_enter_anim and
                    // this screen leaves without animation.
                    overridePendingTransition(R.anim.pop_enter_anim, 0);
                }
            });
            positionDataTask.execute("");
        } else {
            String areaCode;
            if (!TextUtils.isEmpty(selectedAreaId)){
                areaCode = selectedAreaId;
            }else {
                areaCode = familyLocationCode;
            }
            startActivityForResult(new Intent(OneFamilyActivity.this, AddressCheckActivity.class).putExtra("familyName", familyName.getText().toString()).putExtra("areaCode", areaCode).putExtra("familyNo", familyInfo.getFamilySerialNo()), 1002);
            overridePendingTransition(R.anim.pop_enter_anim, 0);
        }
    }

}
