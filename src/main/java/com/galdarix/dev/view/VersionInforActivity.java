/*
 * Shows build details on one screen. initView binds the title, four text views and a back icon.
 * initData fills them from the version record that DataManager returns. widgetClick closes the
 * screen when the back icon is tapped. initData reads the fields set in initView, so the views
 * must be bound before it runs.
 */
package com.galdarix.dev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.common.utils.DataManager;
import com.galdarix.dev.model.VersionInforModel;

public class VersionInforActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvVersionName, tvVersionCode, tvCommitId, tvTimestamp;
    private ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_infor;
    }

    @Override
    public void initData() {
        tvTitle.setText("版本信息");
        VersionInforModel versionInforModel = DataManager.getInstance().getVersionInfo();
        tvVersionName.setText(versionInforModel.getVersionName());
        // Appending an empty string hands setText a String, whatever type the version code has.
        tvVersionCode.setText(versionInforModel.getVersionCode()+"");
        tvCommitId.setText(versionInforModel.getCommitId());
        tvTimestamp.setText(versionInforModel.getTimestamp());
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findView(R.id.tv_title);
        tvVersionCode = (TextView) findView(R.id.tv_version_code);
        tvVersionName = (TextView) findView(R.id.tv_version_name);
        tvCommitId = (TextView) findView(R.id.tv_commitid);
        tvTimestamp = (TextView) findView(R.id.tv_timestamp);
        ivBack = (ImageView)findView(R.id.iv_back);
        // The activity itself is the click listener, and widgetClick tells the back icon apart by
        // its id.
        ivBack.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_back){
            removeActivity(this);
        }
    }

}
