/*
 * Shows the user protocol screen, which can be left only by agreeing or disagreeing, since back
 * presses are ignored. Agreeing stores privacy_auth_status as true and closes the screen;
 * disagreeing stores false and exits the app. The two content texts open SimpleWebActivity with a
 * title extra for the privacy policy or the install protocol.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.manager.DataBaseManager;

public class UserProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
    }

    /**
     * Left empty so the back key cannot skip the choice.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The click wiring for these four ids is set up by UserProtocolActivity_ViewBinding.
     */
    @OnClick({R.id.content01_tv, R.id.content02_tv, R.id.disagree_btn, R.id.agree_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.disagree_btn:
                DataBaseManager.getInstance().updateData("privacy_auth_status", false);
                ((BaseApplication) getApplication()).exitApp();
                break;
            case R.id.agree_btn:
                DataBaseManager.getInstance().updateData("privacy_auth_status", true);
                finish();
                break;
            case R.id.content01_tv:
                Intent intent = new Intent(this, SimpleWebActivity.class);
                intent.putExtra("title", getString(R.string.home_privacy_policy_title));
                startActivity(intent);
                break;
            case R.id.content02_tv:
                intent = new Intent(this, SimpleWebActivity.class);
                intent.putExtra("title", getString(R.string.install_protocols_title));
                startActivity(intent);
                break;
        }
    }

}
