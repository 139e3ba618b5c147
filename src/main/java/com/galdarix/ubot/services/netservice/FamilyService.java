/*
 * Fetches the account's family list through ConnectService and, when the reply carries retCode
 * "00000" and at least one family, loads it into the app-wide data held by BaseApplication. It
 * picks a default family (the stored one, else the first in the list, which it then saves),
 * derives rooms and devices from that data, then starts loading the security lock for the stored
 * phone number. Failures and every success reply, filled or not, are passed on to the caller's
 * callback when one is given. A single lazily built instance serves all callers.
 */
package com.galdarix.ubot.services.netservice;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.SharedPreferenceUtil;

import java.io.IOException;

public class FamilyService {

    /**
     * volatile so a thread passing the unsynchronized first check in getInstance never sees a
     * half-built instance.
     */
    private static volatile FamilyService instance;

    private FamilyService() {
    }

    public static FamilyService getInstance() {
        if (instance == null) {
            synchronized (FamilyService.class) {
                if (instance == null) {
                    instance = new FamilyService();
                }
            }
        }
        return instance;
    }

    public void requestFamilyInfo(final Context context, final BaseCallBack<BaseDataResult<FamilyInfoResult>> callBack) {
        ConnectService.getInstance().getFamilyInfoList(new BaseCallBack<BaseDataResult<FamilyInfoResult>>() {
            @Override
            public void onFailure(int errorNo, IOException e) {
                if (callBack != null) {
                    callBack.onFailure(errorNo, e);
                }
            }

            @Override
            public void onSuccess(BaseDataResult<FamilyInfoResult> resultBaseDataResult) {
                // A null reply or any other retCode skips the loading below but is still passed to
                // the caller at the end.
                if (resultBaseDataResult != null && resultBaseDataResult.getRetCode().equals("00000")) {
                    FamilyInfoResult familyInfoResult = resultBaseDataResult.getData();
                    // The non-empty check guarantees that the get(0) fallback below has an element
                    // to read.
                    if (familyInfoResult != null && familyInfoResult.getFamilyInfo() != null && familyInfoResult.getFamilyInfo().size() > 0) {
                        BaseApplication.getAppData().setFamilyInfoList(familyInfoResult.getFamilyInfo());

                        // Fall back to the first family when no default family is stored yet
                        String familyNo = DataBaseManager.getInstance().getString("default_family_no", null);
                        // isEmpty treats null and "" alike; e.g. with nothing stored and families
                        // [A, B], A becomes the default and is saved, so later calls keep A.
                        if (TextUtils.isEmpty(familyNo)) {
                            familyNo = familyInfoResult.getFamilyInfo().get(0).getFamilySerialNo();
                            DataBaseManager.getInstance().addData("default_family_no", familyNo);
                        }

                        BaseApplication.getAppData().getRoomInfoListFromDefaultFamily(familyNo);
                        BaseApplication.getAppData().getAllDeviceInfoListFromFamilyInfos(context);
                        BaseApplication.getAppData().getDefaultDeviceInfoListFromDefaultFamily();
                        // the account's security-lock file, which the security lock's screen shows
                        ConnectService.getInstance().loadSecurityLock(SharedPreferenceUtil.getString(BaseApplication.getContext(), "phone_num"));
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(resultBaseDataResult);
                }
            }
        });
    }

    /**
     * Same as requestFamilyInfo.
     */
    public void getFamilyInfo(final Context context, final BaseCallBack<BaseDataResult<FamilyInfoResult>> callBack) {
        requestFamilyInfo(context, callBack);
    }
}
