/*
 * Lists the brands the server returns for one appliance category, filters them with a search box,
 * and opens a bind screen for the tapped brand. onCreate binds views and reads infraredId,
 * categoryId and deviceType. initView then builds the list, starts the brand request, and installs
 * the tap and search listeners. brands holds the full server list and filteredBrands the current
 * search hits. The tap handler reads from filteredBrands when it is non-empty and from brands
 * otherwise, matching the list last handed to the adapter. finish clears context so a late reply
 * leaves the views alone.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.lib.login.widget.ClearEditText;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.DeviceBrandsAdapter;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DeviceBrandsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择品牌
 */
public class DeviceBrandChooseActivity extends TitleBarActivity {

    private String infraredId;//控制小模块红外id
    private String categoryId;//空调或者电视id
    private String brandId;
    private String deviceType;//空调或者电视的名字
    private Context context;

    @BindView(R.id.rc_deviceBrand)
    RecyclerView rc_deviceBrand;
    @BindView(R.id.view_offline)
    OffLineView view_offline;
    @BindView(R.id.et_search)
    ClearEditText searchEdit;
    @BindView(R.id.tv_no_search_content)
    TextView noSearchContent;

    private DeviceBrandsAdapter adapter;
    /**
     * Full brand list from the last accepted server reply; empty until then.
     */
    private List<DeviceBrandsBean.DataBean> brands = new ArrayList();
    /**
     * Hits for the current search text. It is cleared on every text change, so an empty query
     * makes taps index brands again.
     */
    private List<DeviceBrandsBean.DataBean> filteredBrands = new ArrayList<>();

    /**
     * The keyboard is hidden before super.finish, while searchEdit still has its window token.
     */
    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
        context = null;
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (searchEdit != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicebrand_choose_layout);
        ButterKnife.bind(this);
        context = this;
        readIntentExtras();
        initView();
    }


    /**
     * 读取上一个界面传递的数据
     */
    private void readIntentExtras() {
        infraredId = getIntent().getStringExtra("infraredId");
        categoryId = getIntent().getStringExtra("categoryId");
        deviceType = getIntent().getStringExtra("deviceType");
    }

    private void initView() {
        setTitleBarCenter(deviceType);
        setTitleLayoutGone();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rc_deviceBrand.setLayoutManager(layoutManager);
        adapter = new DeviceBrandsAdapter(this, brands);
        rc_deviceBrand.setAdapter(adapter);
        showProgressDialogAndDelayCancel(30000);
        //获取设备品牌
        ConnectService.getInstance().getRemoteCategory(infraredId, categoryId, new BaseCallBack<DeviceBrandsBean>() {
            @Override
            public void onSuccess(DeviceBrandsBean data) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
                // The list is replaced only when retCode equals "00000" and the returned list is
                // non-empty. Otherwise the earlier list, empty at first, stays.
                if (data != null && data.getRetCode().equals("00000")) {
                    List<DeviceBrandsBean.DataBean> brandList = data.getData();
                    if (!brandList.isEmpty()) {
                        brands.clear();
                        brands.addAll(brandList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, IOException strMsg) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DeviceBrandsBean.DataBean bean = null;
                if (filteredBrands == null || filteredBrands.size() == 0) {
                    bean = brands.get(position);
                } else {
                    bean = filteredBrands.get(position);
                }
                brandId = bean.getBrand_id();
                Intent intent = new Intent();
                // "电视" and "网络盒子" both open TvBindActivity, with isTvBind true and false. "空调"
                // opens AirConditionBindActivity. Any other value sets no target class before
                // startActivity.
                if (deviceType.equals("电视")) {//绑定电视
                    intent.setClass(DeviceBrandChooseActivity.this, TvBindActivity.class);
                    intent.putExtra("deviceName", "电视");
                    intent.putExtra("isTvBind", true);
                } else if (deviceType.equals("空调")) {//绑定空调
                    intent.setClass(DeviceBrandChooseActivity.this, AirConditionBindActivity.class);
                } else if (deviceType.equals("网络盒子")) {//绑定网络盒子
                    intent.setClass(DeviceBrandChooseActivity.this, TvBindActivity.class);
                    intent.putExtra("deviceName", "网络盒子");
                    intent.putExtra("isTvBind", false);
                }
                intent.putExtra("infraredId", infraredId);//控制小模块红外id
                intent.putExtra("categoryId", categoryId);//空调或者电视id
                intent.putExtra("brandId", brandId);//空调或者电视品牌id
                intent.putExtra("from", 0);
                intent.putExtra("brandName", bean.getBrand_name());
                startActivity(intent);
            }
        });


        //监听输入框变化
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The search does nothing until brands has loaded. An empty trimmed query restores
                // the full list. Otherwise it keeps brands whose non-blank brand_name contains the
                // query, ignoring case. Example: " ALP " trims to "ALP", which matches "Alpha" and
                // "alphabet" but not "Beta".
                String filterString = editable.toString().trim();

                if (brands == null || brands.size() == 0) {
                    return;
                }
                filteredBrands.clear();
                if(TextUtils.isEmpty(filterString)){
                    noSearchContent.setVisibility(View.GONE);
                    rc_deviceBrand.setVisibility(View.VISIBLE);
                    adapter.setBrands(brands);
                }else{

                    for (DeviceBrandsBean.DataBean bean : brands) {
                        String brand_name = bean.getBrand_name();
                        if(TextUtils.isEmpty(brand_name)){
                            continue;
                        }
                        if (brand_name.toLowerCase().contains(filterString.toLowerCase())) {
                            filteredBrands.add(bean);
                        }
                    }


                    // With no hits, the no-result text replaces the list. The adapter keeps the
                    // list it last showed, but it is hidden.
                    if (filteredBrands == null || filteredBrands.size() <= 0) {
                        noSearchContent.setVisibility(View.VISIBLE);
                        rc_deviceBrand.setVisibility(View.GONE);
                    } else {
                        adapter.setBrands(filteredBrands);
                        noSearchContent.setVisibility(View.GONE);
                        rc_deviceBrand.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
