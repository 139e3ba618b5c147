/*
 * Shows the developer tools the user has chosen as a list and routes each tap to that tool's
 * screen, or to a cache clear. initData depends on the views that initView assigns. It reads the
 * full item list into configItems and a filtered list into savedConfigItems, then shows the
 * filtered list. The config dialog edits configItems through a checkbox adapter. Confirming the
 * dialog writes the whole list back as JSON under the "configItem" key, rereads the filtered list
 * and refreshes the main adapter. When no config JSON is stored, nothing is loaded.
 */
package com.galdarix.dev.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galdarix.dev.R;
import com.galdarix.dev.adapter.ConfigItemAdapter;
import com.galdarix.dev.adapter.ConfigItemSettingAdapter;
import com.galdarix.dev.common.BaseActivity;
import com.galdarix.dev.common.utils.DataManager;
import com.galdarix.dev.common.utils.SP;
import com.galdarix.dev.model.ConfigItemModel;
import com.welvarex.sydialoglib.IDialog;
import com.welvarex.sydialoglib.SYDialog;

import java.util.ArrayList;

/**
 * @desc 开发组件
 */
public class DevComponentActivity extends BaseActivity implements ConfigItemAdapter.OnItemClickListener {

    private RecyclerView configItemList;

    private ImageView backButton;

    private TextView editView;

    /**
     * Filtered list that DataManager returns for the "configItem" key. It backs the main list and
     * is replaced after each dialog confirm.
     */
    private ConfigItemModel savedConfigItems;
    /**
     * Full parsed item list. The dialog adapter is built from it, and applyConfigItems rewrites
     * its isbind flags before saving it.
     */
    private ConfigItemModel configItems;
    private ConfigItemAdapter configItemAdapter;

    /**
     * 清除缓存，5秒后提示清理完毕
     */
    private void isFastClick() {
        Toast.makeText(this, "缓存清理中,请耐心等待..", Toast.LENGTH_SHORT).show();
        // The completion toast below is scheduled 5000 ms after clearCache returns. It waits on no
        // signal from DataManager.
        DataManager.clearCache(this);
        // new Handler() binds to the looper of the calling thread, which is the UI thread for a
        // click, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DevComponentActivity.this, "缓存已清理完毕", Toast.LENGTH_SHORT).show();
            }
        }, 5000);
    }

    /**
     * 设置配置项
     */
    private void showConfigDialog() {
        // Builds a centered dialog from dialog_config at 90% of screen width. Closing it with back
        // or an outside tap never reaches applyConfigItems, so nothing is saved that way.
        new SYDialog.Builder(this)
                .setDialogView(R.layout.dialog_config)
                .setAnimStyle(R.style.translate_style)
                .setScreenWidthP(0.9f)
                .setGravity(Gravity.CENTER)
                .setCancelableOutSide(true)
                .setCancelable(true)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog iDialog, View view, int i) {
                        RecyclerView rl_config_item = (RecyclerView) view.findViewById(R.id.rl_config_item);
                        rl_config_item.setLayoutManager(new LinearLayoutManager(DevComponentActivity.this));
                        // The positions this adapter reports are later used as indices into
                        // configItems.getConfigItem() by applyConfigItems.
                        ConfigItemSettingAdapter adapter = new ConfigItemSettingAdapter(DevComponentActivity.this, configItems.getConfigItem());
                        rl_config_item.setAdapter(adapter);

                        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ArrayList<Integer> closePositions = adapter.getCheckedPositions();
                                // applyConfigItems also dismisses the dialog once the new
                                // selection is stored.
                                applyConfigItems(closePositions, iDialog);
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void initData() {
        // With no stored config JSON, the method returns before any layout manager or adapter is
        // set. The list stays empty and configItemAdapter stays null.
        if (TextUtils.isEmpty(DataManager.getConfigItemJson())) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        configItemList.setLayoutManager(layoutManager);
        configItems = DataManager.parseConfigItem();
        // The main list shows this filtered list, not configItems. Item taps arrive in onClickTag
        // as a tag string.
        savedConfigItems = DataManager.getFilteredConfig("configItem");
        configItemAdapter = new ConfigItemAdapter(this, savedConfigItems.getConfigItem());
        configItemAdapter.setOnItemClickListener(this);
        configItemList.setAdapter(configItemAdapter);


        // When the "dev" preference isFirstConfigItem is true, the selection dialog opens as soon
        // as the data is loaded.
        if (SP.getInstance("dev", this).getBoolean("isFirstConfigItem")) {
            showConfigDialog();
        }
    }

    @Override
    public void initView() {
        configItemList = (RecyclerView) findView(R.id.rl_config_item);
        backButton = (ImageView) findView(R.id.iv_back);
        backButton.setOnClickListener(this);
        editView = (TextView) findView(R.id.tv_edit);
        editView.setOnClickListener(this);

    }


    @Override
    public void onClickTag(String tag) {
        // Tags not listed below fall through and do nothing. "clear_cache" runs the cache clear
        // instead of opening a screen.
        switch (tag) {
            case "device":   //设备列表
                openActivity(DeviceActivity.class);
                break;
            case "environment":
                openActivity(EnvironmentActivity.class);
                break;
            case "logcat":   //日志输出
                openActivity(LogcatActivity.class);
                break;
            case "httprequest":  //接口请求日志
                openActivity(NetworkRequestLogsActivity.class);
                break;
            case "clear_cache":      //清除缓存
                isFastClick();
                break;
            case "version":   //版本信息
                openActivity(VersionInforActivity.class);
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_back) {
            removeActivity(this);
        } else if (v.getId() == R.id.tv_edit) {
            // Uses the same guard as initData: without config JSON, configItems was never loaded,
            // so the dialog is not opened.
            if (TextUtils.isEmpty(DataManager.getConfigItemJson())) {
                return;
            }
            showConfigDialog();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_component;
    }

    /**
     * Marks the item at index i as bound when i is in closePositions, and unbound otherwise. For
     * example, 3 items with closePositions [0, 2] become true, false, true. contains scans the
     * list, so the loop costs items times checked positions.
     */
    private void applyConfigItems(ArrayList<Integer> closePositions, IDialog iDialog) {
        for (int i = 0; i < configItems.getConfigItem().size(); i++) {
            if (closePositions.contains(i)) {
                configItems.getConfigItem().get(i).setIsbind(true);
            } else {
                configItems.getConfigItem().get(i).setIsbind(false);
            }
        }

        // Saves every item, checked or not, as JSON, then rereads the filtered list. The main
        // screen then shows only what getFilteredConfig returns for the new data.
        DataManager.getInstance().updateConfig(new Gson().toJson(configItems), "configItem");
        savedConfigItems = DataManager.getFilteredConfig("configItem");
        configItemAdapter.setData(savedConfigItems.getConfigItem());
        iDialog.dismiss();
    }
}
