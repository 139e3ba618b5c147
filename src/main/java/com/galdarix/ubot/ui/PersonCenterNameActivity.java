/*
 * Builds one EditText per entry of hints(), prefilled from values() of the shared profile held by
 * UsdkUtil. On save it checks every field, sends a changed copy of the profile through the open
 * API, and only after the server reports success writes the values into the shared profile, sets
 * resultCode() and resultData() as the screen result and closes. Subclasses change the edited
 * fields by overriding hints, values, apply, resultCode and resultData together. The arrays these
 * exchange are matched by index with hints(): entry i of values() fills field i, and entry i of
 * the saved values reaches apply and resultData.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.UserProfile;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.ChangeUserProfileBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.ChangeUserProfileBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;
import com.google.gson.Gson;

/**
 * Edits the user's name in the profile (open API changeUserProfile, as the profile screen saves the other fields);
 * on success the profile screen gets result 1 with the extra "name".
 */
public class PersonCenterNameActivity extends Activity {
    /**
     * One field per hint, in hints() order; created in onCreate, so save() depends on onCreate
     * having run.
     */
    private EditText[] fields;

    /** The hints of the fields this screen edits. */
    protected String[] hints() {
        return new String[]{"姓名"};
    }

    /** The profile's current values of the fields. */
    protected String[] values(UserProfile profile) {
        return new String[]{profile == null ? null : profile.userName};
    }

    /**
     * Gets the same values array twice: first on the copy sent in the request, then on the shared
     * profile once the server accepted it.
     */
    protected void apply(UserProfile profile, String[] values) {
        profile.userName = values[0];
    }

    /** The result for the profile screen: its code and data. */
    protected int resultCode() {
        return 1;
    }

    /**
     * Extras the calling screen reads; the keys must match what that screen expects for
     * resultCode().
     */
    protected Intent resultData(String[] values) {
        return new Intent().putExtra("name", values[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] hints = hints();
        // values() receives null while no profile is loaded; the base version then yields a null
        // entry, which leaves the field empty.
        String[] current = values(BaseApplication.getUsdkUtil().userProfiles);
        fields = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(hints[i]);
            // current must hold at least hints.length entries, or this index throws.
            fields[i].setText(current[i]);
            root.addView(fields[i]);
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    private void save() {
        final String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Trimmed, so a field of only spaces counts as empty; the first empty field stops the
            // save with a toast built from its hint, e.g. 姓名不能为空.
            values[i] = fields[i].getText().toString().trim();
            if (TextUtils.isEmpty(values[i])) {
                ToastUtil.show(this, fields[i].getHint() + "不能为空");
                return;
            }
        }
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        final UserProfile profile = usdkUtil.userProfiles;
        // Without an API manager or a loaded profile nothing is sent and the screen stays open.
        if (usdkUtil.mOpenApiManager == null || profile == null) {
            ToastUtil.show(this, "修改失败");
            return;
        }
        // The request carries a copy; the shared profile takes the values only once the server saved them.
        UserProfile changed = profile.parseJson(new Gson(), profile.toJson(new Gson()));
        apply(changed, values);
        try {
            usdkUtil.mOpenApiManager.changeUserProfile(new ChangeUserProfileBeanReq(changed), new UpCloudResponseCallback<ChangeUserProfileBeanResp>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtil.show(PersonCenterNameActivity.this, "修改失败");
                }

                @Override
                public void onSuccess(ChangeUserProfileBeanResp response) {
                    // The shared profile captured before the request is updated in place; it is
                    // not read again here.
                    apply(profile, values);
                    ToastUtil.show(PersonCenterNameActivity.this, "修改成功");
                    setResult(resultCode(), resultData(values));
                    finish();
                }
            });
        } catch (UpCloudParameterException e) {
            // An exception from building the call is reported like a server failure, and the
            // screen stays open for another try.
            ToastUtil.show(this, "修改失败");
        }
    }
}
