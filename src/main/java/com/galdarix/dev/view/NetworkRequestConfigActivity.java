/*
 * Offers a network-request toggle and a success-log toggle. On confirm, it sends a LogcatModel
 * through ObserverManager's dispatchLogcatSwitch, then finishes all activities. The model carries
 * selectedLogType, which nothing in this class changes from SYSTEMLOG, and toggleChecked, which
 * follows the network toggle.
 */
package com.galdarix.dev.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.common.utils.ObserverManager;
import com.galdarix.dev.model.LogcatModel;

/**
 * @desc 请求配置
 */
public class NetworkRequestConfigActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    private TextView titleView;

    private Button confirmButton;

    private ImageView backButton;

    private ToggleButton networkRequestToggle;

    private ToggleButton successLogToggle;

    private LogcatModel.ULogcat selectedLogType = LogcatModel.ULogcat.SYSTEMLOG;

    /**
     * Sent as the model's switch value on confirm.
     */
    private boolean toggleChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_network_request_config;
    }


    @Override
    public void initData() {
        titleView.setText("NetworkRequest");
    }

    @Override
    public void initView() {
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findView(R.id.tv_title);
        confirmButton = (Button) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        networkRequestToggle = (ToggleButton) findView(R.id.tb_networ_request);
        successLogToggle = (ToggleButton) findView(R.id.tb_success_request_log);
        networkRequestToggle.setOnCheckedChangeListener(this);
        successLogToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        int vId = buttonView.getId();
        if (vId == R.id.tb_networ_request) {
            // The toggle already has state b, and setChecked to an unchanged state fires no
            // callback, so this causes no recursion.
            networkRequestToggle.setChecked(b);
            toggleChecked = b;
        } else if (vId == R.id.tb_success_request_log) {
            // Turning this toggle on switches it straight back off. Both the nested and outer
            // callbacks keep toggleChecked at the network toggle's state.
            if (successLogToggle.isChecked()) {
                successLogToggle.setChecked(false);
            }
            toggleChecked = networkRequestToggle.isChecked();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_back) {
            removeActivity(this);
        } else if (v.getId() == R.id.btn_confirm) {
            // Uses the same dispatch as LogcatActivity, so receivers cannot tell from the call
            // which screen sent it.
            LogcatModel LogcatModel = new LogcatModel(selectedLogType, toggleChecked);
            ObserverManager.getInstance().dispatchLogcatSwitch(LogcatModel);
            finishAllActivities();
        }
    }
}
