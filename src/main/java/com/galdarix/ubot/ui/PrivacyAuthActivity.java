/*
 * Shows the privacy consent screen and sends its four clickable views through onViewClick.
 * Agreeing stores a true privacy_auth_status flag and closes the screen, and disagreeing opens
 * UserProtocolActivity and closes it. The two text links open SimpleWebActivity with a title extra
 * and leave this screen open. The back button is disabled, so the screen cannot be dismissed that
 * way.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.manager.DataBaseManager;

public class PrivacyAuthActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_auth);
    }

    /**
     * The ids listed here must match the four views wired in PrivacyAuthActivity_ViewBinding,
     * which passes the clicked view in so the switch can pick a branch by id.
     */
    @OnClick(
            {R.id.agree_btn, R.id.disagree_btn, R.id.content01_tv, R.id.content02_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.agree_btn:
                DataBaseManager.getInstance().updateData("privacy_auth_status",true);
                finish();
                break;
            case R.id.disagree_btn:
                startActivity(new Intent(this,UserProtocolActivity.class));
                finish();
                break;

            case R.id.content01_tv:
                Intent mPlicyIntent = new Intent(this, SimpleWebActivity.class);
                mPlicyIntent.putExtra("title",this.getString(R.string.home_privacy_policy_title));
                startActivity(mPlicyIntent);
                break;

            case R.id.content02_tv:
                Intent mProIntent = new Intent(this, SimpleWebActivity.class);
                mProIntent.putExtra("title",this.getString(R.string.install_protocols_title));
                startActivity(mProIntent);
                break;
        }

    }

    /**
     * Left empty to swallow the back press, so the user has to pick agree or disagree.
     */
    @Override
    public void onBackPressed() {
    }
}
