/*
 * Configures log capture. Two toggles choose app or system log and act as one switch. Four level
 * checkboxes add or remove "*:<level>" filter strings in the static DataManager.stringCache.
 * Confirm sends a LogcatModel built from the chosen type and the last toggle state to
 * ObserverManager's dispatchLogcatSwitch, then finishes all activities. The filter strings are
 * written to the static cache as the boxes change, not on confirm.
 */
package com.galdarix.dev.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.common.utils.DataManager;
import com.galdarix.dev.common.utils.ObserverManager;
import com.galdarix.dev.model.LogcatModel;

/**
 * @desc 日志输出
 */
public class LogcatActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    private TextView titleView;

    private Button selectPathButton;

    private Button confirmButton;

    private ImageView backButton;

    private ToggleButton appLogToggle;

    private ToggleButton systemLogToggle;

    private CheckBox verboseCheck;

    private CheckBox debugCheck;

    private CheckBox errorCheck;

    private CheckBox warnCheck;

    /**
     * Defaults to SYSTEMLOG. It changes only when a toggle turns on, so turning a toggle off keeps
     * the last type.
     */
    private LogcatModel.ULogcat selectedLogType = LogcatModel.ULogcat.SYSTEMLOG;

    /**
     * Holds the state of whichever toggle changed last.
     */
    private boolean toggleChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_logcat;
    }

    @Override
    public void initData() {
        titleView.setText("Logcat");
    }


    @Override
    public void initView() {
        TextView pathText = (TextView) findView(R.id.tv_path);
        selectPathButton = (Button) findView(R.id.btn_select_path);
        selectPathButton.setOnClickListener(this);
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findView(R.id.tv_title);
        confirmButton = (Button) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        appLogToggle = (ToggleButton) findView(R.id.tb_app_log);
        systemLogToggle = (ToggleButton) findView(R.id.tb_system_log);
        appLogToggle.setOnCheckedChangeListener(this);
        systemLogToggle.setOnCheckedChangeListener(this);
        debugCheck = (CheckBox) findView(R.id.cb_log_d);
        debugCheck.setOnCheckedChangeListener(this);
        errorCheck = (CheckBox) findView(R.id.cb_log_e);
        errorCheck.setOnCheckedChangeListener(this);
        verboseCheck = (CheckBox) findView(R.id.cb_log_v);
        verboseCheck.setOnCheckedChangeListener(this);
        warnCheck = (CheckBox) findView(R.id.cb_log_w);
        warnCheck.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        int vId = buttonView.getId();
        if (vId == R.id.tb_app_log) {
            if (appLogToggle.isChecked()) {
                systemLogToggle.setChecked(false);
                selectedLogType = LogcatModel.ULogcat.APPLOG;
            }
            toggleChecked = b;
        } else if (vId == R.id.tb_system_log) {
            if (systemLogToggle.isChecked()) {
                appLogToggle.setChecked(false);
                selectedLogType = LogcatModel.ULogcat.SYSTEMLOG;
            }
            toggleChecked = b;
        } else if (vId == R.id.cb_log_d) {
            // When "*:d" is cached, unchecking the box removes it and rechecking does nothing.
            // When it is not cached, it is added, and warn and error are checked too, which adds
            // their strings through nested callbacks.
            if (DataManager.stringCache.contains("*:d")) {
                if (!debugCheck.isChecked()) {
                    DataManager.stringCache.remove("*:d");
                }
            } else {
                DataManager.stringCache.add("*:d");
                warnCheck.setChecked(true);
                errorCheck.setChecked(true);
            }
        } else if (vId == R.id.cb_log_v) {
            if (DataManager.stringCache.contains("*:v")) {
                if (!verboseCheck.isChecked()) {
                    DataManager.stringCache.remove("*:v");
                }
            } else {
                // Verbose also checks debug, error and warn. Debug's own callback then checks warn
                // and error again, but setChecked on a box already in that state fires no
                // callback.
                DataManager.stringCache.add("*:v");
                debugCheck.setChecked(true);
                errorCheck.setChecked(true);
                warnCheck.setChecked(true);
            }
        } else if (vId == R.id.cb_log_e) {
            if (DataManager.stringCache.contains("*:e")) {
                if (!errorCheck.isChecked()) {
                    DataManager.stringCache.remove("*:e");
                }
            } else {
                // Error is the lowest level here and checks no other box.
                DataManager.stringCache.add("*:e");
            }
        } else if (vId == R.id.cb_log_w) {
            if (DataManager.stringCache.contains("*:w")) {
                if (!warnCheck.isChecked()) {
                    DataManager.stringCache.remove("*:w");
                }
            } else {
                DataManager.stringCache.add("*:w");
                // Warn also checks error, which adds "*:e" through error's own callback if it is
                // not cached yet.
                errorCheck.setChecked(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.btn_select_path) {

        } else if (v.getId() == R.id.iv_back) {
            removeActivity(this);
        } else if (v.getId() == R.id.btn_confirm) {
            LogcatModel LogcatModel = new LogcatModel(selectedLogType, toggleChecked);
            ObserverManager.getInstance().dispatchLogcatSwitch(LogcatModel);
            finishAllActivities();
        }
    }
}
