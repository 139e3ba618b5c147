/*
 * Shows the signed-in user's name, address, gender and birthday, and lets the user edit them. Name
 * and address are edited on separate screens started for a result, and what those screens return
 * only updates the labels here. Gender and birthday are changed on this screen. The code takes the
 * shared profile held by UsdkUtil, writes the new value into it and sends the whole profile
 * through the open API manager. The label changes only on success, and a failure puts the old
 * value back. With no shared profile or no manager, the loading dialog is shown and closeDialog
 * reports failure one second later.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ActionSheetDialog;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.UserProfile;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.ChangeUserProfileBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.ChangeUserProfileBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelfInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Shown when each gender or birthday change starts. It is dismissed by the request callbacks
     * or by closeDialog, and touches outside it do not close it.
     */
    private ACProgressFlower loadingDialog;
    private ImageView ivBack;
    private RelativeLayout rlName;
    private TextView tvName;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private RelativeLayout rlAdress;
    private TextView tvAddress;
    private RelativeLayout rlBirthday;
    private TextView tvBirthday;
    private TimePickerView pvTime;
    /**
     * Starts as the profile passed in the intent. Each gender or birthday change replaces it with
     * the shared UsdkUtil profile, so later edits act on that shared object.
     */
    private UserProfile userProfile;

    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mArea;
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    private String mCurrentAreaName = "";
    private String[] mProvinceDatas;
    private JSONObject mJsonObj;
    private OptionsPickerView pvOption;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    private ArrayList<String> options3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfinfo);
        loadingDialog = new ACProgressFlower.Builder(this).
                direction(ACProgressConstant.DIRECT_CLOCKWISE).text("").themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build();
        loadingDialog.setCanceledOnTouchOutside(false);
        // The activity must be started with an extras bundle. A missing "userProfile" entry gives
        // null, and the labels then keep their layout text.
        userProfile = (UserProfile) getIntent().getExtras().getSerializable("userProfile");
        initView();
        if (userProfile != null) {
            userInfoshe();
        }

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back_selfinfo);
        rlName = (RelativeLayout) findViewById(R.id.rl_name_self);
        tvName = (TextView) findViewById(R.id.tv_name);


        rlSex = (RelativeLayout) findViewById(R.id.rl_sex_self);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        rlAdress = (RelativeLayout) findViewById(R.id.rl_address_self);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday_self);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        // Year, month and day wheels only, starting at the current date, with wheels that do not
        // wrap around.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

//时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Reads the shared profile when the date is picked rather than reusing the
                // intent's copy. If no shared profile exists, no request is sent and the failure
                // toast appears after a second.
                userProfile = new UserProfile();
                userProfile = BaseApplication.getUsdkUtil().userProfiles;
                if (userProfile != null) {
                    changeUserProfile(getTime(date));
                } else {
                    loadingDialog.show();
                    closeDialog();
                }

            }
        });
        rlBirthday.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlBirthday.setOnClickListener(this);
        rlAdress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Request codes 1 and 2 used here must match the checks in onActivityResult.
        switch (v.getId()) {
            case R.id.iv_back_selfinfo:
                finish();
                break;
            case R.id.rl_name_self:
                Intent intent = new Intent(SelfInfoActivity.this, PersonCenterNameActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_sex_self:
                // Picking "女" passes false to changeUserProfileSex and picking "男" passes true.
                // Both items first fetch the shared profile, as the birthday picker does.
                final ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("女", ActionSheetDialog.SheetItemColor.Define,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        userProfile = new UserProfile();
                                        userProfile = BaseApplication.getUsdkUtil().userProfiles;
                                        if (userProfile != null) {
                                            changeUserProfileSex(false);
                                        } else {
                                            loadingDialog.show();
                                            closeDialog();
                                        }


                                    }
                                }).addSheetItem("男", ActionSheetDialog.SheetItemColor.Define,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        userProfile = new UserProfile();
                                        userProfile = BaseApplication.getUsdkUtil().userProfiles;
                                        if (userProfile != null) {
                                            changeUserProfileSex(true);
                                        } else {
                                            loadingDialog.show();
                                            closeDialog();
                                        }
                                    }
                                });

                dialog.show();
                break;
            case R.id.rl_birthday_self:
                pvTime.show();
                break;
            case R.id.rl_address_self:
                Intent intent2 = new Intent(SelfInfoActivity.this, PersonCenterAddressActivity.class);
                startActivityForResult(intent2, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is taken only when the result code equals the request code. The name screen
        // must finish with 1 and the address screen with 2, and any other code leaves the labels
        // as they are.
        if (requestCode == 1 && resultCode == 1) {
            if (data.getStringExtra("name") != null) {
                tvName.setText(data.getStringExtra("name"));
            }


        } else if (requestCode == 2 && resultCode == 2) {
            // Both extras must be present. They are joined with no separator, so "A" and "B" show
            // as "AB".
            if (data.getStringExtra("address") != null && data.getStringExtra("detailadd") != null) {
                tvAddress.setText(data.getStringExtra("address") + data.getStringExtra("detailadd"));
            }

        }


    }

    /**
     * Formats with the default locale and time zone, padding month and day to two digits. The
     * resulting string is both sent as the birthday and shown on success.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Copies the four profile fields straight into the labels, with gender shown as stored.
     */
    private void userInfoshe() {
        tvName.setText(userProfile.userName);
        tvAddress.setText(userProfile.address);
        tvSex.setText(userProfile.gender);
        tvBirthday.setText(userProfile.birthday);
    }

    /**
     * true stands for "男" and false for "女". The request carries the whole profile, so every other
     * field is sent again unchanged. If the manager rejects the parameters, the exception is only
     * printed and neither callback runs.
     */
    private void changeUserProfileSex(final boolean sex) {
        // Shown before the manager check so the closeDialog path also has a dialog to dismiss.
        loadingDialog.show();
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        if (null != usdkUtil.mOpenApiManager) {
            // The object and its current gender are captured in final locals. The callback
            // therefore restores the right object even if a later click replaces the userProfile
            // field first.
            final UserProfile profile = userProfile;
            final String previousGender = profile.gender;
            if (sex) {
                userProfile.setSex("男");
            } else {
                userProfile.setSex("女");
            }
            ChangeUserProfileBeanReq changeUserProfileBeanReq = new ChangeUserProfileBeanReq(userProfile);
            UpCloudResponseCallback<ChangeUserProfileBeanResp> upCloudResponseCallback = new UpCloudResponseCallback<ChangeUserProfileBeanResp>() {
                @Override
                public void onFailure(Throwable throwable) {
                    profile.gender = previousGender;
                    loadingDialog.dismiss();
                    LogUtil.d("请求失败");
                    ToastUtil.show(SelfInfoActivity.this, "修改失败");
                }

                @Override
                public void onSuccess(ChangeUserProfileBeanResp changeUserProfileBeanResp) {
                    loadingDialog.dismiss();
                    ToastUtil.show(SelfInfoActivity.this, "修改成功");
                    LogUtil.d("请求成功");
                    // The label is set from the flag chosen here, not from anything in the
                    // response.
                    if (sex) {
                        tvSex.setText("男");
                    } else {
                        tvSex.setText("女");
                    }

                }
            };
            try {
                usdkUtil.mOpenApiManager.changeUserProfile(changeUserProfileBeanReq, upCloudResponseCallback);
            } catch (UpCloudParameterException e) {
                e.printStackTrace();
            }
        } else {
            // No open API manager, so nothing is sent and the user only sees the delayed failure
            // toast.
            closeDialog();
        }
    }

    /**
     * The Handler is bound to the calling thread's looper, which is the UI thread for every caller
     * here. After 1000 ms it dismisses the dialog if it is still showing, and it always shows the
     * failure toast.
     */
    private void closeDialog() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(SelfInfoActivity.this, "修改失败");
            }
        }, 1000);
    }


    /**
     * date is the yyyy-MM-dd string from getTime. The label shows that same string only after the
     * server reports success.
     */
    private void changeUserProfile(final String date) {
        loadingDialog.show();
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        if (null != usdkUtil.mOpenApiManager) {
            userProfile = new UserProfile();
            // The birthday is written into the static shared profile before the request is sent,
            // and a failed request puts the previous date back.
            userProfile = UsdkUtil.userProfiles;
            // The object and its old birthday are captured before setBirthday, so onFailure
            // restores this exact object.
            final UserProfile profile = userProfile;
            final String previousBirthday = profile.birthday;
            userProfile.setBirthday(date);
            ChangeUserProfileBeanReq changeUserProfileBeanReq = new ChangeUserProfileBeanReq(userProfile);
            UpCloudResponseCallback<ChangeUserProfileBeanResp> upCloudResponseCallback = new UpCloudResponseCallback<ChangeUserProfileBeanResp>() {
                @Override
                public void onFailure(Throwable throwable) {
                    profile.birthday = previousBirthday;
                    loadingDialog.dismiss();
                    LogUtil.d("请求失败");
                    ToastUtil.show(SelfInfoActivity.this, "修改失败");
                }

                @Override
                public void onSuccess(ChangeUserProfileBeanResp changeUserProfileBeanResp) {
                    loadingDialog.dismiss();
                    ToastUtil.show(SelfInfoActivity.this, "修改成功");
                    LogUtil.d("请求成功");
                    tvBirthday.setText(date);
                }
            };
            try {
                usdkUtil.mOpenApiManager.changeUserProfile(changeUserProfileBeanReq, upCloudResponseCallback);
            } catch (UpCloudParameterException e) {
                e.printStackTrace();
            }
        } else {
            closeDialog();
        }
    }


}
