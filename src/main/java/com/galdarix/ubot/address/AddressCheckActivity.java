/*
 * Shows a three-level province, district and city picker in a dialog-sized window. Once an area is
 * chosen that has no further level, it is sent to the server as the family's location and handed
 * back to the caller. Province rows come from the ProvinecBean table, converted to PositionBean.
 * District and city rows are queried from the PositionBean table by name as the user taps. The
 * three lists sit in a ViewPager whose tabs show the current choice, and the click listeners, the
 * page-change guard and the preselection in onCreate all share the selected indexes and lists. A
 * passed-in areaCode preselects the matching path and opens its deepest page.
 */
package com.galdarix.ubot.address;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.dao.PositionBean;
import com.galdarix.ubot.dao.PositionBeanDao;
import com.galdarix.ubot.dao.ProvinecBean;
import com.galdarix.ubot.dao.ProvinecBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.OneFamilyActivity;
import com.galdarix.ubot.utils.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressCheckActivity extends AppCompatActivity {

    SmartTabLayout tabLayout;
    ViewPager viewPager;
    private RelativeLayout transparentLayout; //点击透明区域
    AddressListAdapter provinceAdapter, districtAdapter, cityAdapter;
    List<PositionBean> provinceList = new ArrayList<>();
    /**
     * -1 means no province is selected. The province listener compares a tapped position with this
     * value to decide between just advancing and rebuilding the district list.
     */
    int selectedProvinceIndex = -1;
    /**
     * Holds one row per distinct districtcn, or per namecn for a municipality. It is cleared and
     * rebuilt on every province choice, and onPageSelected keeps page 1 out of reach while it is
     * empty.
     */
    List<PositionBean> districtList = new ArrayList<>(); //条件过滤
    int selectedDistrictIndex = -1;
    /**
     * Set to null when a new province is chosen and replaced by a query when a district is chosen.
     * Page 2 is blocked while it is null or empty.
     */
    List<PositionBean> cityList = new ArrayList<>(); //条件过滤
    int selectedCityIndex = -1;
    /**
     * Static and read by AddressListAdapter when it binds district rows. A province whose provcn
     * equals its districtcn and is in this list gets two levels instead of three.
     */
    public static List<String> directCityNames = new ArrayList<>(); //直辖市名单
    private Dialog progressDialog;
    private PositionBeanDao positionBeanDao;
    private ProvinecBeanDao provinceBeanDao;
    private List<ProvinecBean> provinceBeans = new ArrayList<>();
    private String familyName = "";
    /**
     * Overwritten with the chosen area id in updateFamilyArea, even if the request then fails.
     */
    private String areaCode = "";//传入的AreaCode  默认直接进入对应的界面
    private String familyNo = "";

    @Override
    public void finish() {
        // Every close path goes through here (back key, home item, back(), a tap outside, a
        // successful update), so each one plays the same exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.pop_exit_anim);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        // A touch outside the window closes the picker without sending anything.
        setFinishOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Full width but only as tall as the content, so the activity shows as a panel over the
        // previous screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        positionBeanDao = DbManager.getInstance(this).getSession().getPositionBeanDao();
        provinceBeanDao = DbManager.getInstance(this).getSession().getProvinecBeanDao();
        tabLayout = (SmartTabLayout) findViewById(R.id.stl_address_check);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        transparentLayout = (RelativeLayout) this.findViewById(R.id.rl_address_check_transparent);
        transparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressCheckActivity.this.finish();
            }
        });
        // The list is static and outlives this activity, so the size check stops later launches
        // from appending the names again.
        if (directCityNames.size() == 0) {
            directCityNames.add("北京");
            directCityNames.add("上海");
            directCityNames.add("天津");
            directCityNames.add("重庆");
            directCityNames.add("香港");
            directCityNames.add("澳门");
        }
        // Page order is fixed: index 0 provinces, 1 districts, 2 cities. Tab indexes and every
        // setCurrentItem call rely on this order.
        RecyclerView provinceView = new RecyclerView(this);
        RecyclerView districtView = new RecyclerView(this);
        RecyclerView cityView = new RecyclerView(this);
        List<View> views = new ArrayList<>();
        views.add(provinceView);
        views.add(districtView);
        views.add(cityView);
        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(views);
        viewPager.setAdapter(pagerViewAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    if (districtList == null || districtList.size() == 0) {
                        viewPager.setCurrentItem(0);
                    }
                } else if (position == 2) {
                    if (cityList == null || cityList.size() == 0) {
                        if (districtList != null && districtList.size() != 0) {
                            viewPager.setCurrentItem(1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((TextView) tabLayout.getTabAt(0)).setText(R.string.select_please);
        provinceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        provinceView.setLayoutManager(new LinearLayoutManager(this));
        // The last constructor argument tells the adapter which name field to display for this
        // level.
        provinceAdapter = new AddressListAdapter(this, getLayoutInflater(), provinceClickListener,0);
        provinceView.setAdapter(provinceAdapter);
        districtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        districtView.setLayoutManager(new LinearLayoutManager(this));
        districtAdapter = new AddressListAdapter(this, getLayoutInflater(), districtClickListener,1);
        districtView.setAdapter(districtAdapter);
        cityView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cityView.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new AddressListAdapter(this, getLayoutInflater(), cityClickListener,2);
        cityView.setAdapter(cityAdapter);
        // Provinces are loaded once per launch; only the district and city levels are re-queried
        // on taps.
        provinceBeans = provinceBeanDao.queryBuilder().build().list();
        provinceList = toPositionBeans(provinceBeans);
        provinceAdapter.setItems(provinceList);

        // Any of these extras may be absent. familyName and familyNo are not used here except to
        // be sent unchanged in the update request.
        areaCode = getIntent().getStringExtra("areaCode");
        familyName = getIntent().getStringExtra("familyName");
        familyNo = getIntent().getStringExtra("familyNo");
        // Without an area code the picker starts on the province page with nothing selected.
        if (TextUtils.isEmpty(areaCode)) {
            return;
        }
        try {
            // Long.parseLong throws NumberFormatException for a non-numeric code. The catch below
            // then leaves the picker on the province page with whatever was already selected.
            List<PositionBean> currentLocationBeens = positionBeanDao.queryBuilder().where(
                    PositionBeanDao.Properties.Areaid.eq(Long.parseLong(areaCode))).build().list();
            // Preselection goes ahead only when exactly one row has this area id; zero or several
            // matches leave only the province list filled.
            if (currentLocationBeens == null || currentLocationBeens.size() != 1) {
                return;
            }
            PositionBean currentBean = currentLocationBeens.get(0);
            String areaProvince = currentBean.getProvcn();
            String areaDistrict = currentBean.getDistrictcn();
            String areaCity = currentBean.getNamecn();

            // Matches on provcn. If no province matches, selectedProvinceIndex stays -1 and
            // nothing is highlighted.
            for (int i = 0; i < provinceList.size(); i++) {
                if (provinceList.get(i).getProvcn().equals(areaProvince)) {
                    selectedProvinceIndex = i;
                    provinceAdapter.setSelectedPosition(selectedProvinceIndex);
                    break;
                }
            }
            List<PositionBean> districtResultList;
            // Municipality case: the province and district names are equal and listed in
            // directCityNames. Its own rows are then fetched by districtcn; any other province
            // fetches all rows with that provcn.
            if (areaProvince.equals(areaDistrict) && directCityNames.contains(areaDistrict)) {
                districtResultList = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Districtcn
                        .eq(areaDistrict)).build().list();
            } else {
                districtResultList = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Provcn
                        .eq(areaProvince)).build().list();
            }
            districtList.clear();
            if (districtResultList == null || districtResultList.size() == 0) {
                return;
            }
            // Keeps the first row for each name. Example: rows (d1, x), (d1, y), (d2, z) for one
            // province give districtList [(d1, x), (d2, z)]. Municipalities are de-duplicated by
            // namecn instead, so each of their named areas appears once.
            for (int i = 0; i < districtResultList.size(); i++) {
                if (areaProvince.equals(areaDistrict) && directCityNames.contains(areaDistrict)) {
                    String cityName = districtResultList.get(i).getNamecn();
                    if (indexOfDistrictName(cityName) == -1) {
                        districtResultList.get(i).setIsSelect(false);
                        districtList.add(districtResultList.get(i));
                    }
                } else {
                    String districtName = districtResultList.get(i).getDistrictcn();
                    if (indexOfDistrict(districtName) == -1) {
                        districtResultList.get(i).setIsSelect(false);
                        districtList.add(districtResultList.get(i));
                    }
                }
            }
            // The district adapter only receives its items when the preselected district is found.
            // On no match page 1 stays empty and onPageSelected will not open it.
            for (int i = 0; i < districtList.size(); i++) {
                if (areaProvince.equals(areaDistrict) && directCityNames.contains(areaDistrict)) {
                    if (districtList.get(i).getNamecn().equals(areaCity)) {
                        selectedDistrictIndex = i;
                        districtAdapter.setItems(districtList);
                        districtAdapter.setSelectedPosition(selectedDistrictIndex);
                        break;
                    }
                } else {
                    if (districtList.get(i).getDistrictcn().equals(areaDistrict)) {
                        selectedDistrictIndex = i;
                        districtAdapter.setItems(districtList);
                        districtAdapter.setSelectedPosition(selectedDistrictIndex);
                        break;
                    }
                }
            }
            // A municipality has only two levels, so only tabs 0 and 1 are labelled and page 1 is
            // shown.
            if (areaProvince.equals(areaDistrict) && directCityNames.contains(areaDistrict)) {
                ((TextView) tabLayout.getTabAt(0)).setText(areaDistrict);
                ((TextView) tabLayout.getTabAt(1)).setText(areaCity);
                viewPager.setCurrentItem(1, true);
                return;
            }
            // The city match compares namecn with the preselected row's namecn; if none matches,
            // the city adapter keeps no items.
            cityList = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Districtcn
                    .eq(areaDistrict)).build().list();
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getNamecn().equals(currentBean.getNamecn())) {
                    selectedCityIndex = i;
                    cityAdapter.setItems(cityList);
                    cityAdapter.setSelectedPosition(selectedCityIndex);
                    break;
                }
            }
            ((TextView) tabLayout.getTabAt(0)).setText(areaProvince);
            ((TextView) tabLayout.getTabAt(1)).setText(areaDistrict);
            ((TextView) tabLayout.getTabAt(2)).setText(areaCity);
            viewPager.setCurrentItem(2, true);

        } catch (NumberFormatException e) {

        } catch (NullPointerException e) {

        }

    }

    /**
     * Tapping the already selected province just moves to page 1. Any other province rebuilds
     * districtList with the same query and de-duplication as the preselection in onCreate. With no
     * rows found, the tap only clears districtList and stays on page 0.
     */
    private OnCompatItemClickListener provinceClickListener = new OnCompatItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //当前已经选中
            if (selectedProvinceIndex == position) {
                viewPager.setCurrentItem(1, true);
                return;
            }
            selectedProvinceIndex = position;
            provinceAdapter.setSelectedPosition(selectedProvinceIndex);
            PositionBean selectedBean = provinceList.get(selectedProvinceIndex);
            String provinceName = selectedBean.getProvcn();
            String districtName = selectedBean.getDistrictcn();
            List<PositionBean> positionBeans = null;
            if (provinceName.equals(districtName) && directCityNames.contains(provinceName)) {
                positionBeans = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Districtcn
                        .eq(districtName)).build().list();
            } else {
                positionBeans = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Provcn
                        .eq(provinceName)).build().list();
            }
            districtList.clear();
            if (positionBeans == null || positionBeans.size() == 0) {
                return;
            }
            for (int i = 0; i < positionBeans.size(); i++) {
                if (provinceName.equals(districtName) && directCityNames.contains(districtName)) {
                    String cityName = positionBeans.get(i).getNamecn();
                    if (indexOfDistrictName(cityName) == -1) {
                        positionBeans.get(i).setIsSelect(false);
                        districtList.add(positionBeans.get(i));
                    }
                } else {
                    String districtName1 = positionBeans.get(i).getDistrictcn();
                    if (indexOfDistrict(districtName1) == -1) {
                        positionBeans.get(i).setIsSelect(false);
                        districtList.add(positionBeans.get(i));
                    }
                }
            }
            if (districtList == null || districtList.size() == 0) {
                updateFamilyArea(selectedBean);
            } else {
                // Resets the district selection, puts a placeholder on tab 1 and clears tab 2.
                // cityList is set to null so page 2 stays blocked until a district is picked.
                selectedDistrictIndex = -1;
                districtAdapter.setSelectedPosition(selectedDistrictIndex);
                districtAdapter.setItems(districtList);
                ((TextView) tabLayout.getTabAt(0)).setText(selectedBean.getProvcn());
                ((TextView) tabLayout.getTabAt(1)).setText("请选择");
                viewPager.setCurrentItem(1, true);
                ((TextView) tabLayout.getTabAt(2)).setText(null);
                cityList = null;
            }
        }
    };
    /**
     * Tapping the selected district again moves to page 2. Otherwise the cities are looked up by
     * the district name; for a municipality row its namecn is used as that district name.
     */
    private OnCompatItemClickListener districtClickListener = new OnCompatItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //当前已经选中
            if (selectedDistrictIndex == position) {
                viewPager.setCurrentItem(2, true);
                return;
            }
            selectedDistrictIndex = position;
            districtAdapter.setSelectedPosition(selectedDistrictIndex);

            PositionBean selectedBean = districtList.get(selectedDistrictIndex);
            String provinceName = selectedBean.getProvcn();
            String districtName = selectedBean.getDistrictcn();
            String queryDistrict = districtName;
            if (provinceName.equals(districtName)
                    && directCityNames.contains(provinceName)) {
                queryDistrict = selectedBean.getNamecn();
            }
            cityList = positionBeanDao.queryBuilder().where(PositionBeanDao.Properties.Districtcn
                    .eq(queryDistrict)).build().list();
            // The chosen row is final, and is submitted, when it has no cities or its districtcn
            // is a municipality. Example: a row with provcn and districtcn both "北京" queries by
            // its namecn but is submitted whatever the query returns.
            if (cityList == null || cityList.size() == 0 || directCityNames.contains(districtName)) {
                updateFamilyArea(selectedBean);
            } else {
                selectedCityIndex = -1;
                cityAdapter.setSelectedPosition(selectedCityIndex);
                cityAdapter.setItems(cityList);
                ((TextView) tabLayout.getTabAt(1)).setText(selectedBean.getDistrictcn());
                ((TextView) tabLayout.getTabAt(2)).setText("请选择");
                viewPager.setCurrentItem(2, true);
            }
        }
    };
    /**
     * A city tap is always final. It labels tab 2, highlights the row and submits it; unlike the
     * other levels, tapping the same row again submits again.
     */
    private OnCompatItemClickListener cityClickListener = new OnCompatItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ((TextView) tabLayout.getTabAt(2)).setText(cityList.get(position).getNamecn());
            cityAdapter.setSelectedPosition(position);
            PositionBean selectedBean = cityList.get(position);
            updateFamilyArea(selectedBean);
        }
    };

    /**
     * Copies each province row field by field into a PositionBean so all three levels share one
     * adapter and one bean type. A null or empty input gives an empty list.
     */
    private List<PositionBean> toPositionBeans(List<ProvinecBean> list) {
        List<PositionBean> positionBeanList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return positionBeanList;
        }
        for (int i = 0; i < list.size(); i++) {
            PositionBean positionBean = new PositionBean();
            ProvinecBean temp = list.get(i);
            positionBean.setAreaid(temp.getAreaid());
            positionBean.setCounen(temp.getCounen());
            positionBean.setCountry(temp.getCountry());
            positionBean.setDistrictcn(temp.getDistrictcn());
            positionBean.setDistricten(temp.getDistricten());
            positionBean.setLatitude(temp.getLatitude());
            positionBean.setLongitude(temp.getLongitude());
            positionBean.setNamecn(temp.getNamecn());
            positionBean.setNameen(temp.getNameen());
            positionBean.setProvcn(temp.getProvcn());
            positionBean.setProven(temp.getProven());
            positionBean.setStationType(temp.getStationType());
            positionBeanList.add(positionBean);
        }
        return positionBeanList;
    }

    public void cancelProgressDialog() {
        // Cancels only a dialog that exists and is showing, so calling it when no dialog is up
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The activity consumes every menu item; only the home item closes it.
        return true;
    }

    public void back(View view) {
        finish();
    }


    public void showProgressDialog(String msgContent, boolean isCancelable) {
        showProgressDialog(msgContent, null, isCancelable);
    }

    /**
     * Linear scan on districtcn that returns the first matching index, or -1 when the list is
     * empty or nothing matches. The de-duplication loops call it while districtList is still being
     * filled.
     */
    private int indexOfDistrict(String districtName) {
        if (districtList == null || districtList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getDistrictcn().equals(districtName)) {
                return i;
            }
        }
        return -1;
    }

    public void showProgressDialog() {
        showProgressDialog("", false);
    }

    /**
     * Same scan as indexOfDistrict, but on namecn; it is used for municipality rows.
     */
    private int indexOfDistrictName(String districtName) {
        if (districtList == null || districtList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < districtList.size(); i++) {
            if (districtList.get(i).getNamecn().equals(districtName)) {
                return i;
            }
        }
        return -1;
    }

    public void showProgressDialog(String msgContent, DialogInterface.OnCancelListener cancelListener,
                                   boolean isCancelable) {
        // The dialog is built once and reused, so its text comes from the call that first builds
        // it.
        if (progressDialog == null) {
            progressDialog = new ACProgressFlower.Builder(this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .text(msgContent)
                    .themeColor(Color.WHITE)
                    .fadeColor(Color.LTGRAY)
                    .build();
        }
        // A call made while the dialog is already showing returns early, so its cancel listener
        // and cancelable flag are not applied.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        if (cancelListener != null) {
            progressDialog.setOnCancelListener(cancelListener);
        }
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    /**
     * Builds a FamilyInfo with the chosen area id as location code, plus the passed family name
     * and number, and shows the progress dialog while the request runs.
     */
    private void updateFamilyArea(final PositionBean positionBean) {
        areaCode = "" + positionBean.getAreaid();
        FamilyInfo familyInfo = new FamilyInfo();
        familyInfo.setFamilyLocationCode(areaCode);
        familyInfo.setFamilyName(familyName);
        familyInfo.setFamilySerialNo(familyNo);
        showProgressDialog();
        ConnectService.getInstance().updateFamilyInfo(familyInfo, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int responseCode, IOException exception) {
                cancelProgressDialog();
                ToastUtil.show(AddressCheckActivity.this, getString(R.string.edit_failed));
            }

            @Override
            public void onSuccess(BaseResult myResponse) {
                cancelProgressDialog();
                // Only a retCode of "00000" counts as success. Success broadcasts
                // "update_family_info", returns the formatted position and areaId with RESULT_OK
                // and closes. Any other code, or a network failure, shows a toast and keeps the
                // picker open for another try.
                if (myResponse.getRetCode().equals("00000")) {
                    ToastUtil.show(AddressCheckActivity.this, getString(R.string.edit_success));
                    Intent intent = new Intent();
                    intent.setAction("update_family_info");
                    sendBroadcast(intent);
                    String position = OneFamilyActivity.formatPositionName(positionBean);
                    long areaId = positionBean.getAreaid();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("position", position);
                    resultIntent.putExtra("areaId", areaId);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    ToastUtil.show(AddressCheckActivity.this, getString(R.string.edit_failed));
                }
            }
        });
    }
}
