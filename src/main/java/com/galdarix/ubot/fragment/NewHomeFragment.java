/*
 * Builds the home screen from shared AppData: the default family's name and location, weather, two
 * environment readings, a security badge, and the frequently used scenes and devices. onResume
 * drives most of the work. When dataChanged was set by the settings screen, it reloads the family
 * through initAllInfo. Otherwise it fills the page from cached AppData and fetches location,
 * weather, environment config and the auto-then-manual scene lists through ConnectService only
 * when they are missing. A successful family reload broadcasts "appdata_has_update", and
 * UpdateDataReceiver turns that broadcast into a rebuild of sceneList and deviceList followed by
 * updateSceneDeviceUI. Subscribed UpDevice objects report changes through onDeviceChange, which
 * patches deviceList in place and redraws the environment texts.
 */
package com.galdarix.ubot.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.NewHomeDeviceAdapter;
import com.galdarix.ubot.adapter.NewHomeSceneAdapter;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.OldDeviceBean;
import com.galdarix.ubot.bean.WeatherConfigInfo;
import com.galdarix.ubot.bean.WeatherInfo;
import com.galdarix.ubot.bean.device.BaseDevice;
import com.galdarix.ubot.bean.device.GatewayDevice;
import com.galdarix.ubot.bean.device.OldDevice;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.dao.PositionBean;
import com.galdarix.ubot.dao.PositionBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.AddDeviceActivity;
import com.galdarix.ubot.ui.AfterSaleServiceActivity;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.ui.OneFamilyActivity;
import com.galdarix.ubot.ui.SetHomeActivity;
import com.galdarix.ubot.ui.TransforOldDeviceActivity;
import com.galdarix.ubot.ui.WebActivity;
import com.galdarix.ubot.ui.ifttt.TriggerChooseActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LocationUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.ObservableScrollView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends Fragment implements NewHomeSceneAdapter.OnSceneClickListener, NewHomeDeviceAdapter.OnDeviceClickListener, UpDeviceChangeNotificationCallBack, UpDeviceManager.ConnectToGatewayCallback, ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = NewHomeFragment.class.getSimpleName();

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.content_sv)
    ObservableScrollView contentSv;
    @BindView(R.id.action_bar_rl)
    RelativeLayout actionBarRl;
    @BindView(R.id.family_name_tv)
    TextView familyNameTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.temp_tv)
    TextView tempTv;
    @BindView(R.id.weather_tv)
    TextView weatherTv;
    @BindView(R.id.env_first_tv)
    TextView envFirstTv;
    @BindView(R.id.env_second_tv)
    TextView envSecondTv;
    @BindView(R.id.security_state_iv)
    ImageView securityStateIv;
    @BindView(R.id.security_state_tv)
    TextView securityStateTv;
    @BindView(R.id.more_scene_tv)
    TextView moreSceneTv;
    @BindView(R.id.scene_rl)
    RelativeLayout sceneRl;
    @BindView(R.id.scene_rv)
    RecyclerView sceneRv;
    @BindView(R.id.no_device_scene_rl)
    RelativeLayout noDeviceSceneRl;
    @BindView(R.id.more_device_tv)
    TextView moreDeviceTv;
    @BindView(R.id.device_rl)
    RelativeLayout deviceRl;
    @BindView(R.id.device_rv)
    RecyclerView deviceRv;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields must not be touched, which is why several callbacks check isAdded or null
     * first.
     */
    Unbinder unbinder;
    @BindView(R.id.set_iv)
    ImageButton setIv;
    @BindView(R.id.iv_red_point)
    ImageView redPoint;
  
    /**
     * Host activity captured in onCreateView; it is the context used to register and unregister
     * the receiver, check permissions, send broadcasts and show toasts.
     */
    private Context mContext;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NewHomeSceneAdapter sceneAdapter;
    /**
     * Rebuilt by initSceneData. It is null when AppData has no manual scene bean; otherwise it
     * holds only scenes whose isfrequently value is above zero.
     */
    private List<Ifttt> sceneList;
    private NewHomeDeviceAdapter deviceAdapter;
    /**
     * Rebuilt by initDeviceData from the frequently used devices; onDeviceChange replaces entries
     * in place, matched by MAC.
     */
    private List<UpDevice> deviceList;

    /**
     * Created lazily by showPopup and never reset, so the prompt window is built only once per
     * fragment instance.
     */
    private PopupWindow setHomePromptPopWindow;

    /**
     * Shared application data fetched in onCreateView; it holds the family, device, scene and
     * weather values that the rest of the fragment reads and caches into.
     */
    private AppData appData;

    private OnFragmentInteractionListener mListener;
    /**
     * Set in onAttach only when the host also implements OnMoreSceneClickHandler, and cleared in
     * onDetach.
     */
    private OnMoreSceneClickHandler moreSceneClickHandler;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each view lifetime has
     * exactly one registration.
     */
    private UpdateDataReceiver receiver;

    /**
     * Set from the SetHomeActivity result (request and result code 100). When true, onResume
     * reloads family info instead of reading caches. initAllInfo clears it first, so the onResume
     * it triggers takes the cached path.
     */
    private boolean dataChanged;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheckPermission = true;

    /**
     * Requested from onResume only when the default family has no location code yet.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Host cast to MainActivity in onCreateView; a different host type fails there with
     * ClassCastException. It provides the loading dialog calls used throughout.
     */
    private MainActivity act;

    /**
     * Message 101 shows the set-home prompt anchored to the settings button. removeMessages drops
     * any other queued 101 so the prompt is handled once per burst of posts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    removeMessages(101);
                    showPopup(setIv);
                    break;
                default:
                    break;
            }

        }
    };


    public NewHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Looks up the local position table by area id. The first match sets the location label to
     * "district-name" and its area id is returned as a string; with no match the label is
     * untouched and null is returned.
     */
    private String getAreaInfo(String areaId) {
        List<PositionBean> positionBeans = DbManager.getInstance(getActivity()).getDaoSession().getPositionBeanDao().queryBuilder().where(PositionBeanDao.Properties.Areaid.eq(areaId)).build().list();
        if (positionBeans != null && !positionBeans.isEmpty()) {
            PositionBean positionBean = positionBeans.get(0);
            locationTv.setText(positionBean.getDistrictcn() + '-' + positionBean.getNamecn());
            return String.valueOf(positionBean.getAreaid());
        }
        return null;
    }

    /**
     * Matches province, city and district names with LIKE on the given strings. getLocation passes
     * two-character prefixes here. As with the id lookup, a match sets the label and returns the
     * area id, and no match returns null.
     */
    private String getAreaInfo(String provinceName, String cityName, String areaName) {
        List<PositionBean> positionBeans = DbManager.getInstance(getActivity()).getDaoSession().getPositionBeanDao().queryBuilder().where(PositionBeanDao.Properties.Provcn.like(provinceName), PositionBeanDao.Properties.Districtcn.like(cityName), PositionBeanDao.Properties.Namecn.like(areaName)).build().list();
        if (positionBeans != null && !positionBeans.isEmpty()) {
            PositionBean positionBean = positionBeans.get(0);
            locationTv.setText(positionBean.getDistrictcn() + '-' + positionBean.getNamecn());
            return String.valueOf(positionBean.getAreaid());
        }
        return null;

    }


    /**
     * Reads the platform "status_bar_height" dimension through getIdentifier. A result of 0 means
     * the resource was not found, so the app's own status_bar_height dimension is used instead.
     */
    private int getStatusHeight() {
        int statusHeight;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
//根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }

        return statusHeight;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views, wires both lists, pull-to-refresh and the scroll fade, registers as the gateway
     * connection callback, shows location placeholders and registers the update receiver. Data
     * itself is loaded later, in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        act = (MainActivity) getActivity();

        familyNameTv.setText("——");

        // Fades the action bar and the status bar strip from transparent to opaque white as the
        // content scrolls.
        contentSv.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                //顶部标题栏滑动
                if (y >= actionBarRl.getTop() + actionBarRl.getMeasuredHeight()) {
                    //标题栏
                    int color = Color.rgb(255, 255, 255);
                    actionBarRl.setBackgroundColor(color);
                    statusBarView.setBackgroundColor(color);
                } else if (y >= 0) {
                    // Opacity grows linearly over home_length_50 pixels and is capped at 1. For
                    // example, if that dimension resolves to 100 px, y = 40 gives pro 0.4 and
                    // alpha 102, and y = 150 is capped to alpha 255.
                    float pro = (y * 1.0f) / (getResources().getDimensionPixelSize(R.dimen.home_length_50));
                    if (pro > 1.0f)
                        pro = 1.0f;
                    int alpha = (int) (255 * pro);
                    //标题栏
                    int color = Color.argb(alpha, 255, 255, 255);
                    actionBarRl.setBackgroundColor(color);
                    statusBarView.setBackgroundColor(color);
                }
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        appData = BaseApplication.getAppData();

        sceneRv.setHasFixedSize(true);
        sceneRv.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sceneRv.setLayoutManager(layoutManager);
        sceneAdapter = new NewHomeSceneAdapter(getActivity(), screenWidth, screenHeight, this);
        sceneRv.setAdapter(sceneAdapter);

        deviceRv.setHasFixedSize(true);
        deviceRv.setItemAnimator(new DefaultItemAnimator());
        // Two-column vertical grid for the device cards.
        GridLayoutManager deviceLayoutManager = new GridLayoutManager(getActivity(), 2);
        deviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceRv.setLayoutManager(deviceLayoutManager);
        deviceAdapter = new NewHomeDeviceAdapter(getActivity(), this);
        deviceRv.setAdapter(deviceAdapter);

        // Only pull-to-refresh is enabled. A refresh runs initAllInfo, whose failure paths call
        // finishRefresh and whose success path reaches it through onResume.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initAllInfo();
            }
        });

        // Registers for gateway connection results, which arrive in onCallback and rebuild the
        // device list and its subscriptions.
        appData.setConnectToGatewayCallback(this);

        setDefaultLocationInfo();

        // Listens for the same broadcast that initAllInfo sends after a successful family reload.
        receiver = new UpdateDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("appdata_has_update");
        mContext.registerReceiver(receiver, intentFilter);

        return view;
    }

    /**
     * Unbinds views before unregistering the receiver. The receiver was registered once in
     * onCreateView, so this keeps registration and removal paired per view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mContext != null && receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * When the page becomes invisible, it scrolls back to the top. contentSv is null before the
     * view exists, hence the check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (contentSv != null) {
                contentSv.scrollTo(0, 0);
            }
        }
    }

    /**
     * Keeps devices whose info marks them frequently used ("1") and whose MAC is present in the
     * default UpDevice map, in deviceOrder order. It subscribes this fragment to each kept device.
     * It returns early when not added, because the preference calls need getActivity.
     */
    private void initDeviceData() {
        if (!isAdded()) {
            return;
        }
        // First time any device info exists, the flag is stored as true and message 101 is posted
        // after 100 ms to show the set-home prompt; once stored, later calls skip it. hasMessages
        // keeps at most one such message pending.
        boolean isShowNewDevice = SharedPreferenceUtil.getBoolean(getActivity(), "show_set_home_pop_prompt");
        deviceList = new ArrayList<>();
        List<RoomDeviceInfo> deviceInfos = appData.getDefaultDeviceInfoList();
        if (!isShowNewDevice && deviceInfos != null && !deviceInfos.isEmpty()) {
            SharedPreferenceUtil.putBoolean(getActivity(), "show_set_home_pop_prompt", true);
            if (!mHandler.hasMessages(101)) {
                mHandler.sendEmptyMessageDelayed(101, 100);
            }

        }
        if (deviceInfos != null) {
            // Sorts the list returned by getDefaultDeviceInfoList in place, ascending by
            // deviceOrder. For example, orders 3, 1, 2 become 1, 2, 3.
            Collections.sort(deviceInfos, new Comparator<RoomDeviceInfo>() {
                @Override
                public int compare(RoomDeviceInfo o1, RoomDeviceInfo o2) {
                    if (o1.getDeviceOrder() > o2.getDeviceOrder()) {
                        return 1;
                    } else if (o1.getDeviceOrder() == o2.getDeviceOrder()) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
        if (deviceInfos != null) {
            for (int i = 0; i < deviceInfos.size(); i++) {
                final RoomDeviceInfo roomDeviceInfo = deviceInfos.get(i);
                if ("1".equals(roomDeviceInfo.getDeviceIsfrequently())) {
                    LinkedHashMap<String, UpDevice> deviceMap = appData.getDefaultUpDeviceMap();
                    if (deviceMap != null) {
                        UpDevice UpDevice = deviceMap.get(roomDeviceInfo.getDeviceMac());
                        if (UpDevice != null) {

                            // For type ids "1007" and "1207", asks the server to refresh the
                            // device by its IoT platform id, using an empty string when there is
                            // none. The outcome is only logged and does not block adding the
                            // device.
                            if ("1007".equals(UpDevice.getTypeId()) || "1207".equals(UpDevice.getTypeId())) {
                                Log.e("here", "重新请求");
                                String deviceId = "";
                                if (UpDevice.getCloudDevice().getIotPlatformId() != null) {
                                    deviceId = UpDevice.getCloudDevice().getIotPlatformId();
                                }
                                ConnectService.getInstance().refreshIotDevice(deviceId, new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        Log.e("here", "成功");
                                    }

                                    @Override
                                    public void onFailure(int errorCode, IOException e) {
                                        Log.e("here", "失败");
                                    }
                                });
                            }

                            deviceList.add(UpDevice);
                            UpDevice.subscribeDeviceChangeNotification(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts the manual scenes ascending by isfrequently and keeps those above zero. For example,
     * values 0, 3, 1 sort to 0, 1, 3 and leave the scenes with 1 and 3. Like the device sort, it
     * reorders the list held by the cached bean.
     */
    private void initSceneData() {
        sceneList = new ArrayList<>();
        if (appData.getDefaultManualIftttBean() != null) {
            List<Ifttt> iftttList = appData.getDefaultManualIftttBean().getIfttts();
            if (iftttList != null) {
                Collections.sort(iftttList, new Comparator<Ifttt>() {
                    @Override
                    public int compare(Ifttt o1, Ifttt o2) {
                        if (o1.getIsfrequently() > o2.getIsfrequently()) {
                            return 1;
                        } else if (o1.getIsfrequently() == o2.getIsfrequently()) {
                            return 0;
                        }
                        return -1;
                    }
                });
            }
            if (iftttList != null) {
                for (int j = 0; j < iftttList.size(); j++) {
                    Ifttt ifttt = iftttList.get(j);
                    if (ifttt.getIsfrequently() > 0) {
                        sceneList.add(ifttt);
                    }
                }
            }
        } else {
            // A null sceneList is passed on unchanged to the scene adapter by updateSceneDeviceUI.
            sceneList = null;
        }
    }

    /**
     * Resets temperature and weather to placeholders and shows the "set location" prompt as a
     * clickable label; a click goes to onViewClicked, which opens OneFamilyActivity.
     */
    private void setDefaultLocationInfo() {
        tempTv.setText("——");
        weatherTv.setText("");
        locationTv.setText(R.string.home_set_location);
        locationTv.setClickable(true);
        locationTv.setEnabled(true);
    }

    /**
     * Requests every missing permission in one system request with code 0 and returns false; it
     * returns true only when nothing is missing. The user's answer arrives in
     * onRequestPermissionsResult.
     */
    @TargetApi(23)
    private boolean checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
            requestPermissions(needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), PERMISSON_REQUESTCODE);
            return false;
        }
        return true;
    }

    /**
     * A permission counts as missing when it is not granted, or when the system says a rationale
     * should be shown. For a granted permission, an AppOps check of the read-phone-state operation
     * also marks it missing unless that operation is allowed. An exception from that check leaves
     * it counted as granted.
     */
    @TargetApi(23)
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, perm) == PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(act, perm)) {
                // 已授权时再通过AppOps核对读取手机状态的权限
                AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    if (appOpsManager.checkOp("android:read_phone_state", android.os.Process.myUid(), mContext.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                        needRequestPermissionList.add(perm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    // 系统权限管理页面
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        startActivityForResult(intent, 999);
    }

    // 显示缺失权限提示
    private void showMissingPermissionDialog() {
        final AlertDialogMultifunctional dlgMul = new AlertDialogMultifunctional(mContext);
        dlgMul.build().setTitle("权限申请").setMsgText("未开启定位权限，请转到\"设置\"手动打开").setPosButton("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppSettings();
                isNeedCheckPermission = true;
                dlgMul.dismiss();
            }
        }).setNegButton(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setCancelable(false).show();
    }

    // 返回值：是否全部检测通过
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reloads the default family from the server. On retCode "00000" it broadcasts the update,
     * drops the cached weather, weather config and manual scenes, and reruns onResume's fill path.
     * Clearing those caches makes that path fetch weather and scenes anew. On any other outcome it
     * only closes the loading dialog and the refresh indicator.
     */
    private void initAllInfo() {
        dataChanged = false;

        act.showLoadingDialog();

        FamilyService.getInstance().getFamilyInfo(mContext, new BaseCallBack<BaseDataResult<FamilyInfoResult>>() {
            @Override
            public void onSuccess(BaseDataResult<FamilyInfoResult> result) {
                if (result != null && result.getRetCode().equals("00000")) {
                    Intent intent = new Intent();
                    intent.setAction("appdata_has_update");
                    mContext.sendBroadcast(intent);

                    appData.setDefaultWeatherInfo(null);
                    appData.setDefaultWeatherConfigInfoList(null);
                    appData.setDefaultManualIftttBean(null);
                    if (getView() != null) {
                        // Without a view the bound fields used by onResume are gone, so only the
                        // loading dialog is closed.
                        onResume();
                    } else {
                        act.dismissLoadingDialog();
                    }
                } else {
                    act.dismissLoadingDialog();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                act.dismissLoadingDialog();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Fetches automatic scenes for the default gateway MAC and stores them, using an empty bean
     * for null. It then chains to getManualIfttt, which closes the loading dialog. On 404 it
     * stores empty and still fetches manual scenes. On -9999 both beans become empty and the UI
     * updates without a manual request. Any other error sets manual scenes to null, giving a null
     * sceneList.
     */
    private void getAutoIfttt() {
        act.showLoadingDialog();


        ConnectService.getInstance().getAutoIfttts(appData.getDefaultGatewayMac(), new BaseCallBack<IftttBean>() {
            @Override
            public void onSuccess(IftttBean result) {
                LogUtil.i("getIfttt onSuccess result=" + result);


                if (result == null) {
                    result = new IftttBean();
                }

                appData.setDefaultAutoIftttBean(result);

                getManualIfttt();
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.e("getIfttt onFailure code=" + errorCode + ", e=" + e);
                if (errorCode == 404) {
                    appData.setDefaultAutoIftttBean(new IftttBean());
                    getManualIfttt();
                } else if (errorCode == -9999) {
                    act.dismissLoadingDialog();
                    appData.setDefaultAutoIftttBean(new IftttBean());
                    appData.setDefaultManualIftttBean(new IftttBean());
                    initSceneData();
                    updateSceneDeviceUI();
                } else {
                    act.dismissLoadingDialog();
                    appData.setDefaultManualIftttBean(null);
                    initSceneData();
                    updateSceneDeviceUI();
                }
            }
        });
    }

    /**
     * Fetches manual scenes and always finishes by rebuilding sceneList and redrawing. On failure,
     * 404 stores an empty manual bean, -9999 empties both beans, and other codes store null.
     */
    private void getManualIfttt() {


        ConnectService.getInstance().getManualIfttts(appData.getDefaultGatewayMac(), new BaseCallBack<IftttBean>() {
            @Override
            public void onSuccess(IftttBean result) {
                LogUtil.i("getScene onSuccess result=" + result);
                act.dismissLoadingDialog();

                if (result == null) {
                    result = new IftttBean();
                }

                appData.setDefaultManualIftttBean(result);

                initSceneData();
                updateSceneDeviceUI();
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.e("getScene onFailure code=" + errorCode + ", e=" + e);
                act.dismissLoadingDialog();
                if (errorCode == 404) {
                    appData.setDefaultManualIftttBean(new IftttBean());
                } else if (errorCode == -9999) {
                    appData.setDefaultAutoIftttBean(new IftttBean());
                    appData.setDefaultManualIftttBean(new IftttBean());
                } else {
                    appData.setDefaultManualIftttBean(null);
                }

                initSceneData();
                updateSceneDeviceUI();
            }
        });
    }

    /**
     * Shows the empty-state panel only when AppData has no manual scenes and no device infos; the
     * decision reads AppData, not the filtered lists. "More" links appear at 8 or more scenes and
     * 6 or more devices, so 7 scenes keep the scene link hidden.
     */
    private void updateSceneDeviceUI() {
        if (!isAdded()) {
            return;
        }
        if ((appData.getDefaultManualIftttBean() == null || appData.getDefaultManualIftttBean().getIfttts() == null ||
                appData.getDefaultManualIftttBean().getIfttts().isEmpty())
                && (appData.getDefaultDeviceInfoList() == null || appData.getDefaultDeviceInfoList().isEmpty())) {
            noDeviceSceneRl.setVisibility(View.VISIBLE);
            sceneRl.setVisibility(View.GONE);
            deviceRl.setVisibility(View.GONE);
        } else {
            noDeviceSceneRl.setVisibility(View.GONE);
            sceneRl.setVisibility(View.VISIBLE);
            deviceRl.setVisibility(View.VISIBLE);

            sceneAdapter.setScenes(sceneList);
            deviceAdapter.setDevices(deviceList);

            if (sceneList != null && sceneList.size() >= 8) {
                moreSceneTv.setVisibility(View.VISIBLE);
            } else {
                moreSceneTv.setVisibility(View.GONE);
            }
            if (deviceList != null && deviceList.size() >= 6) {
                moreDeviceTv.setVisibility(View.VISIBLE);
            } else {
                moreDeviceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On success it caches and shows the weather. It then shows environment texts from the cached
     * config, or fetches the config by family serial number when the cache is empty or dataChanged
     * is set. A non-success result is only logged.
     */
    private void getWeatherInfo(String locationCode) {
        ConnectService.getInstance().getWeather(locationCode, new BaseCallBack<WeatherInfo>() {
            @Override
            public void onSuccess(WeatherInfo result) {
                if (result.isSuccess()) {
                    LogUtil.i("获取天气数据成功");
                    WeatherInfo.DataBean.WeatherInfoBean info = result.getData().getWeatherInfo();
                    appData.setDefaultWeatherInfo(info);
                    setCommonDataWeatherUi(info);
                    if (appData.getDefaultWeatherConfigInfoList() != null && !appData.getDefaultWeatherConfigInfoList().isEmpty() && !dataChanged) {
                        setCommonDataEnvUi(appData.getDefaultWeatherConfigInfoList());
                    } else {
                        getWeatherConfigInfo(appData.getDefaultFamilyInfo().getFamilySerialNo());
                    }
                } else {
                    LogUtil.e("获取天气数据失败：" + result.toString());
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                act.dismissLoadingDialog();
                LogUtil.e("获取天气数据失败：code=" + errorCode + "\n" + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * View checks are needed because this runs from network callbacks that can arrive after the
     * views are unbound.
     */
    private void setCommonDataWeatherUi(WeatherInfo.DataBean.WeatherInfoBean info) {
        if (info == null) {
            return;
        }
        if (tempTv != null) {
            tempTv.setText(info.getTemperature());
        }
        if (weatherTv != null) {
            weatherTv.setText(info.getWeather());
        }
    }

    /**
     * Caches the environment config list in AppData and renders it; failures are only logged and
     * leave the current texts unchanged.
     */
    private void getWeatherConfigInfo(String familySerialNo) {
        ConnectService.getInstance().getWeatherConfig(familySerialNo, new BaseCallBack<WeatherConfigInfo>() {
            @Override
            public void onSuccess(WeatherConfigInfo result) {
                if (result.isSuccess()) {
                    LogUtil.i("获取常用数据成功");
                    List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> info = result.getData().getWeatherConfigInfoList();
                    appData.setDefaultWeatherConfigInfoList(info);
                    setCommonDataEnvUi(info);
                } else {
                    LogUtil.e("获取常用数据失败：" + result.toString());
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.e("获取常用数据失败：code=" + errorCode + "\n" + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * Uses at most the first two config entries, each only when its status is 1, and the second
     * only when the first is shown. For example, statuses [1, 0] fill the first text and clear the
     * second, and [0, 1] clear both.
     */
    private void setCommonDataEnvUi(List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> info) {
        if (info != null && info.size() > 0 && info.get(0).getStatus() == 1) {
            setEnvText(info.get(0), envFirstTv);
            if (info.size() > 1 && info.get(1).getStatus() == 1) {
                setEnvText(info.get(1), envSecondTv);
            } else {
                setEnvText(null, envSecondTv);
            }
        } else {
            setEnvText(null, envFirstTv);
            setEnvText(null, envSecondTv);
        }
    }

    /**
     * Device type "0" marks outdoor values taken from cached weather: PM2.5, or humidity (湿度),
     * with "——" when the value is empty. For example, humidity "65" shows "室外湿度 65%". Any other
     * entry reads the live device by MAC from UpDeviceManager and shows room, property and value;
     * an unknown device leaves the text unchanged.
     */
    private void setEnvText(WeatherConfigInfo.DataBean.WeatherConfigInfoBean info, TextView tv) {
        if (tv == null) {
            return;
        }
        if (info == null) {
            tv.setText("");
            return;
        }
        if ("0".equals(info.getDeviceTypeId()) && "PM2.5".equals(info.getDevicePropertyName())
                && appData.getDefaultWeatherInfo() != null) {
            String pm25 = appData.getDefaultWeatherInfo().getPm25();
            if (TextUtils.isEmpty(pm25)) {
                tv.setText("室外PM2.5 ——");
            } else {
                tv.setText("室外PM2.5 " + pm25);
            }
        } else if ("0".equals(info.getDeviceTypeId()) && "湿度".equals(info.getDevicePropertyName())
                && appData.getDefaultWeatherInfo() != null) {
            String humidy = appData.getDefaultWeatherInfo().getHumidy();
            if (TextUtils.isEmpty(humidy)) {
                tv.setText("室外湿度 ——");
            } else {
                tv.setText("室外湿度 " + humidy + "%");
            }
        } else {
            BaseDevice device = (BaseDevice) UpDeviceManager.getInstance().getDevice(info.getDeviceMac());
            if (device != null) {
                tv.setText(info.getRoomName() + info.getDevicePropertyName() + " " + device.getEnvironmentData(info.getDevicePropertyKey()));
            }
        }
    }

    /**
     * Runs a single location fix, since stopLocation is called after the first callback either
     * way. A fix that matches an area uploads the code and fetches weather; an error or no match
     * restores the default location texts.
     */
    private void getLocation() {
        LocationUtil.startLocation(BaseApplication.getContext(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();

                    // Only the first two characters of each name (fewer for shorter names) are
                    // passed to the area lookup.
                    // For example, "浙江省", "杭州市" and "西湖区" become "浙江", "杭州" and "西湖". A match also
                    // sets the location label as a side effect.
                    String locCode = getAreaInfo(province.substring(0, Math.min(2, province.length())), city.substring(0, Math.min(2, city.length())), district.substring(0, Math.min(2, district.length())));
                    if (!TextUtils.isEmpty(locCode)) {
                        updateFamilyLocationCode(locCode);
                        getWeatherInfo(locCode);
                    } else {
                        setDefaultLocationInfo();
                    }
                } else {
                    setDefaultLocationInfo();
                }
                LocationUtil.stopLocation();
            }
        });
    }

    /**
     * Sends the new area code for the default family's serial number and only logs the outcome.
     * The FamilyInfo cached in AppData is not changed here.
     */
    private void updateFamilyLocationCode(String locCode) {
        FamilyInfo oldFamilyInfo = appData.getDefaultFamilyInfo();
        FamilyInfo newFamilyInfo = new FamilyInfo();
        newFamilyInfo.setFamilyLocationCode(locCode);
        newFamilyInfo.setFamilyName(oldFamilyInfo.getFamilyName());
        newFamilyInfo.setFamilySerialNo(oldFamilyInfo.getFamilySerialNo());
        ConnectService.getInstance().updateFamilyLocationCode(appData.getDefaultFamilyInfo().getFamilySerialNo(), locCode, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.isSuccess()) {
                    LogUtil.i("家庭定位地区代码上传成功");
                } else {
                    LogUtil.e("家庭定位地区代码上传失败：" + result.toString());
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                LogUtil.e("家庭定位地区代码上传失败：code=" + errorCode + "\n" + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * If any permission is denied, automatic checks are turned off and the settings dialog is
     * shown, which prevents the request from repeating on every resume. If all are granted, the
     * location lookup starts under the loading dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                isNeedCheckPermission = false;
                showMissingPermissionDialog();
            } else {
                act.showLoadingDialog();
                getLocation();
            }
        }
    }

    /**
     * Queries the old-style devices. When retCode is "00000" and the list is non-empty, it opens
     * the transfer screen with the whole result under "deviceList". Failures are ignored.
     */
    private void checkOldDevice() {
        ConnectService.getInstance().getOldDevices(new BaseCallBack<OldDeviceBean>() {
            @Override
            public void onSuccess(OldDeviceBean result) {
                if (result != null && result.getData() != null && result.getData().getDevicesInfo() != null && result.getRetCode().equals("00000")) {
                    List<OldDevice> deviceList = result.getData().getDevicesInfo();
                    if (deviceList != null && deviceList.size() > 0) {
                        startActivity(new Intent(getActivity(), TransforOldDeviceActivity.class).putExtra("deviceList", result));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {

            }
        });
    }

    /**
     * Scrolls to the top, then either reloads everything when dataChanged is set or fills the page
     * from caches. Missing pieces are fetched: location, weather or environment config, and
     * scenes. Lists are then rebuilt from whatever is cached right away, and the fetch callbacks
     * rebuild them again later.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewHomeFragment");
        contentSv.scrollTo(0, 0);

        act.dismissLoadingDialogTime(10000);

        if (dataChanged) {
            initAllInfo();
        } else {
            if (appData != null && appData.getDefaultFamilyInfo() != null) {
                String locCode = appData.getDefaultFamilyInfo().getFamilyLocationCode();
                if (TextUtils.isEmpty(locCode)) {
                    // checkPermissions runs, and may show the system request, only while
                    // isNeedCheckPermission is true. When it returns false the defaults show now,
                    // and location starts later from onRequestPermissionsResult.
                    if (isNeedCheckPermission && checkPermissions(needPermissions)) {
                        getLocation();
                    } else {
                        setDefaultLocationInfo();
                    }
                } else {
                    // With a stored area code, the label comes from the local database. Cached
                    // weather is reused when present, otherwise it is fetched.
                    getAreaInfo(locCode);
                    if (appData.getDefaultWeatherInfo() != null && !dataChanged) {
                        setCommonDataWeatherUi(appData.getDefaultWeatherInfo());
                        if (appData.getDefaultWeatherConfigInfoList() != null && !appData.getDefaultWeatherConfigInfoList().isEmpty()) {
                            setCommonDataEnvUi(appData.getDefaultWeatherConfigInfoList());
                        } else {
                            getWeatherConfigInfo(appData.getDefaultFamilyInfo().getFamilySerialNo());
                        }
                    } else {
                        getWeatherInfo(locCode);
                    }
                }

                familyNameTv.setText(appData.getDefaultFamilyInfo().getFamilyName());

                //标志更新
                if (hasSecurity()) {
                    securityStateIv.setImageResource(R.drawable.icon_homepage_insecurity);
                    securityStateTv.setText(R.string.home_insecurity);
                    securityStateTv.setTextColor(getResources().getColor(R.color.green_0BDB23));
                } else {
                    securityStateIv.setImageResource(R.drawable.icon_homepage_security);
                    securityStateTv.setText(R.string.home_security);
                    securityStateTv.setTextColor(getResources().getColor(R.color.black_666));
                }

                // Scenes are fetched only when no manual bean is cached. Since initAllInfo clears
                // that bean, a reload always fetches them.
                if (appData.getDefaultManualIftttBean() == null || dataChanged) {
                    getAutoIfttt();
                }
                initSceneData();
                initDeviceData();
                updateSceneDeviceUI();

                refreshLayout.finishRefresh();
            } else {
                // Without a family nothing is filled, and the red-point check below is skipped.
                return;
            }
        }
        // MainActivity.hasNewMessage is a static flag; it is cleared when the message icon is
        // tapped.
        if (MainActivity.hasNewMessage) {
            showRedPoint();
        }
    }

    /**
     * Scans every device in UpDeviceManager's map. It returns true at the first device whose type
     * id is one of the listed ids, or that DeviceTypeIdManager classes as a lock, sensor, SOS
     * button, camera or siren; an empty map gives false.
     */
    private boolean hasSecurity() {
        Map<String, UpDevice> deviceMap = UpDeviceManager.getInstance().getDeviceMap();
        for (Map.Entry<String, UpDevice> entry : deviceMap.entrySet()) {
            String typeId = entry.getValue().getTypeId();
            if (typeId.equals("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240")
                    || typeId.equals("201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40")
                    || typeId.equals("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140")
                    || typeId.equals("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140")
                    || typeId.equals("201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740")
                    || typeId.equals("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840")
                    || typeId.equals("201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40")
                    || typeId.equals("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240")
                    || typeId.equals("201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940")
                    || DeviceTypeIdManager.getInstance().isDoorLock(typeId)
                    || DeviceTypeIdManager.getInstance().isDoorSensor(typeId)
                    || DeviceTypeIdManager.getInstance().isInfraredSensor(typeId)
                    || DeviceTypeIdManager.getInstance().isSmokeSensor(typeId)
                    || DeviceTypeIdManager.getInstance().isGasSensor(typeId)
                    || DeviceTypeIdManager.getInstance().isWaterSensor(typeId)
                    || DeviceTypeIdManager.getInstance().isSosButton(typeId)
                    || DeviceTypeIdManager.getInstance().isCamera(typeId)
                    || DeviceTypeIdManager.getInstance().isAlarmSiren(typeId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewHomeFragment");
    }

    /**
     * The message icon clears the red point and the static flag. The settings icon uses request
     * code 100, whose result sets dataChanged. "More" scenes and devices switch the host to tabs 2
     * and 1.
     */
    @OnClick({2131296999, R.id.message_iv, R.id.set_iv, R.id.location_tv, R.id.security_state_iv, R.id.more_scene_tv, R.id.more_device_tv, R.id.add_device_ib, R.id.community_rl, R.id.service_rl})
    public void onViewClicked(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.message_iv:
                redPoint.setVisibility(View.GONE);
                MainActivity.hasNewMessage = false;
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.set_iv:
                intent.setClass(getActivity(), SetHomeActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.location_tv:
                intent = new Intent(getActivity(), OneFamilyActivity.class);
                intent.putExtra("isOneFameily", true);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.security_state_iv:
                if (hasSecurity()) {
                    ToastUtil.show(getActivity(), "星联安防设备保护中");
                } else {
                    ToastUtil.show(getActivity(), "请绑定星联安防设备");
                }
                break;
            case R.id.more_scene_tv:
                mListener.onFragmentChange(2);
                break;
            case R.id.more_device_tv:
                mListener.onFragmentChange(1);
                break;
            case R.id.add_device_ib:
                onAddDeviceClick();
                break;
            case R.id.community_rl:
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("url", "http://community.example/weekly/qidai.html")
                        .putExtra("title", "用户社区"));
                break;
            case R.id.service_rl:
                startActivity(new Intent(getActivity(), AfterSaleServiceActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * The host must implement OnFragmentInteractionListener, or attaching throws.
     * OnMoreSceneClickHandler is optional and checked only after that.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            if (context instanceof OnMoreSceneClickHandler) {
                moreSceneClickHandler = (OnMoreSceneClickHandler) context;
            }
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        moreSceneClickHandler = null;
    }

    @Override
    public void onAddDeviceClick() {
        startActivity(new Intent(getActivity(), AddDeviceActivity.class));
    }

    /**
     * Reruns the auto-then-manual scene chain under a loading dialog that cancels itself after 10
     * s.
     */
    @Override
    public void onRefreshSceneClick() {
        act.showLoadingDialogAndDelayCancel(10000);
        getAutoIfttt();
    }

    /**
     * Creating a scene requires a default gateway that is online; that map entry is cast to
     * GatewayDevice. TriggerChooseActivity is opened with create-or-edit mode 1.
     */
    @Override
    public void onAddSceneClick() {
        if (appData.hasDefaultGateway()) {
            GatewayDevice d = (GatewayDevice) appData.getDefaultUpDeviceMap().get(appData.getDefaultGatewayMac());
            if (d.isOnline()) {
                Intent intent = new Intent(getActivity(), TriggerChooseActivity.class);
                intent.putExtra("key_ifttt_create_or_edit", 1);
                startActivity(intent);
            } else {
                ToastUtil.show(mContext, R.string.toast_create_ifttt_gateway_offline);
            }
        } else {
            ToastUtil.show(mContext, R.string.toast_no_gateway);
        }
    }

    /**
     * Runs the scene only when a device map exists. A gateway-offline failure gets its own toast,
     * and every other failure gets the generic one.
     */
    @Override
    public void onSceneClick(int position, final Ifttt scene) {

        if (appData.getDefaultUpDeviceMap() != null) {
            act.showLoadingDialogAndDelayCancel(10000);
            IftttUtils.executeIfttt(mContext, scene, new IftttUtils.Callback() {
                @Override
                public void onSuccess() {
                    act.dismissLoadingDialog();
                    ToastUtil.show(mContext, R.string.toast_operate_ifttt_success);
                }

                @Override
                public void onFailure(IftttUtils.CallbackErrorCode callbackErrorCode) {
                    act.dismissLoadingDialog();
                    if (callbackErrorCode == IftttUtils.CallbackErrorCode.GATEWAY_OFFLINE) {
                        ToastUtil.show(mContext, R.string.toast_execute_ifttt_gateway_offline);
                    } else {
                        ToastUtil.show(mContext, R.string.toast_operate_ifttt_fail);
                    }
                }

            });
        }
    }

    @Override
    public void onMoreSceneClick() {
        moreSceneClickHandler.handleMoreSceneClick();
    }

    /**
     * The target activity comes from the device's type id; a null class means the tap does
     * nothing. The model extra is added only when the cloud record has one.
     */
    @Override
    public void onDeviceClick(int position, UpDevice device) {
        Class activityClass = DeviceTypeUtils.getDeviceTypeInfo(getActivity(), device.getTypeId()).activityClass;
        if (activityClass != null) {
            BaseApplication.getAppState().setState(0);

            Intent intent = new Intent(getActivity(), activityClass);
            intent.putExtra("typeId", device.getTypeId());
            intent.putExtra("curuSDKDeviceId", device.getMac());
            intent.putExtra("typeid", device.getTypeId());
            if (device.getCloudDevice().getDeviceModel() != null) {
                intent.putExtra("model", device.getCloudDevice().getDeviceModel());
            }
            intent.putExtra("room_device_info", device.getCloudDevice());

            startActivity(intent);
        }
    }

    /**
     * Replaces the first list entry with the same MAC and pushes the list to the adapter. The
     * environment texts are redrawn even when the device is not listed, because config entries can
     * read any device by MAC.
     */
    @Override
    public void onDeviceChange(UpDevice device) {
        if (isAdded() && deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (device.getMac().equals(deviceList.get(i).getMac())) {
                    deviceList.set(i, device);
                    deviceAdapter.setDevices(deviceList);
                    break;
                }
            }
            setCommonDataEnvUi(appData.getDefaultWeatherConfigInfoList());
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarmList, UpDevice UpDevice) {

    }


    /**
     * Runs for any error code: rebuilds the device list, which subscribes each listed device
     * again, and redraws.
     */
    @Override
    public void onCallback(uSDKErrorConst errorcode) {
        LogUtil.e("reset  subscribeDeviceChangeNotification");
        initDeviceData();
        updateSceneDeviceUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings screen's request 100 with result 100 carries the "dataChanged" extra
        // read here.
        if (requestCode == 100 && resultCode == 100) {
            dataChanged = data.getBooleanExtra("dataChanged", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The shown callers pass 1 for the device tab and 2 for the scene tab.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentChange(int currentTab);
    }

    public interface OnMoreSceneClickHandler {
        void handleMoreSceneClick();
    }

    /**
     * Shows only when no window exists yet, so the prompt appears at most once per fragment
     * instance. The window is focusable and sized to its content, and it is offset 100 px left and
     * 40 px up from below the anchor. The close icon dismisses it.
     */
    private void showPopup(View anchorView) {
        if (setHomePromptPopWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_poppup_set_home, null, false);

            ImageView close = (ImageView) contentView.findViewById(R.id.close_iv);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHomePromptPopWindow.dismiss();
                }
            });

            // 创建一个PopupWindow
            // 参数1：contentView 指定PopupWindow的内容
            // 参数2：width 指定PopupWindow的width
            // 参数3：height 指定PopupWindow的height
            setHomePromptPopWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // A transparent background drawable lets touches outside the window dismiss it.
            setHomePromptPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            setHomePromptPopWindow.setOutsideTouchable(true);
            setHomePromptPopWindow.setTouchable(true);

            // 显示PopupWindow
            View rootview = anchorView;
            setHomePromptPopWindow.showAsDropDown(rootview, -100, -40);
        }
    }

    /**
     * Also called from outside the fragment; redPoint is only valid between onCreateView and
     * onDestroyView.
     */
    public void showRedPoint() {
        redPoint.setVisibility(View.VISIBLE);
    }


    /**
     * Receives the "appdata_has_update" broadcast, including the one initAllInfo sends. It
     * rebuilds both lists and redraws, but only once deviceAdapter exists.
     */
    private class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("appdata_has_update") && deviceAdapter != null) {
                initSceneData();
                initDeviceData();
                updateSceneDeviceUI();
            }
        }
    }
}
