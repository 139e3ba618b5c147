package com.galdarix.ubot.ui;

import android.content.Intent;

import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.UserProfile;

/**
 * Edits the user's address (region and detail) in the profile; on success the profile screen gets result 2 with the
 * extras "address" and "detailadd", which it shows joined.
 */
public class PersonCenterAddressActivity extends PersonCenterNameActivity {

    @Override
    protected String[] hints() {
        return new String[]{"所在地区", "详细地址"};
    }

    @Override
    protected String[] values(UserProfile profile) {
        return new String[]{null, null};
    }

    @Override
    protected void apply(UserProfile profile, String[] values) {
        profile.address = values[0] + values[1];
    }

    @Override
    protected int resultCode() {
        return 2;
    }

    @Override
    protected Intent resultData(String[] values) {
        return new Intent().putExtra("address", values[0]).putExtra("detailadd", values[1]);
    }
}
