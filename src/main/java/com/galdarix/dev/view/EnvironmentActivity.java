/*
 * Lets the user pick a server environment from a radio group and broadcasts the choice. Each check
 * change maps the checked radio id to an EnvironmentModel.UEnvironment, kept in
 * selectedEnvironment. The commit button wraps that value in an EnvironmentModel, passes it to
 * ObserverManager's dispatchEnvironmentSelect and finishes all activities.
 */
package com.galdarix.dev.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.common.utils.ObserverManager;
import com.galdarix.dev.model.EnvironmentModel;

/**
 * @desc 环境切换
 */
public class EnvironmentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView titleView;

    private Button commitButton;

    private ImageView backButton;

    private RadioGroup environmentGroup;

    private RadioButton productionRadio;

    /**
     * Defaults to PRODUCTION, which matches the production radio that initView checks.
     */
    private EnvironmentModel.UEnvironment selectedEnvironment = EnvironmentModel.UEnvironment.PRODUCTION;

    @Override
    public int getLayoutId() {
        return R.layout.activity_environment;
    }

    @Override
    public void initData() {
        titleView.setText("环境切换");
    }

    @Override
    public void initView() {

        productionRadio = (RadioButton) findView(R.id.rb_production);
        RadioButton acceptanceRadio = (RadioButton) findView(R.id.rb_acceptance);
        RadioButton standardProductionRadio = (RadioButton) findView(R.id.rb_standard_production);
        environmentGroup = (RadioGroup) findView(R.id.rg_environment);
        titleView = (TextView) findView(R.id.tv_title);
        commitButton = (Button) findView(R.id.btn_commit);
        backButton = (ImageView) findView(R.id.iv_back);

        commitButton.setOnClickListener(this);
        environmentGroup.setOnCheckedChangeListener(this);

        // Runs after the group listener is attached. If the radio was not already checked,
        // onCheckedChanged fires and sets selectedEnvironment to PRODUCTION.
        productionRadio.setChecked(true);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        selectedEnvironment = resolveEnvironment(checkedId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            removeActivity(this);
        } else if (vId == R.id.btn_commit) {
            // A new model is built from the latest selection on each commit.
            EnvironmentModel environmentModel = new EnvironmentModel(selectedEnvironment);
            ObserverManager.getInstance().dispatchEnvironmentSelect(environmentModel);
            finishAllActivities();
        }
    }

    /**
     * The acceptance radio maps to DEVELOP and the standard production radio to PRE_PRODUCTION.
     * Production and any other id, including -1 when the group is cleared, give PRODUCTION.
     */
    private EnvironmentModel.UEnvironment resolveEnvironment(int checkedId) {

        EnvironmentModel.UEnvironment selectedEnvironment;
        if (checkedId == R.id.rb_production) {
            selectedEnvironment = EnvironmentModel.UEnvironment.PRODUCTION;
        } else if (checkedId == R.id.rb_acceptance) {
            selectedEnvironment = EnvironmentModel.UEnvironment.DEVELOP;
        } else if (checkedId == R.id.rb_standard_production) {
            selectedEnvironment = EnvironmentModel.UEnvironment.PRE_PRODUCTION;
        } else {
            selectedEnvironment = EnvironmentModel.UEnvironment.PRODUCTION;
        }
        return selectedEnvironment;
    }
}
