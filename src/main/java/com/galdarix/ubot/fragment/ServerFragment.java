/*
 * Shows the service tab: a looping banner carousel, a horizontal shop list and fixed entry rows
 * that open other screens. initDate sets up the carousel, the shop list and their click handlers,
 * picks a panel from connectivity, then calls requestData. The network callback sets pageIndex and
 * calls setPageContent, which shows one of three panels. On success, updateView routes each server
 * section by its order value into the carousel adapter or the shop adapter. Page start and end are
 * reported to analytics in onResume and onPause.
 */
package com.galdarix.ubot.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leanvision.common.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ServiceShopAdapter;
import com.galdarix.ubot.base.TitleBarFragment;
import com.galdarix.ubot.bean.ServiceMainResult;
import com.galdarix.ubot.bean.ServicesAResult;
import com.galdarix.ubot.bean.ServicesBResult;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.AdviceFeedbackActivity;
import com.galdarix.ubot.ui.AfterSaleServiceActivity;
import com.galdarix.ubot.ui.JoinConsuActivity;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.ui.OfficialWechatActivity;
import com.galdarix.ubot.ui.WebActivity;
import com.galdarix.ubot.utils.NetConnectUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.user.center.model.HaierStandardUserInfo;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerFragment extends TitleBarFragment {

    public static final String TAG = ServerFragment.class.getSimpleName();
    /**
     * Cast in onCreate and used by intiView as the inflation context, so the host must be a
     * MainActivity or the cast throws ClassCastException.
     */
    private MainActivity mActivity;

    @BindView(R.id.sv_root_view)
    ScrollView rootView;
    @BindView(R.id.no_network)
    RelativeLayout noNetwork;
    @BindView(R.id.rl_request_error)
    RelativeLayout requestError;
    @BindView(R.id.vp_adv)
    RollPagerView mLoopViewPager;
    @BindView(R.id.rv_service_shop)
    RecyclerView serviceShop;
    @BindView(R.id.tv_shopping_title)
    TextView shopTitle;
    @BindView(R.id.rl_shopping)
    RelativeLayout shopping;

    /**
     * Created in initDate before requestData runs; updateView calls setImgs on it, so the request
     * callback relies on initDate having run first.
     */
    private MyLoopAdapter mLoopAdapter;
    /**
     * Sections from the last successful reply; the field is replaced wholesale rather than filled
     * in place.
     */
    private List<ServicesAResult> mDataList = new ArrayList<>();
    /**
     * Items of the order-2 section; the shop click handler indexes into this list, so it has to be
     * the same list the shop adapter shows.
     */
    private List<ServicesBResult> mShopDataList = new ArrayList<>();
    private ServiceShopAdapter mShopAdapter;

    /**
     * Selects the visible panel in setPageContent: 0 is content, 1 is no network, 2 is request
     * error.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is shared with MainActivity and cleared by the title bar click, so the
        // badge reappears on return only while a message is still unread.
        if (MainActivity.hasNewMessage) {
            showRedPoint();
        }
        MobclickAgent.onPageStart("ServerFragment");
    }

    /**
     * Walks every installed package looking for the WeChat package name; a null or empty package
     * list gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the service page asynchronously; every outcome ends in setPageContent, and only a
     * reply with retCode "00000" and at least two sections shows and fills the content panel.
     */
    private void requestData() {
        ConnectService.getInstance().getServiceMain(new BaseCallBack<ServiceMainResult>() {

            @Override
            public void onFailure(int code, IOException e) {
                // A transport failure shows the request-error panel, not the no-network one, even
                // when the device is offline.
                pageIndex = 2;
                setPageContent();
            }

            @Override
            public void onSuccess(ServiceMainResult mainResult) {
                if (mainResult.getRetCode().equals("00000")) {
                    mDataList = mainResult.getData().getServicesInfo();
                    // Fewer than two sections counts as an error: a reply with one section sets
                    // pageIndex to 2 and updateView is skipped.
                    if (mDataList == null || mDataList.size() < 2) {
                        pageIndex = 2;
                        setPageContent();
                    } else {
                        pageIndex = 0;
                        // The content panel is made visible first, then filled by updateView.
                        setPageContent();
                        updateView();
                    }
                } else {
                    pageIndex = 2;
                    setPageContent();
                }
            }
        });
    }

    private void setPageContent() {
        // Any value other than 0, 1 or 2 leaves every panel's visibility unchanged.
        switch (pageIndex) {
            case 0:
                rootView.setVisibility(View.VISIBLE);
                noNetwork.setVisibility(View.GONE);
                requestError.setVisibility(View.GONE);
                break;
            case 1:
                rootView.setVisibility(View.GONE);
                noNetwork.setVisibility(View.VISIBLE);
                requestError.setVisibility(View.GONE);
                break;
            case 2:
                rootView.setVisibility(View.GONE);
                noNetwork.setVisibility(View.GONE);
                requestError.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateView() {
        // Sections may arrive in any order; each is matched by getOrder, so order 1 feeds the
        // carousel, order 2 the shop row, and other values are ignored. If two sections share an
        // order, the later one wins.
        for (int i = 0; i < mDataList.size(); i++) {
            ServicesAResult dataFromServer = mDataList.get(i);
            if (dataFromServer.getOrder() == 1) {
                mLoopAdapter.setImgs(dataFromServer.getFunctionList());
            } else if (dataFromServer.getOrder() == 2) {
                // Stored in the field so the shop click handler resolves positions against the
                // same list handed to the adapter.
                mShopDataList = dataFromServer.getFunctionList();
                shopTitle.setText(dataFromServer.getServiceName());
                mShopAdapter.setServices(dataFromServer.getFunctionList());
                // The shop row is hidden when its list is null or empty.
                if (mShopDataList != null && mShopDataList.size() != 0) {
                    shopping.setVisibility(View.VISIBLE);
                } else {
                    shopping.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View intiView() {
        View view = View.inflate(mActivity, R.layout.fragment_server, null);
        setTitleBarCenter("服务");
        setTitleBarRight(R.drawable.navi_icon_message);
        // The title bar is configured here but then hidden.
        getTitleLayout().setVisibility(View.GONE);
        setTitleBarLeft(null);
        return view;
    }

    @Override
    public void initDate() {
        // Banner height keeps a 75:31 width-to-height ratio; on a 1080-pixel-wide screen this
        // gives 1080 * 31 / 75 = 446 pixels after integer division.
        int screenWith = DensityUtil.getScreenWidth(getActivity());
        int height = screenWith * 31 / 75;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mLoopViewPager.setLayoutParams(params);
        // Auto-advance every 3000 ms; setImgs later pauses or resumes this depending on the banner
        // count.
        mLoopViewPager.setPlayDelay(3000);
        mLoopAdapter = new MyLoopAdapter(mLoopViewPager);
        mLoopViewPager.setAdapter(mLoopAdapter);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared flag stops onResume from showing the badge again.
                MainActivity.hasNewMessage = false;
                setTitleBarRightRedPoint(View.GONE);
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        serviceShop.setLayoutManager(manager);
        mShopAdapter = new ServiceShopAdapter(getActivity(), mShopDataList);
        serviceShop.setAdapter(mShopAdapter);
        mLoopViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored until banner data has loaded.
                if (mLoopAdapter.dataBeans != null && mLoopAdapter.dataBeans.size() > 0) {
                    String url = mLoopAdapter.dataBeans.get(position).getUrl();
                    String title = mLoopAdapter.dataBeans.get(position).getServiceName();
                    // A banner without a URL is not clickable; otherwise the URL and title go to
                    // the web screen.
                    if (TextUtils.isEmpty(url))
                        return;
                    startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url)
                            .putExtra("title", title));
                }
            }
        });

        mShopAdapter.setOnItemClickListener(new ServiceShopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String url = mShopDataList.get(position).getUrl();
                String title = mShopDataList.get(position).getServiceName();
                if (TextUtils.isEmpty(url))
                    return;
                startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", url)
                        .putExtra("title", title));
            }
        });

        // Offline shows the no-network panel at once, but the request is still sent, and its
        // failure then switches to the error panel.
        pageIndex = NetConnectUtil.isNetworkAvailable(getActivity()) ? 0 : 1;
        setPageContent();
        requestData();
    }

    /**
     * Feeds the banner list to the looping pager: getRealCount gives the true item count and
     * getView builds one ImageView per position.
     */
    private class MyLoopAdapter extends LoopPagerAdapter {

        /**
         * Starts as an empty list; setImgs replaces it with the caller's list, possibly null,
         * which getRealCount treats as zero.
         */
        List<ServicesBResult> dataBeans;

        public MyLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
            dataBeans = new ArrayList<>();
        }

        @Override
        public int getRealCount() {
            return dataBeans == null ? 0 : dataBeans.size();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (dataBeans != null && dataBeans.size() > 0) {
                // Loads the icon with Glide, showing white until the image arrives.
                Glide.with(getActivity()).load(dataBeans.get(position).getIcon())
                        .placeholder(R.color.white)
                        .into(view);
            }
            return view;
        }

        public void setImgs(List<ServicesBResult> dataBeans) {
            // Clears the list stored by the previous call before replacing it, because setImgs
            // keeps the caller's list rather than its own.
            if (this.dataBeans != null) {
                this.dataBeans.clear();
            }
            this.dataBeans = dataBeans;
            notifyDataSetChanged();
            // Auto-play runs only with two or more banners; one or none stops it.
            if (dataBeans != null && dataBeans.size() > 1) {
                mLoopViewPager.resume();
            } else {
                mLoopViewPager.pause();
            }
        }
    }

    /**
     * One handler serves every fixed entry row and both reload buttons.
     */
    @OnClick({R.id.btn_reload, R.id.btn_reload_request_error, R.id.ll_serve_aftersaleservice, R.id.ll_serve_feedback,
            R.id.ll_serve_wechat, R.id.ll_serve_join, R.id.ll_serve_self_protect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_serve_aftersaleservice:
                // 售后服务
                startActivity(new Intent(getActivity(), AfterSaleServiceActivity.class));
                break;
            case R.id.ll_serve_feedback:
                // 建议反馈
                startActivity(new Intent(getActivity(), AdviceFeedbackActivity.class));
                break;
            case R.id.ll_serve_wechat:
                // 企业公众号
                startActivity(new Intent(getActivity(), OfficialWechatActivity.class));
                break;
            case R.id.ll_serve_join:
                // 加入我们
                startActivity(new Intent(getActivity(), JoinConsuActivity.class));
                break;
            case R.id.btn_reload:
            case R.id.btn_reload_request_error:
                // Reload reruns the request without resetting the panel first; the callback picks
                // the panel.
                requestData();
                break;
            case R.id.ll_serve_self_protect:
                //自我保护
                if (!isWeixinAvilible(getActivity())) {
                    ToastUtil.show(getActivity(),"您还没有安装微信，请先安装微信客户端!");
                    return;
                }
                // Reads the stored user record so the mini program page receives the user id as a
                // query parameter.
                HaierStandardUserInfo userInfo = DataBaseManager.getInstance().queryObject("user_info", HaierStandardUserInfo.class);
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
                req.path = "pages/login/login?appType=1&userId=" + userInfo.getUserId();    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // Hands the request to the WeChat app, which opens the release build of the mini
                // program at the given path.
                api.sendReq(req);
                break;
        }
    }

    /**
     * Shows the badge on the title bar's right message icon; called from onResume and public so
     * the host can call it too.
     */
    public void showRedPoint() {
        setTitleBarRightRedPoint(View.VISIBLE);
    }
}
