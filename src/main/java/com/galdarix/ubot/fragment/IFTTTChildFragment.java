/*
 * Shows one tab of rule lists: the recommend tab is filled from one remote request, and the mine
 * tab from two parallel requests (auto and manual) for the default gateway. Each request has its
 * own loading state. performLoadData waits until both mine requests have settled, then rebuilds
 * the row list as grouped sections or switches to an error pane. Fetched beans are cached in
 * AppData, so resume on each onResume can rebuild rows from that cache, re-request any load that
 * failed, or wait for one still in flight. Delete, switch and run actions from the adapter send
 * updated beans through IftttUtils and report the outcome with toasts.
 */
package com.galdarix.ubot.fragment;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.IFTTTListAdapter;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.GroupIfttt;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.ifttt.RecommendIftttRspResult;
import com.galdarix.ubot.event.CommonEvent;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.EmptySupportRecyclerView;
import com.galdarix.ubot.widget.LoadingDialog;
import com.galdarix.ubot.widget.ifttt.DeleteDeviceDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's click listener, so the delete, run and switch callbacks below are
 * driven by rows in mListView.
 */
public class IFTTTChildFragment extends BaseFragment implements IFTTTListAdapter.OnItemClickListener {
    /**
     * Argument key written by newInstance and read in onCreate. It decides which of the two tab
     * constants below this instance serves.
     */
    public static final String ARGS_TAB_POSITION = "args_tab_position";
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_MINE = 1;

    private static final String TAG = "IFTTTChildFragment";
    @BindView(R.id.fic_empty_view)
    RelativeLayout mEmptyView;
    @BindView(R.id.fic_empty_view_text)
    TextView mEmptyViewText;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_request_error)
    RelativeLayout mRequestErrorView;
    @BindView(R.id.no_network)
    RelativeLayout mNoNetworkView;
    /**
     * Holds TAB_RECOMMEND or TAB_MINE. It defaults to 0, which is TAB_RECOMMEND, when no arguments
     * were supplied.
     */
    private int mTabPos;
    @BindView(R.id.fic_list_view)
    EmptySupportRecyclerView mListView;
    private IFTTTListAdapter mAdapter;
    /**
     * The single list instance shared with mAdapter. Every rebuild clears and refills it in place,
     * then hands it back through setIftttList.
     */
    private List<Ifttt> mIftttList;
    private UsdkUtil mUsdkUtil;
    private AppData mAppData;
    @BindView(R.id.fic_loading_view)
    RelativeLayout mLoadingView;
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.fic_no_gateway_container)
    RelativeLayout mNoGatewayContainer;
    /**
     * All three states start as LOADING, so a resume before the first request settles returns
     * early instead of drawing rows from an empty cache.
     */
    private IftttLoadingState mAutoLoadingState = IftttLoadingState.LOADING;
    private IftttLoadingState mManualLoadingState = IftttLoadingState.LOADING;
    private IftttLoadingState mRecommendLoadingState = IftttLoadingState.LOADING;
    @BindView(R.id.rl_request_error_container)
    RelativeLayout mRequestErrorContainer;

    /**
     * Stores the tab position in the fragment arguments instead of a field, so the value is still
     * there when Android recreates the fragment and onCreate reads it back.
     */
    public static IFTTTChildFragment newInstance(int tabPos) {
        IFTTTChildFragment fragment = new IFTTTChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_TAB_POSITION, tabPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    {
        // Taken from application-wide getters when the instance is built, before any lifecycle
        // method runs. The fetched beans live in this AppData rather than in the fragment.
        mUsdkUtil = BaseApplication.getUsdkUtil();
        mAppData = BaseApplication.getAppData();
    }

    /**
     * Expects mTabPos to have been read in onCreate already, because the empty-view text, the
     * refresh setup and the first load all branch on it.
     */
    @Override
    public void initDate() {
        // An unknown tab value keeps whatever text the layout defines for the empty view.
        if (mTabPos == TAB_RECOMMEND) {
            mEmptyViewText.setText(R.string.fic_ifttt_recommend_empty);
        } else if (mTabPos == TAB_MINE) {
            mEmptyViewText.setText(R.string.fic_ifttt_mine_empty);
        }

        // Hands the empty pane to the list widget, which then manages its visibility when the list
        // has no rows.
        mListView.setEmptyView(mEmptyView);
        mIftttList = new ArrayList<Ifttt>();
        mAdapter = new IFTTTListAdapter(mContext, mIftttList, mTabPos);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(manager);
        mListView.setAdapter(mAdapter);
        // With all four durations at zero, adds, changes, moves and removes appear at once without
        // animation.
        RecyclerView.ItemAnimator animator = mListView.getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);

        // Pull-to-refresh is enabled only on the mine tab. Its spinner is closed in
        // performLoadData or in the no-gateway branch of getDataFromNetwork; the recommend path
        // never calls finishRefresh.
        if (mTabPos == TAB_RECOMMEND) {
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getDataFromNetwork();
                }
            });
        }

        getDataFromNetwork();
    }

    /**
     * Single entry point for the initial load, pull-to-refresh and both reload buttons. It routes
     * the call by tab.
     */
    private void getDataFromNetwork() {
        if (mTabPos == TAB_RECOMMEND) {
            getRecommendIftttFromNetwork();
        } else {
            // Without a default gateway no request is sent, and performLoadData will not run. The
            // refresh spinner is therefore closed here, or it would keep spinning.
            if (!mAppData.hasDefaultGateway()) {
                showNoGateway(true);
                mRefreshLayout.finishRefresh();
                return;
            }

            getMyIftttFromNetwork();
        }
    }

    /**
     * Sends the auto and manual requests at the same time, both keyed by the default gateway MAC.
     * Each callback records only its own state and then calls performLoadData. Whichever callback
     * arrives second finds both states settled and triggers the rebuild.
     */
    private void getMyIftttFromNetwork() {
        LogUtil.d(TAG, "getMyIftttFromNetwork");
        showLoading(true);
        // Both states are reset before either request starts. Otherwise the first reply could meet
        // a SUCCESS or FAIL left over from an earlier load and rebuild before the other reply
        // arrives.
        mManualLoadingState = mAutoLoadingState = IftttLoadingState.LOADING;
        ConnectService.getInstance().getAutoIfttts(mAppData.getDefaultGatewayMac(), new BaseCallBack<IftttBean>() {
            @Override
            public void onFailure(int code, IOException e) {
                LogUtil.e(TAG, "getIfttt onFailure code=" + code + ", e=" + e);
                // A 404 counts as success with an empty bean, so a gateway with no auto rules gets
                // an empty list section instead of the request-error pane.
                if (code == 404) {
                    mAutoLoadingState = IftttLoadingState.SUCCESS;
                    mAppData.setDefaultAutoIftttBean(new IftttBean());
                } else {
                    mAutoLoadingState = IftttLoadingState.FAIL;
                }

                performLoadData();
            }

            @Override
            public void onSuccess(IftttBean result) {
                LogUtil.d(TAG, "getIfttt onSuccess result=" + result);
                // A null body is replaced by an empty bean, so the cache never holds null after a
                // successful reply.
                if (result == null) {
                    result = new IftttBean();
                }
                mAutoLoadingState = IftttLoadingState.SUCCESS;
                mAppData.setDefaultAutoIftttBean(result);

                performLoadData();
            }
        });

        ConnectService.getInstance().getManualIfttts(mAppData.getDefaultGatewayMac(), new BaseCallBack<IftttBean>() {
            @Override
            public void onFailure(int code, IOException e) {
                LogUtil.e(TAG, "getScene onFailure code=" + code + ", e=" + e);
                // Same 404 rule as the auto request: the manual cache gets an empty bean and the
                // state counts as success.
                if (code == 404) {
                    mManualLoadingState = IftttLoadingState.SUCCESS;
                    mAppData.setDefaultManualIftttBean(new IftttBean());
                } else {
                    mManualLoadingState = IftttLoadingState.FAIL;
                }

                performLoadData();
            }

            @Override
            public void onSuccess(IftttBean result) {
                LogUtil.d(TAG, "getScene onSuccess result=" + result);
                if (result == null) {
                    result = new IftttBean();
                }
                mManualLoadingState = IftttLoadingState.SUCCESS;
                mAppData.setDefaultManualIftttBean(result);

                performLoadData();
            }
        });
    }

    /**
     * Only onFailure marks this load FAIL. Any onSuccess callback marks it SUCCESS, even when the
     * payload is rejected below, so resume will not re-request in that case.
     */
    private void getRecommendIftttFromNetwork() {
        mRecommendLoadingState = IftttLoadingState.LOADING;
        showLoading(true);
        ConnectService.getInstance().getRecommendIfttt(new BaseCallBack<RecommendIftttRspResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                mRecommendLoadingState = IftttLoadingState.FAIL;
                showLoading(false);
                Log.d(TAG, "getRecommendIftttFromNetwork onFailure code=" + code);
                // Code 2 selects the request-error pane in showFail.
                showFail(2);
            }

            @Override
            public void onSuccess(RecommendIftttRspResult result) {
                Log.d(TAG, "getRecommendIftttFromNetwork onSuccess result=" + result);
                showLoading(false);

                mRecommendLoadingState = IftttLoadingState.SUCCESS;
                // Only the first element of data is used. Its sceneInfo is a JSON string parsed
                // with Gson into an IftttBean, which replaces both the cached recommend bean and
                // the visible rows.
                if (result.isSuccess()) {
                    if (result.getData() != null && result.getData().size() > 0
                            && result.getData().get(0) != null) {
                        String sceneInfo = result.getData().get(0).getSceneInfo();
                        if (!TextUtils.isEmpty(sceneInfo)) {
                            IftttBean iftttBean = new Gson().fromJson(sceneInfo, IftttBean.class);
                            if (iftttBean != null) {
                                mAppData.setRecommendIftttBean(iftttBean);
                                mIftttList.clear();
                                mIftttList.addAll(iftttBean.getIfttts());
                                mAdapter.setIftttList(mIftttList);
                            } else {
                                Log.d(TAG, "getRecommendIftttFromNetwork onSuccess iftttBean is null");
                            }
                        } else {
                            Log.d(TAG, "getRecommendIftttFromNetwork onSuccess sceneInfo is empty");
                        }
                    } else {
                        Log.d(TAG, "getRecommendIftttFromNetwork onSuccess but result data is not success");
                    }
                } else {
                    Log.d(TAG, "getRecommendIftttFromNetwork onSuccess but result is not success");
                }
            }
        });
    }

    /**
     * Marks the recommend load finished, then caches the bean parsed from the bundled asset file.
     * On an IOException the stack trace is only printed and the cache keeps its previous value.
     */
    private void mockFromAsset() {
        AssetManager assets = mContext.getAssets();
        Gson gson = new Gson();

        mRecommendLoadingState = IftttLoadingState.SUCCESS;
        try {
            IftttBean iftttBean = gson.fromJson(new InputStreamReader(assets.open
                    ("recommend_ifttt.json")), IftttBean.class);
            mAppData.setRecommendIftttBean(iftttBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills both cached beans from bundled asset files. On the mine tab it builds the same shape
     * as performLoadData: a manual header and its rows, then an auto header and its rows. On the
     * recommend tab only the auto file is read, and its rows are listed without a header.
     */
    private void mockData() {
        AssetManager assets = mContext.getAssets();
        Gson gson = new Gson();

        try {
            if (mTabPos == TAB_MINE) {
                IftttBean iftttBean = gson.fromJson(new InputStreamReader
                        (assets.open("ifttt_manual.json")), IftttBean.class);
                mAppData.setDefaultManualIftttBean(iftttBean);

                mIftttList.clear();
                if (iftttBean != null && iftttBean.getIfttts() != null && iftttBean.getIfttts().size() > 0) {
                    mIftttList.add(new GroupIfttt(mContext.getString(R.string.fic_ifttt_manual)));
                    List<Ifttt> iftttList = new ArrayList<Ifttt>();
                    for (Ifttt ifttt : iftttBean.getIfttts()) {
                        // Type 1 is the same value performLoadData passes for the manual group.
                        // The icon is also normalized here before the row is added.
                        ifttt.setIftttType(1);
                        IftttUtils.normalizeIftttIcon(ifttt);
                        iftttList.add(ifttt);
                    }
                    mIftttList.addAll(iftttList);
                }
            }

            // Read on both tabs, so the auto cache is overwritten even when only the recommend tab
            // is shown.
            IftttBean iftttBean = gson.fromJson(new InputStreamReader
                    (assets.open("ifttt.json")), IftttBean.class);
            mAppData.setDefaultAutoIftttBean(iftttBean);
            if (mTabPos == TAB_MINE) {
                if (iftttBean != null && iftttBean.getIfttts() != null && iftttBean.getIfttts
                        ().size() > 0) {
                    mIftttList.add(new GroupIfttt(mContext.getString(R.string.fic_ifttt_auto)));
                }
            }
            List<Ifttt> iftttList = new ArrayList<Ifttt>();
            for (Ifttt ifttt : iftttBean.getIfttts()) {
                iftttList.add(ifttt);
            }
            mIftttList.addAll(iftttBean.getIfttts());
            mAdapter.setIftttList(mIftttList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the two mine-tab states. SUCCESS/SUCCESS rebuilds the grouped list. A
     * SUCCESS/FAIL mix empties the list, resets the cached bean of the request that succeeded, and
     * shows the error pane. FAIL/FAIL shows the error pane only. Any LOADING returns untouched.
     * For example, if auto arrives first with SUCCESS while manual is LOADING, the else branch
     * logs and returns; when manual then gets a 404, both are SUCCESS and the list is built.
     */
    private void performLoadData() {
        // The recommend tab never starts these requests. Its rows are set directly in
        // getRecommendIftttFromNetwork, so callbacks for it are ignored here.
        if (mTabPos != TAB_MINE) {
            LogUtil.d(TAG, "performLoadData mTabPos=" + mTabPos + ", abort...");
            return;
        }

        if (mAutoLoadingState == IftttLoadingState.SUCCESS && mManualLoadingState == IftttLoadingState.SUCCESS) {
            mIftttList.clear();
            // The manual section comes before the auto section. A section with a null or empty
            // bean adds neither a header nor rows, so two empty replies give an empty list.
            if (mAppData.getDefaultManualIftttBean() != null &&
                    mAppData.getDefaultManualIftttBean().getIfttts() != null
                    && mAppData.getDefaultManualIftttBean().getIfttts().size() > 0) {
                mIftttList.add(new GroupIfttt(mContext.getString(R.string.fic_ifttt_manual)));
                List<Ifttt> iftttList = mAppData.getDefaultManualIftttBean().getIfttts();
                // Type 1 is passed for the manual group, and type 2 for the auto group below.
                IftttUtils.applyDefaultIftttType(iftttList, 1);
                mIftttList.addAll(iftttList);
            }

            if (mAppData.getDefaultAutoIftttBean() != null &&
                    mAppData.getDefaultAutoIftttBean().getIfttts() != null
                    && mAppData.getDefaultAutoIftttBean().getIfttts().size() > 0) {
                mIftttList.add(new GroupIfttt(mContext.getString(R.string.fic_ifttt_auto)));
                List<Ifttt> iftttList = mAppData.getDefaultAutoIftttBean().getIfttts();
                IftttUtils.applyDefaultIftttType(iftttList, 2);
                mIftttList.addAll(iftttList);
            }

            // The list pane is shown before the adapter gets the new rows. showFail(0) also posts
            // show_ifttt and allows creating rules.
            showFail(0);
            mAdapter.setIftttList(mIftttList);
        } else if (mAutoLoadingState == IftttLoadingState.SUCCESS && mManualLoadingState == IftttLoadingState.FAIL) {
            mIftttList.clear();
            mAdapter.setIftttList(mIftttList);
            // The auto request succeeded here, but its cache is reset to an empty bean, so no
            // half-loaded result stays in AppData. The FAIL state makes the next resume re-request
            // both lists.
            mAppData.setDefaultAutoIftttBean(new IftttBean());
            showFail(2);
        } else if (mAutoLoadingState == IftttLoadingState.FAIL && mManualLoadingState == IftttLoadingState.SUCCESS) {
            mIftttList.clear();
            mAdapter.setIftttList(mIftttList);
            mAppData.setDefaultManualIftttBean(new IftttBean());
            showFail(2);
        } else if (mAutoLoadingState == IftttLoadingState.FAIL && mManualLoadingState == IftttLoadingState.FAIL) {
            // Both failed: the rows and caches from the previous load are kept, and only the error
            // pane covers them.
            showFail(2);
        } else {
            LogUtil.d(TAG, "performLoadData mAutoLoadingState=" + mAutoLoadingState + ", mManualLoadingState=" + mManualLoadingState);
            // Returning here keeps the loading view and the refresh spinner up until the other
            // callback arrives.
            return;
        }

        // Reached only from the four settled branches above.
        showLoading(false);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Showing hides every other pane, posts show_ifttt and disallows creating rules. Hiding only
     * removes the no-gateway pane; showFail calls it that way before choosing its own pane.
     */
    private void showNoGateway(boolean show) {
        if (show) {
            mRequestErrorView.setVisibility(View.GONE);
            mNoNetworkView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mRequestErrorContainer.setVisibility(View.GONE);
            mAppData.getDefaultEventBus().post(new CommonEvent("show_ifttt"));
            mAppData.setCanCreateIfttt(false);

            showLoading(false);
            mEmptyView.setVisibility(View.GONE);
            mNoGatewayContainer.setVisibility(View.VISIBLE);

            // Both mine states are marked SUCCESS. When a gateway later appears, resume therefore
            // rebuilds from the cached beans instead of starting requests.
            mAutoLoadingState = mManualLoadingState = IftttLoadingState.SUCCESS;
        } else {
            mNoGatewayContainer.setVisibility(View.GONE);
        }
    }

    private void showLoading(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog is created lazily on first use and then reused for every later delete, run and
     * switch action.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }

        mLoadingDialog.show();
    }

    /**
     * Guards against a call when no dialog was ever created or it is already hidden.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Selects a pane: 0 shows the list, 1 the no-network pane, 2 the request-error pane. Each case
     * also posts a show_ifttt or hide_ifttt event and sets whether rules can be created. Other
     * codes only hide the loading and no-gateway panes.
     */
    private void showFail(int code) {
        LogUtil.d(TAG, "showFail errorCode=" + code);
        showLoading(false);
        showNoGateway(false);
        switch (code) {
            case 0:
                mNoNetworkView.setVisibility(View.GONE);
                mRequestErrorView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mRequestErrorContainer.setVisibility(View.GONE);
                mAppData.getDefaultEventBus().post(new CommonEvent("show_ifttt"));
                mAppData.setCanCreateIfttt(true);
                break;
            case 1:
                mRequestErrorContainer.setVisibility(View.VISIBLE);
                mNoNetworkView.setVisibility(View.VISIBLE);
                mRequestErrorView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mAppData.getDefaultEventBus().post(new CommonEvent("hide_ifttt"));
                mAppData.setCanCreateIfttt(false);
                break;

            case 2:
                mRequestErrorContainer.setVisibility(View.VISIBLE);
                mRequestErrorView.setVisibility(View.VISIBLE);
                mNoNetworkView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mAppData.getDefaultEventBus().post(new CommonEvent("hide_ifttt"));
                mAppData.setCanCreateIfttt(false);
                break;
        }
    }

    /**
     * Inflates with a null parent, so the root view is not attached here.
     */
    @Override
    public View intiView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_ifttt_child, null);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments lack the key, mTabPos falls back to TAB_RECOMMEND.
        if (getArguments() != null) {
            mTabPos = getArguments().getInt(ARGS_TAB_POSITION, TAB_RECOMMEND);
        }
    }

    /**
     * Both buttons rerun the same tab-specific load through getDataFromNetwork.
     */
    @OnClick({R.id.btn_reload, R.id.btn_reload_request_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                getDataFromNetwork();
                break;

            case R.id.btn_reload_request_error:
                getDataFromNetwork();
                break;
        }
    }

    @Override
    public void onDeleteClick(View view, final Ifttt ifttt) {
        final DeleteDeviceDialog deleteDeviceDialog = new DeleteDeviceDialog(getActivity(), "是否确定删除此场景");

        deleteDeviceDialog.setOnConcelClickListener(new DeleteDeviceDialog
                .OnConcelClickListener() {
            @Override
            public void onConcelClick() {
                deleteDeviceDialog.dismiss();
            }
        }).setOnConfirmClickListener(new DeleteDeviceDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                deleteDeviceDialog.dismiss();
                if (ifttt == null) {
                    Log.w(TAG, "onDeleteClick with null ifttt, abort...");
                    return;
                }

                IftttBean iftttBean;
                // The cached bean is chosen by the row's isManual flag, and the same flag later
                // selects the matching IftttUtils upload call.
                if (ifttt.isManual()) {
                    iftttBean = mAppData.getDefaultManualIftttBean();
                } else {
                    iftttBean = mAppData.getDefaultAutoIftttBean();
                }

                if (iftttBean == null) {
                    Log.w(TAG, "onDeleteClick with null iftttBean, abort...");
                    return;
                }

                showLoadingDialog();
                // removeIfttt returns the bean that is sent to the server. On success the rows are
                // rebuilt from the cached beans in AppData by addMyIfttts.
                IftttBean iftttBeanTobeDelete = iftttBean.removeIfttt(ifttt);
                String failMsg = mContext.getString(R.string.toast_delete_ifttt_fail);
                if (ifttt.isManual()) {
                    IftttUtils.updateManualIftttToServer(iftttBeanTobeDelete, mContext, failMsg,
                            new IftttUtils.Callback() {
                                @Override
                                public void onSuccess() {
                                    dismissLoadingDialog();
                                    ToastUtil.show(mContext,
                                            R.string.toast_delete_ifttt_success);
                                    addMyIfttts();
                                    mAdapter.setIftttList(mIftttList);
                                }

                                @Override
                                public void onFailure(IftttUtils.CallbackErrorCode errorCode) {
                                    dismissLoadingDialog();
                                    // A gateway-offline failure gets its own toast; every other
                                    // error code shares the generic delete-failed toast.
                                    if (errorCode == IftttUtils.CallbackErrorCode.GATEWAY_OFFLINE) {
                                        ToastUtil.show(mContext,
                                                R.string.toast_delete_ifttt_gateway_offline);
                                    } else {
                                        ToastUtil.show(mContext,
                                                R.string.toast_delete_ifttt_fail);
                                    }
                                }
                            });
                } else {
                    IftttUtils.updateAutoIftttToServer(iftttBeanTobeDelete, mContext, failMsg,
                            new IftttUtils.Callback() {
                                @Override
                                public void onSuccess() {
                                    dismissLoadingDialog();
                                    ToastUtil.show(mContext,
                                            R.string.toast_delete_ifttt_success);
                                    addMyIfttts();
                                    mAdapter.setIftttList(mIftttList);
                                }

                                @Override
                                public void onFailure(IftttUtils.CallbackErrorCode errorCode) {
                                    dismissLoadingDialog();
                                    if (errorCode == IftttUtils.CallbackErrorCode.GATEWAY_OFFLINE) {
                                        ToastUtil.show(mContext,
                                                R.string.toast_delete_ifttt_gateway_offline);
                                    } else {
                                        ToastUtil.show(mContext,
                                                R.string.toast_delete_ifttt_fail);
                                    }
                                }
                            });
                }
            }
        });

        deleteDeviceDialog.show();
    }

    /**
     * Builds the same manual-then-auto grouped rows as the success branch of performLoadData, from
     * the beans cached in AppData. It does not touch the adapter, so each caller must pass
     * mIftttList to it afterwards.
     */
    private void addMyIfttts() {
        mIftttList.clear();
        if (mAppData.getDefaultManualIftttBean() != null &&
                mAppData.getDefaultManualIftttBean().getIfttts() != null
                && mAppData.getDefaultManualIftttBean().getIfttts().size() > 0) {
            mIftttList.add(new GroupIfttt(mContext.getString(R.string.fic_ifttt_manual)));
            List<Ifttt> iftttList = mAppData.getDefaultManualIftttBean().getIfttts();
            IftttUtils.applyDefaultIftttType(iftttList, 1);
            mIftttList.addAll(iftttList);
        }

        if (mAppData.getDefaultAutoIftttBean() != null &&
                mAppData.getDefaultAutoIftttBean().getIfttts() != null
                && mAppData.getDefaultAutoIftttBean().getIfttts().size() > 0) {
            mIftttList.add(new GroupIfttt(mContext.getString(R.string.fic_ifttt_auto)));
            List<Ifttt> iftttList = mAppData.getDefaultAutoIftttBean().getIfttts();
            IftttUtils.applyDefaultIftttType(iftttList, 2);
            mIftttList.addAll(iftttList);
        }
    }

    @Override
    public void onOperateClick(View view, Ifttt ifttt) {
        showLoadingDialog();
        IftttUtils.executeManualIfttt(mContext, ifttt, new IftttUtils.Callback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtil.show(mContext, R.string.toast_operate_ifttt_success);
            }

            @Override
            public void onFailure(IftttUtils.CallbackErrorCode errorCode) {
                dismissLoadingDialog();
                if (errorCode == IftttUtils.CallbackErrorCode.GATEWAY_OFFLINE) {
                    ToastUtil.show(mContext, R.string.toast_execute_ifttt_gateway_offline);
                } else {
                    ToastUtil.show(mContext, R.string.toast_operate_ifttt_fail);
                }
            }
        });
    }

    @Override
    public void onSwitchClick(View view, final Ifttt ifttt) {
        updateIftttToServer(ifttt);
    }

    /**
     * On success the toast reads ifttt.isActive() as the new state, open or closed. On failure the
     * flag is inverted back and the rows are redrawn. With a null row or no cached bean for its
     * group, nothing is sent and no dialog is shown.
     */
    private void updateIftttToServer(final Ifttt ifttt) {
        Log.d(TAG, "updateIftttToServer ifttt=" + ifttt);
        if (ifttt == null) {
            Log.w(TAG, "updateIftttToServer ifttt is null, abort...");
            return;
        }

        IftttBean iftttBean;
        if (ifttt.isManual()) {
            iftttBean = mAppData.getDefaultManualIftttBean();
        } else {
            iftttBean = mAppData.getDefaultAutoIftttBean();
        }

        if (iftttBean == null) {
            Log.w(TAG, "updateIftttToServer iftttBean is null, abort...");
            return;
        }

        showLoadingDialog();
        // The bean to send is derived from the cached bean with this row applied. The same
        // callback instance serves both the manual and the auto upload below.
        IftttBean iftttBeanToPut = iftttBean.updateIftttWithoutTouchOriginal(ifttt);
        String failMsg = mContext.getString(R.string.toast_update_ifttt_fail);
        IftttUtils.Callback callback =
                new IftttUtils.Callback() {
                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        if (ifttt.isActive()) {
                            ToastUtil.show(mContext, getString(R.string.toast_update_ifttt_success,
                                    getString(R.string.switch_open)));
                        } else {
                            ToastUtil.show(mContext, getString(R.string.toast_update_ifttt_success,
                                    getString(R.string.switch_close)));
                        }
                    }

                    @Override
                    public void onFailure(IftttUtils.CallbackErrorCode errorCode) {
                        dismissLoadingDialog();

                        // roll the switch back to its state before the request
                        ifttt.setActive("" + !ifttt.isActive());
                        // Redraws every row so the rolled-back switch becomes visible.
                        mAdapter.notifyDataSetChanged();

                        if (errorCode == IftttUtils.CallbackErrorCode.GATEWAY_OFFLINE) {
                            ToastUtil.show(mContext, R.string.toast_switch_ifttt_gateway_offline);
                        } else {
                            ToastUtil.show(mContext, getString(R.string.toast_update_ifttt_fail));
                        }
                    }
                };
        if (ifttt.isManual()) {
            IftttUtils.updateManualIftttToServer(iftttBeanToPut, mContext, failMsg, callback);
        } else {
            IftttUtils.updateAutoIftttToServer(iftttBeanToPut, mContext, failMsg, callback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the onPageStart call at the end of resume.
        MobclickAgent.onPageEnd("IFTTTChildFragment");
    }

    @Override
    public void onResume() {
        super.onResume();

        resume();
    }

    /**
     * Public so the hosting screen can also trigger it. The order of checks matters on the mine
     * tab: a missing gateway wins first, then any LOADING state waits for performLoadData, then
     * any FAIL starts a fresh request. Only when both are SUCCESS are rows rebuilt from the cache.
     */
    public void resume() {
        if (mTabPos != TAB_RECOMMEND) {
            if (!mAppData.hasDefaultGateway()) {
                showNoGateway(true);
                return;
            }

            if (mManualLoadingState == IftttLoadingState.LOADING) {
                return;
            }

            if (mAutoLoadingState == IftttLoadingState.LOADING) {
                return;
            }

            if (mManualLoadingState == IftttLoadingState.FAIL || mAutoLoadingState == IftttLoadingState.FAIL) {
                getMyIftttFromNetwork();
                return;
            }

            addMyIfttts();

            showFail(0);
        } else {
            // The recommend tab never shows the no-gateway pane, so it is hidden before the state
            // checks.
            showNoGateway(false);

            if (mRecommendLoadingState == IftttLoadingState.LOADING) {
                return;
            }

            if (mRecommendLoadingState == IftttLoadingState.FAIL) {
                getRecommendIftttFromNetwork();
                return;
            }

            // Rebuilt from the cached recommend bean. A null bean or a null row list leaves the
            // list empty but still shows the list pane.
            mIftttList.clear();
            IftttBean iftttBean = mAppData.getRecommendIftttBean();
            if (iftttBean != null && iftttBean.getIfttts() != null) {
                mIftttList.addAll(iftttBean.getIfttts());
            }

            showFail(0);
        }

        // With the global new-rule flag set, rows keep their new markers and are just redrawn.
        // Only the mine tab clears the flag, so the recommend tab leaves it set for the mine tab.
        // Without the flag, every row's new marker is cleared before the list is handed back.
        if (BaseApplication.hasNewIfttt()) {
            mAdapter.notifyDataSetChanged();
            if (mTabPos == TAB_MINE) {
                BaseApplication.setHasNewIfttt(false);
            }
        } else {
            for (Ifttt ifttt : mIftttList) {
                ifttt.setNew(false);
            }
            mAdapter.setIftttList(mIftttList);
        }

        MobclickAgent.onPageStart("IFTTTChildFragment");
    }

    /**
     * Tracks one request: LOADING until its callback runs, then SUCCESS or FAIL. showNoGateway and
     * performLoadData read and write these states, and resume branches on them.
     */
    enum IftttLoadingState {
        LOADING, SUCCESS, FAIL
    }
}
