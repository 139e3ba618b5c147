/*
 * Drives the control screen for one CnemaK device: a horizontal strip of mode titles above a
 * two-page pager, with page 0 for KTV and page 1 for the other entertainment modes. onCreate reads
 * the device, builds the title entries and fragments in initData, wires them in setupTabs, then
 * runs onDeviceChange once. That order matters because setupTabs needs both lists and
 * onDeviceChange needs the adapter and fragments. Every later device update goes through
 * onDeviceChange, which sets the offline overlay, the communication-failure dialog, the pager
 * page, the tracked volumes and the selected title, while tapping a title asks the device to
 * switch mode.
 */
package com.galdarix.ubot.ui.cnemak.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.CnemaKDevice;
import com.galdarix.ubot.ui.cnemak.CnemakMachineModelEnum;
import com.galdarix.ubot.ui.cnemak.CnmeakTitleBean;
import com.galdarix.ubot.ui.cnemak.adapter.CnemakTitleRecycleAdapter;
import com.galdarix.ubot.ui.cnemak.adapter.MyFragmentAdapter;
import com.galdarix.ubot.ui.cnemak.fragment.EntertainmentFragment;
import com.galdarix.ubot.ui.cnemak.fragment.KTVFragment;
import com.galdarix.ubot.ui.cnemak.widget.NoScrollViewPager;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.List;

public class CnemaKActivity extends BaseDeviceControlActivity {

    @BindView(R.id.title_bar_left_text)
    TextView tvTitle;

    @BindView(R.id.recycleview_title_layout)
    RecyclerView recyclerViewTitle;

    @BindView(R.id.view_offLine)
    View viewOffLine;

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    private CnemaKDevice cnemaKDevice;
    private RoomDeviceInfo roomDeviceInfo;
    private List<Fragment> fragments;
    private CnemakTitleRecycleAdapter titleAdapter;
    private List<CnmeakTitleBean> titleBeans;
    /**
     * Fixed tab order: a name's position here is its position in titleBeans, and onDeviceChange
     * checks the selected index against this array's length.
     */
    private String[] modelNames = new String[]{CnemaKDevice.MODEL_KTV_MODEL_NAME, CnemaKDevice.MODEL_NET_BOX_NAME,
            CnemaKDevice.MODEL_BLUETOOTH_MUSIC_NAME, CnemaKDevice.MODEL_BLU_RAY_MOVIE_NAME, CnemaKDevice.MODEL_GAME_MODEL_NAME};


    private KTVFragment ktvFragment;
    private EntertainmentFragment entertainmentFragment;
    /**
     * Main volume last read while the device was in KTV mode; entertainmentVolume holds the one
     * read in any other mode, and both start from the same reading in initData.
     */
    private int ktvVolume;
    private int entertainmentVolume;

    private void setupTabs() {
        MyFragmentAdapter adapter = new MyFragmentAdapter(this, getSupportFragmentManager(), fragments, modelNames);
        viewpager.setAdapter(adapter);
        LinearLayoutManager layoutManagerTitle = new LinearLayoutManager(this);
        layoutManagerTitle.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTitle.setLayoutManager(layoutManagerTitle);
        titleAdapter = new CnemakTitleRecycleAdapter(CnemaKActivity.this, titleBeans);
        titleAdapter.setOnItemClickListener(new CnemakTitleRecycleAdapter.ItemClickListener() {
            @Override
            public void itenClick(int position) {
                // Taps are ignored for the title already selected, while the device is powered
                // off, and for modes the device reports as unsupported, so no command is sent in
                // those cases.
                if (position == titleAdapter.getSelectedPosition()) {
                    return;
                }
                if (!cnemaKDevice.isPowerOn()) {
                    return;
                }
                if (null != titleBeans.get(position)) {
                    // The tab's model code is sent as a string; for the KTV tab it is whichever of
                    // the KTV or local movie code initData or onDeviceChange last chose.
                    String machineModeName = String.valueOf(titleBeans.get(position).getModel());
                    if (!cnemaKDevice.judgeSupportModel(machineModeName)) {
                        return;
                    }
                    showProgressDialog();
                    cnemaKDevice.execMachineMode(new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            // Only failures are reported here, with a toast; on success this
                            // callback changes nothing, and the title selection is only moved by
                            // onDeviceChange.
                            cancelProgressDialog();
                            if (null == upDeviceResult || upDeviceResult.getError() != UpDeviceError.OK) {
                                ToastUtil.show(CnemaKActivity.this, "操作失败");
                                return;
                            }
                        }
                    }, machineModeName);
                }
            }
        });
        recyclerViewTitle.setAdapter(titleAdapter);
    }


    /**
     * Created on the first communication failure and then reused, so repeated failure reports
     * reshow one dialog instead of stacking new ones.
     */
    Dialog commFailDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cnema_k);
        ButterKnife.bind(this);

        // Device and room info come from the base activity and must be read before initData, which
        // uses cnemaKDevice.
        roomDeviceInfo = getRoomDeviceInfo();
        cnemaKDevice = (CnemaKDevice) getDevice();

        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());

        tvTitle.setText(roomDeviceInfo.getDeviceNameWithRoomName());

        initData();
        setupTabs();

        hideTitleBarLayout();
        hideTitleBarMain();

        // Runs one update with the current device so the overlay, page and title selection match
        // its state before any change arrives.
        onDeviceChange(cnemaKDevice);
    }


    private void initData() {
        titleBeans = new ArrayList<>();
        for (int k = 0; k < modelNames.length; k++) {
            CnmeakTitleBean part = new CnmeakTitleBean();

            String nameKey = modelNames[k];

            part.setTitle(nameKey);
            int model;
            boolean isSupported = false;
            // The first tab covers both KTV and local movie: model starts as the local movie code
            // if that is supported, else 0, and the KTV code overrides it when KTV is supported.
            // Example: a device supporting only local movie gets the local movie code and
            // supported true; one supporting neither gets 0 and supported false.
            if (nameKey.equals(CnemaKDevice.MODEL_KTV_MODEL_NAME)) {
                boolean ktvSupported = false;
                boolean localFilmSupported = false;
                if (cnemaKDevice != null) {
                    localFilmSupported = cnemaKDevice.judgeSupportModel(String.valueOf(CnemaKDevice.MODEL_LOCAL_MOVIE_KEY));
                }
                if (localFilmSupported) {
                    model = CnemaKDevice.MODEL_LOCAL_MOVIE_KEY;
                } else {
                    model = 0;
                }
                if (cnemaKDevice != null) {
                    ktvSupported = cnemaKDevice.judgeSupportModel(String.valueOf(CnemaKDevice.MODEL_KTV_MODEL_KEY));
                }
                if (ktvSupported) {
                    model = CnemaKDevice.MODEL_KTV_MODEL_KEY;
                }
                isSupported = ktvSupported || localFilmSupported;
            } else {
                // Every name in modelNames has a matching enum constant, so this lookup does not
                // return null here.
                model = CnemakMachineModelEnum.getEnumByKey(nameKey).getValue();
                if (cnemaKDevice != null) {
                    isSupported = cnemaKDevice.judgeSupportModel(String.valueOf(model));
                }
            }
            part.setModel(model);
            part.setSupported(isSupported);
            titleBeans.add(part);
        }

        fragments = new ArrayList<>();
        // Both volumes start from the current main volume; onDeviceChange later updates only the
        // one for the mode the device is in.
        ktvVolume = cnemaKDevice.getMainVolume();
        entertainmentVolume = cnemaKDevice.getMainVolume();
        // Fragment order fixes the pager pages: index 0 is KTV and index 1 is entertainment,
        // matching the page numbers used in onDeviceChange.
        fragments.add(ktvFragment = KTVFragment.newInstance(cnemaKDevice));
        fragments.add(entertainmentFragment = EntertainmentFragment.newInstance(cnemaKDevice));
    }

    /**
     * Alarms are not handled on this screen.
     */
    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        // A null update only shows the offline overlay; the pages, titles and dialog are left as
        // they were.
        if (null == device) {
            viewOffLine.setVisibility(View.VISIBLE);
            return;
        }

        cnemaKDevice = (CnemaKDevice) device;
        // When offline, the selection is cleared, the pager returns to the KTV page, both
        // fragments receive the device so they can show its state, and any open
        // communication-failure dialog is closed.
        if (!cnemaKDevice.isOnline()) {
            //未连接
            viewOffLine.setVisibility(View.VISIBLE);
            if (titleAdapter != null)
                titleAdapter.setSelectedPosition(-1);

            viewpager.setCurrentItem(0);
            entertainmentFragment.refreshView(cnemaKDevice);
            ktvFragment.bindDevice(cnemaKDevice);
            if (commFailDialog != null) {
                if (commFailDialog.isShowing()) {
                    commFailDialog.cancel();
                }
            }
            return;
        } else {
            viewOffLine.setVisibility(View.GONE);
        }


        // The dialog's button listener does nothing itself; on later failure updates the same
        // dialog is shown again only if it is not already showing.
        boolean isPowerCommunicationFailure = cnemaKDevice.isPowerCommunicationFailure();
        if (isPowerCommunicationFailure) {
            if (commFailDialog == null) {
                commFailDialog = DialogUtil.showOneButtonDialog(
                        this, "提示", "与影K设备通讯失败，请检查电源和接线", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
            } else {
                if (!commFailDialog.isShowing()) {
                    commFailDialog.show();
                }
            }
        }

        // The pager page follows the reported machine mode: KTV mode shows page 0, and any other
        // mode, local movie included, shows page 1, with the matching volume field updated.
        if (cnemaKDevice.getMachineMode() == CnemaKDevice.MODEL_KTV_MODEL_KEY) {
            ktvVolume = cnemaKDevice.getMainVolume();
            viewpager.setCurrentItem(0);
            ktvFragment.bindDevice(cnemaKDevice);
        } else {
            entertainmentVolume = cnemaKDevice.getMainVolume();
            viewpager.setCurrentItem(1);
            entertainmentFragment.refreshView(cnemaKDevice);
        }


        boolean isKtvSupported;
        boolean isLocalFilmSupported;
        int localFilmModelValue;
        int index = -1;

        // Support flags and the selection are recomputed only when the device is on and not in the
        // middle of powering; otherwise index stays -1 and the strip ends with no title selected.
        if (cnemaKDevice.isPowerOn() && !cnemaKDevice.isPowerIng()) {

            for (CnmeakTitleBean part : titleBeans) {
                boolean isSupported = false;
                // Applies the same KTV and local movie rule as initData, so the first tab's model
                // code follows any change in what the device supports.
                if (CnemaKDevice.MODEL_KTV_MODEL_NAME.equals(part.getTitle())) {
                    isLocalFilmSupported = false;
                    isKtvSupported = false;
                    if (cnemaKDevice != null) {
                        isLocalFilmSupported = cnemaKDevice.judgeSupportModel(String.valueOf(CnemaKDevice.MODEL_LOCAL_MOVIE_KEY));
                    }
                    if (isLocalFilmSupported) {
                        localFilmModelValue = CnemaKDevice.MODEL_LOCAL_MOVIE_KEY;
                    } else {
                        localFilmModelValue = 0;
                    }
                    if (cnemaKDevice != null) {
                        isKtvSupported = cnemaKDevice.judgeSupportModel(String.valueOf(CnemaKDevice.MODEL_KTV_MODEL_KEY));
                    }
                    if (isKtvSupported) {
                        localFilmModelValue = CnemaKDevice.MODEL_KTV_MODEL_KEY;
                    }
                    isSupported = isKtvSupported || isLocalFilmSupported;
                    part.setModel(localFilmModelValue);
                } else {
                    if (cnemaKDevice != null) {
                        isSupported = cnemaKDevice.judgeSupportModel(String.valueOf(part.getModel()));
                    }
                }
                part.setSupported(isSupported);
                // Either KTV or local movie mode selects the first tab; any other mode selects the
                // tab whose model code equals it. Example: if the mode equals the code of the
                // third title, index becomes 2 and that tab is selected and scrolled into view; if
                // no tab matches, index stays -1.
                if (cnemaKDevice.getMachineMode() == CnemaKDevice.MODEL_KTV_MODEL_KEY || cnemaKDevice.getMachineMode() == CnemaKDevice.MODEL_LOCAL_MOVIE_KEY) {
                    index = 0;
                } else {
                    if (part.getModel() == cnemaKDevice.getMachineMode()) {
                        index = titleBeans.indexOf(part);
                    }
                }
            }

        }

        // With an index outside the titles, such as -1, every title is shown unselected and the
        // strip scrolls back to its start.
        if (index > -1 && index < modelNames.length) {
            titleAdapter.setTitleBeansAndSelection(index, titleBeans);
            recyclerViewTitle.scrollToPosition(index);
        } else {
            titleAdapter.setTitleBeansAndSelection(-1, titleBeans);
            recyclerViewTitle.scrollToPosition(0);
        }
    }

    public int getEntertainmentVolume() {
        return entertainmentVolume;
    }

    public int getKtvVolume() {
        return ktvVolume;
    }

    @OnClick({R.id.title_bar_right_icon3_setting,
            R.id.title_bar_left_icon_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right_icon3_setting:
                openDevicesManager();
                break;
            case R.id.title_bar_left_icon_back:
                finish();
                break;
        }
    }


}
