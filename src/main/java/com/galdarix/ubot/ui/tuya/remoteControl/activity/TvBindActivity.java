/*
 * Guides the user through matching an infrared remote code set for a TV or a network box by
 * testing three keys in turn: power, then volume up, then volume down. All rule sets for the brand
 * are fetched once and grouped by the code each set gives the power key, and each distinct code is
 * one candidate the user can page through. When the user confirms a response, the step advances
 * and only the rule sets under the chosen code are regrouped by the next key, so each step narrows
 * the candidates. The step, the per-step maps, key lists and indices, currentDataBean and
 * remoteIndexNum are shared state that the click handlers, dialogs and network callbacks all read
 * and rewrite. Confirming at step 3 opens TuYaDeviceManagerActivity with the chosen remote index.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteAllRulesBean;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvBindActivity extends TitleBarActivity {
    @BindView(R.id.iv_remote_bind_func)
    ImageView bindFunc;
    @BindView(R.id.tv_remote_bind_tips)
    TextView bindTips;
    @BindView(R.id.tv_remote_bind_func_tips)
    TextView funcTips;
    @BindView(R.id.tv_remote_bind_key_tips)
    TextView keyTips;
    /**
     * Set in onCreate and cleared in finish; both network callbacks return early when it is null,
     * so no toast or dialog is shown after the screen closes.
     */
    private Context context;
    /**
     * Every step-specific branch below handles only the values 1 to 3; any other value makes them
     * do nothing.
     */
    private int step = 1;//1电源，2音量+，3音量-
    /**
     * Chooses the tip text shown here and the typeId passed on when the match is confirmed.
     */
    private boolean isTvBind = false;

    private String infraredId;
    private String deviceName;
    private String categoryId;
    private String brandId;
    private String brandName;
    /**
     * Sent with every key press and passed on when the match is confirmed; it is always re-read
     * from the first rule set of the selected group.
     */
    private String remoteIndexNum;//当前的红外索引

    private HashMap<String, List<RemoteAllRulesBean.DataBean>> effectMapOne = new HashMap<>();//所有有效的电源数据;key是所有有效的电源按键值；value是有效电源按键值对应的规则
    /**
     * Distinct power codes in first-seen order; remoteIndexOne indexes this list, so the
     * candidates at position i are effectMapOne.get(usedKeyOne.get(i)).
     */
    private List<String> usedKeyOne = new ArrayList<>();
    private int remoteIndexOne = 0;
    /**
     * Built only from the rule sets filed under the selected power code, so it is valid only while
     * remoteIndexOne is unchanged.
     */
    private HashMap<String, List<RemoteAllRulesBean.DataBean>> effectMapTwo = new HashMap<>();//所有有效的音量+数据;key是所有有效的按键值；value是有效按键值对应的规则
    private List<String> usedKeyTwo = new ArrayList<>();
    private int remoteIndexTwo = 0;
    /**
     * Built only from the rule sets filed under the selected volume-up code of step 2.
     */
    private HashMap<String, List<RemoteAllRulesBean.DataBean>> effectMapThree = new HashMap<>();//所有有效的音量-数据;key是所有有效的按键值；value是有效按键值对应的规则
    private List<String> usedKeyThree = new ArrayList<>();
    private int remoteIndexThree = 0;
    /**
     * Written only while the initial load runs, to pick the first power group.
     */
    private List<RemoteAllRulesBean.DataBean> currentDataBeans = new ArrayList<>();
    /**
     * The rule set whose key values are sent; it starts as a fresh bean so a press before the data
     * arrives reaches getRuleKey with a non-null bean.
     */
    private RemoteAllRulesBean.DataBean currentDataBean = new RemoteAllRulesBean.DataBean();

    @Override
    public void finish() {
        super.finish();
        context = null;
    }

    @Override
    public void onBackPressed() {
        if (step == 1) {
            finish();
        } else if (step == 2 || step == 3) {
            step--;
            // Restores currentDataBean and remoteIndexNum from the earlier step's selected group,
            // and clears the later step's key list so it is rebuilt on the way forward.
            reloadCurrentStep();
            updateStepView();
            // false plays the reverse animation, matching a backwards move.
            animateSwitch(false);
        }
    }

    @OnClick({R.id.iv_remote_bind_right, R.id.iv_remote_bind_left, R.id.iv_remote_bind_func})
    public void onClick(View view) {
        String code = "";
        switch (view.getId()) {
            case R.id.iv_remote_bind_right:
                // isEnd true advances the index; isBack false means that at the last candidate the
                // toast says the last set is reached, not that matching failed.
                selectRemote(false, true);
                updateStepView();
                break;
            case R.id.iv_remote_bind_left:
                // Going left steps the index back by one and reloads the first rule set of that
                // group; for example remoteIndexOne 2 becomes 1 and the bean comes from
                // effectMapOne.get(usedKeyOne.get(1)).
                if (step == 1) {
                    // At the first candidate a toast says this is already the first set, and the
                    // view is not redrawn.
                    if (remoteIndexOne == 0) {
                        showToast("已经到最前一套遥控器");
                        return;
                    } else {
                        remoteIndexOne--;

                        LogUtil.d("remote", "remoteIndexOne = " + remoteIndexOne);
                        LogUtil.d("remote", "usedKeyOne.size() = " + usedKeyOne.size());

                        String key = usedKeyOne.get(remoteIndexOne);
                        LogUtil.d("remote", "key = " + key);
                        if (TextUtils.isEmpty(key)) {
                            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                            return;
                        }
                        List<RemoteAllRulesBean.DataBean> dataBeans = effectMapOne.get(key);
                        LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
                        if (dataBeans == null || dataBeans.size() == 0) {
                            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                            return;
                        }
                        currentDataBean = dataBeans.get(0);
                        LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

                        remoteIndexNum = currentDataBean.getRemote_index();
                        LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                    }
                } else if (step == 2) {
                    if (remoteIndexTwo == 0) {
                        showToast("已经到最前一套遥控器");
                        return;
                    } else {
                        remoteIndexTwo--;

                        LogUtil.d("remote", "remoteIndexTwo = " + remoteIndexTwo);
                        LogUtil.d("remote", "usedKeyTwo.size() = " + usedKeyTwo.size());

                        String key = usedKeyTwo.get(remoteIndexTwo);
                        LogUtil.d("remote", "key = " + key);
                        if (TextUtils.isEmpty(key)) {
                            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                            return;
                        }
                        List<RemoteAllRulesBean.DataBean> dataBeans = effectMapTwo.get(key);
                        LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
                        if (dataBeans == null || dataBeans.size() == 0) {
                            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                            return;
                        }
                        currentDataBean = dataBeans.get(0);
                        LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

                        remoteIndexNum = currentDataBean.getRemote_index();
                        LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                    }
                } else if (step == 3) {
                    if (remoteIndexThree == 0) {
                        showToast("已经到最前一套遥控器");
                        return;
                    } else {
                        remoteIndexThree--;

                        LogUtil.d("remote", "remoteIndexThree = " + remoteIndexThree);
                        LogUtil.d("remote", "usedKeyTwo.size() = " + usedKeyThree.size());

                        String key = usedKeyThree.get(remoteIndexThree);
                        LogUtil.d("remote", "key = " + key);
                        if (TextUtils.isEmpty(key)) {
                            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                            return;
                        }
                        List<RemoteAllRulesBean.DataBean> dataBeans = effectMapThree.get(key);
                        LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
                        if (dataBeans == null || dataBeans.size() == 0) {
                            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                            return;
                        }
                        currentDataBean = dataBeans.get(0);
                        LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

                        remoteIndexNum = currentDataBean.getRemote_index();
                        LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                    }
                }
                // Refreshes the counter, which shows the new 1-based position.
                updateStepView();
                animateSwitch(false);
                break;
            case R.id.iv_remote_bind_func:
                // Sends the rule's key value for the key_name of the current step; an empty value
                // makes sendInfraredKey show a toast and send nothing.
                if (step == 1) {//电源
                    code = getRuleKey(currentDataBean, "power");
                    sendInfraredKey(infraredId, remoteIndexNum, code);
                } else if (step == 2) {//音量+
                    code = getRuleKey(currentDataBean, "volume_up");
                    sendInfraredKey(infraredId, remoteIndexNum, code);
                } else if (step == 3) {//音量-
                    code = getRuleKey(currentDataBean, "volume_down");
                    sendInfraredKey(infraredId, remoteIndexNum, code);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control_child_bind_layout);
        // Views must be bound before readIntentExtras, which writes bindTips.
        ButterKnife.bind(this);
        // context must be set before the load starts, or its callback would return without
        // handling the data.
        context = this;

        readIntentExtras();

        loadRemoteRules();
    }

    private void readIntentExtras() {
        // A missing string extra gives null, and a missing isTvBind gives false.
        Intent intent = getIntent();
        infraredId = intent.getStringExtra("infraredId");
        deviceName = intent.getStringExtra("deviceName");
        categoryId = intent.getStringExtra("categoryId");
        brandId = intent.getStringExtra("brandId");
        brandName = intent.getStringExtra("brandName");
        isTvBind = intent.getBooleanExtra("isTvBind", false);

        setTitleLayoutGone();

        if (isTvBind) {
            bindTips.setText("点击遥控按钮\n然后确认电视是否响应");
        } else {
            bindTips.setText("点击遥控按钮\n然后确认网络盒子是否响应");
        }
    }


    private void loadRemoteRules() {
        // Starts at step 1; until the data arrives the counter shows "(1/0)" because usedKeyOne is
        // still empty.
        step = 1;
        updateStepView();

        setTitleBarCenter("添加遥控器");
        setTitleLayoutGone();

        showLoadingDialogAndDelayCancel2(15000);
        // The callback is the only place the first-step groups are built; every later step depends
        // on them.
        ConnectService.getInstance().addRemoteWithBrand(infraredId, categoryId, brandId, new BaseCallBack<RemoteAllRulesBean>() {
            @Override
            public void onSuccess(RemoteAllRulesBean rulesBean) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }

                // A null bean or a return code other than the expected one leaves all lists empty
                // and only shows a toast.
                if (rulesBean == null || !rulesBean.getRetCode().equals("00000")) {
                    showToast("数据获取失败");
                    return;
                }

                if (rulesBean.getData() == null || rulesBean.getData().size() <= 0) {
                    showToast("未能获取到有效数据");
                    return;
                }

                // Cleared first because groupRulesByKey appends to the map and list it is given.
                effectMapOne.clear();
                usedKeyOne.clear();
                currentDataBeans.clear();

                // Example: rule sets A, B and C with power codes x, x and y give usedKeyOne [x, y]
                // and effectMapOne {x: [A, B], y: [C]}, so there are two candidates.
                groupRulesByKey(rulesBean.getData(), effectMapOne, usedKeyOne, "power");

                // Redraws the counter with the new group count, for example "(1/2)".
                updateStepView();

                // Selects the first power group and takes its first rule set as the one to send.
                if (usedKeyOne.size() > 0) {
                    String key = usedKeyOne.get(0);
                    LogUtil.d("remote", "key = " + key);
                    if (effectMapOne.containsKey(key)) {
                        currentDataBeans = effectMapOne.get(key);
                        LogUtil.d("remote", "分类 dataBeans = " + String.valueOf(currentDataBeans));
                        LogUtil.d("remote", "分类 effectMapOne = " + String.valueOf(effectMapOne));
                        if (currentDataBeans == null || currentDataBeans.size() <= 0) {
                            showToast("数据获取失败");
                            return;
                        }

                        currentDataBean = currentDataBeans.get(0);
                        remoteIndexNum = currentDataBean.getRemote_index();
                    } else {
                        showToast("数据获取失败");
                    }
                } else {
                    // No rule set had a power code, so there is nothing to test and the screen is
                    // closed.
                    finish();
                    showToast("未获取到有效数据");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
                showToast("数据获取失败");
            }
        });
    }


    /**
     * Called after step has been decremented; an index outside its list returns without changing
     * currentDataBean.
     */
    private void reloadCurrentStep() {
        if (step == 1) {
            LogUtil.d("remote", "remoteIndexOne = " + remoteIndexOne);
            LogUtil.d("remote", "usedKeyOne.size() = " + usedKeyOne.size());

            if (remoteIndexOne < 0 || remoteIndexOne >= usedKeyOne.size()) {
                return;
            }
            // Emptying usedKeyTwo makes selectRemote regroup step 2 from the current power group
            // on the next forward move, resetting remoteIndexTwo to 0.
            usedKeyTwo.clear();

            String key = usedKeyOne.get(remoteIndexOne);
            LogUtil.d("remote", "key = " + key);
            if (TextUtils.isEmpty(key)) {
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                return;
            }
            List<RemoteAllRulesBean.DataBean> dataBeans = effectMapOne.get(key);
            LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
            if (dataBeans == null || dataBeans.size() == 0) {
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                return;
            }
            currentDataBean = dataBeans.get(0);
            LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

            remoteIndexNum = currentDataBean.getRemote_index();
            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
        } else if (step == 2) {
            if (remoteIndexTwo < 0 || remoteIndexTwo >= usedKeyTwo.size()) {
                return;
            }
            // Likewise forces step 3 to be regrouped from the current volume-up group.
            usedKeyThree.clear();

            LogUtil.d("remote", "remoteIndexTwo = " + remoteIndexTwo);
            LogUtil.d("remote", "usedKeyTwo.size() = " + usedKeyTwo.size());

            String key = usedKeyTwo.get(remoteIndexTwo);
            LogUtil.d("remote", "key = " + key);
            if (TextUtils.isEmpty(key)) {
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                return;
            }
            List<RemoteAllRulesBean.DataBean> dataBeans = effectMapTwo.get(key);
            LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
            if (dataBeans == null || dataBeans.size() == 0) {
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                return;
            }
            currentDataBean = dataBeans.get(0);
            LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

            remoteIndexNum = currentDataBean.getRemote_index();
            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
        }
    }

    /**
     * 展示数据是否有按键响应对话框
     */
    private void showResponseDialog() {
        // The user answers after each successful send: yes moves forward, no tries the next
        // candidate in the same step.
        DialogUtil.showYesNoDialog(this, "是否有响应？",
                v -> {
                    // Only at the last step does a yes finish the match; this activity stays open
                    // under the new screen.
                    if (step == 3) {
                        Intent intent = new Intent(this, TuYaDeviceManagerActivity.class);
                        if (isTvBind) {
                            // The typeId value depends only on isTvBind.
                            intent.putExtra("typeId", "1111");
                        } else {
                            intent.putExtra("typeId", "1117");
                        }
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("from", 0);
                        intent.putExtra("infraredId", infraredId);
                        intent.putExtra("categoryId", categoryId);
                        intent.putExtra("brandId", brandId);
                        intent.putExtra("brandName", brandName);
                        intent.putExtra("remoteIndexNum", remoteIndexNum);
                        intent.putExtra("remoteId", "");
                        startActivity(intent);
                    } else {
                        // Moves to the next step; selectRemote with isEnd false builds that step's
                        // groups and selects index 0 without advancing.
                        step++;
                        selectRemote(false, false);
                        updateStepView();
                        animateSwitch(true);
                    }
                }, v -> {
                    // Tries the next candidate; at the last one the toast suggests the custom
                    // learning function because matching failed.
                    selectRemote(true, true);
                    updateStepView();
                });
    }

    /**
     * The counter is the 1-based index over the group count; for example remoteIndexTwo 0 with
     * three volume-up codes shows "(1/3)".
     */
    private void updateStepView() {
        LogUtil.d("remote", "currentStep = " + step);
        if (step == 1) {
            keyTips.setText("测试按键(" + (remoteIndexOne + 1) + "/" + usedKeyOne.size() + ")");
            bindFunc.setImageResource(R.drawable.remote_dianyuan);
            funcTips.setText("电源");
        } else if (step == 2) {
            keyTips.setText("测试按键(" + (remoteIndexTwo + 1) + "/" + usedKeyTwo.size() + ")");
            bindFunc.setImageResource(R.drawable.yaokong_void_jia);
            funcTips.setText("音量+");
        } else if (step == 3) {
            keyTips.setText("测试按键(" + (remoteIndexThree + 1) + "/" + usedKeyThree.size() + ")");
            bindFunc.setImageResource(R.drawable.yaokong_void_jian);
            funcTips.setText("音量-");
        }
    }

    /**
     * Returns the key field, not the code field, of the first rule whose key_name matches, or an
     * empty string when nothing matches; the key field is what gets sent.
     */
    private String getRuleKey(RemoteAllRulesBean.DataBean rulesBean, String keyName) {
        String key = "";
        if (rulesBean == null || rulesBean.getRules() == null || rulesBean.getRules().size() == 0) {
            return key;
        }

        for (int i = 0; i < rulesBean.getRules().size(); i++) {
            if (keyName.equals(rulesBean.getRules().get(i).getKey_name())) {
                key = rulesBean.getRules().get(i).getKey();
                return key;
            }
        }

        return key;
    }

    /**
     * @param isBack true已到最后一套时提示匹配失败；false提示已经到最后一套遥控器
     * @param isEnd  true切换到下一套遥控器
     */
    private void selectRemote(boolean isBack, boolean isEnd) {
        if (step == 1) {
            if (isEnd) {
                // With three groups, index 2 is the last (2 >= 3 - 1), so it returns with a toast
                // and nothing changes.
                if (remoteIndexOne >= usedKeyOne.size() - 1) {//已经到最后一个了，不能再切换
                    if (isBack) {
                        showToast("匹配失败，请尝试自定义学习功能");
                    } else {
                        showToast("已经到最后一套遥控器");
                    }
                    return;
                }
                remoteIndexOne++;
            }
            // Plays before the lookup, and is reached even when isEnd is false.
            animateSwitch(true);
            LogUtil.d("remote", "remoteIndexOne = " + remoteIndexOne + " usedKeyOne = " + usedKeyOne.size());

            currentDataBean = effectMapOne.get(usedKeyOne.get(remoteIndexOne)).get(0);
            LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

            remoteIndexNum = currentDataBean.getRemote_index();
            // A different power group makes the later-step groups stale, so they are emptied and
            // rebuilt from the new group.
            usedKeyTwo.clear();
            usedKeyThree.clear();
            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
        } else if (step == 2) {
            // Without power groups there is nothing to narrow, so step 2 cannot start.
            if (effectMapOne.size() == 0 || usedKeyOne.size() == 0) {
                if (isBack) {
                    showToast("匹配失败，请尝试自定义学习功能");
                } else {
                    showToast("已经到最后一套遥控器");
                }
                return;
            }

            // The step 2 groups are built only when empty, from the rule sets under the selected
            // power code and keyed by their volume-up code.
            if (usedKeyTwo.size() == 0) {
                effectMapTwo.clear();
                usedKeyTwo.clear();
                remoteIndexTwo = 0;

                String key = usedKeyOne.get(remoteIndexOne);
                LogUtil.d("remote", "key = " + key);
                if (TextUtils.isEmpty(key)) {
                    LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                    return;
                }
                LogUtil.d("remote", "effectMapOne = " + effectMapOne.toString());
                List<RemoteAllRulesBean.DataBean> dataBeans = effectMapOne.get(key);
                LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
                if (dataBeans == null || dataBeans.size() == 0) {
                    LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                    return;
                }

                groupRulesByKey(effectMapOne.get(usedKeyOne.get(remoteIndexOne)), effectMapTwo, usedKeyTwo, "volume_up");//按键数据分类
            }

            LogUtil.d("remote", "remoteIndexTwo = " + remoteIndexTwo + " usedKeyTwo = " + usedKeyTwo.size());

            // When called from a confirmation, isEnd is false, so index 0 stays selected.
            if (isEnd) {
                if (remoteIndexTwo >= usedKeyTwo.size() - 1) {//已经到最后一个了，不能再切换
                    if (isBack) {
                        showToast("匹配失败，请尝试自定义学习功能");
                    } else {
                        showToast("已经到最后一套遥控器");
                    }
                    return;
                }
                remoteIndexTwo++;
            }

            // If no rule set in the power group has a volume-up code, it returns here and
            // currentDataBean still holds the step 1 choice.
            if (usedKeyTwo.size() <= 0) {
                return;
            }

            String key = usedKeyTwo.get(remoteIndexTwo);
            LogUtil.d("remote", "key = " + key);
            if (TextUtils.isEmpty(key)) {
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                return;
            }

            if (effectMapTwo.size() <= 0) {
                return;
            }
            List<RemoteAllRulesBean.DataBean> dataBeans = effectMapTwo.get(key);
            LogUtil.d("remote", "dataBeans.size() = " + dataBeans.size());
            if (dataBeans == null || dataBeans.size() == 0) {
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                return;
            }
            currentDataBean = dataBeans.get(0);

            animateSwitch(true);
            currentDataBean = effectMapTwo.get(usedKeyTwo.get(remoteIndexTwo)).get(0);
            LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

            remoteIndexNum = currentDataBean.getRemote_index();
            // A new volume-up group makes the step 3 groups stale.
            usedKeyThree.clear();

            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
        } else if (step == 3) {
            // Step 3 needs step 2 groups to narrow from.
            if (effectMapTwo.size() == 0 || usedKeyTwo.size() == 0) {
                if (isBack) {
                    showToast("匹配失败，请尝试自定义学习功能");
                } else {
                    showToast("已经到最后一套遥控器");
                }
                return;
            }

            // Built only when empty, from the rule sets under the selected volume-up code and
            // keyed by their volume-down code.
            if (usedKeyThree.size() == 0) {
                effectMapThree.clear();
                usedKeyThree.clear();
                remoteIndexThree = 0;
                groupRulesByKey(effectMapTwo.get(usedKeyTwo.get(remoteIndexTwo)), effectMapThree, usedKeyThree, "volume_down");//按键数据分类
            }

            LogUtil.d("remote", "remoteIndexThree = " + remoteIndexThree + " usedKeyThree = " + usedKeyThree.size());

            if (isEnd) {
                if (remoteIndexThree >= usedKeyThree.size() - 1) {//已经到最后一个了，不能再切换
                    if (isBack) {
                        showToast("匹配失败，请尝试自定义学习功能");
                    } else {
                        showToast("已经到最后一套遥控器");
                    }
                    return;
                }
                remoteIndexThree++;
            }

            // No volume-down code in the group leaves currentDataBean as it was at step 2.
            if (usedKeyThree.size() <= 0) {
                return;
            }

            animateSwitch(true);
            currentDataBean = effectMapThree.get(usedKeyThree.get(remoteIndexThree)).get(0);
            LogUtil.d("remote", "dataBean =" + currentDataBean.toString());

            remoteIndexNum = currentDataBean.getRemote_index();
            LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
        }
    }

    /**
     * true plays push_left_out and then push_right_in; false plays push_right_out and then
     * push_left_in.
     */
    private void animateSwitch(boolean isRightClick) {
        Animation leftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        Animation leftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        Animation rightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        Animation rightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);

        if (isRightClick) {
            bindFunc.startAnimation(leftOut);
        } else {
            bindFunc.startAnimation(rightOut);
        }

        // With fill-after off, the view is not left at the end transform of each half.
        leftOut.setFillAfter(false);
        leftIn.setFillAfter(false);
        rightIn.setFillAfter(false);
        rightOut.setFillAfter(false);
        // Each outgoing half starts its matching incoming half when it ends, giving a slide out
        // and back in.
        leftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bindFunc.startAnimation(rightIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rightOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bindFunc.startAnimation(leftIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same search as getRuleKey but returns the code field; codes are used for grouping, while key
     * values are used for sending.
     */
    private String getRuleCode(RemoteAllRulesBean.DataBean rulesBean, String keyName) {
        String code = "";
        if (rulesBean == null || rulesBean.getRules() == null || rulesBean.getRules().size() == 0) {
            return code;
        }

        for (int i = 0; i < rulesBean.getRules().size(); i++) {
            if (keyName.equals(rulesBean.getRules().get(i).getKey_name())) {
                code = rulesBean.getRules().get(i).getCode();
                return code;
            }
        }

        return code;
    }


    private void sendInfraredKey(String infraredId, String remoteIndexNum, String key) {
        // An empty key means the rule set has no entry for this step, so no request is made.
        if (StringUtil.isEmpty(key)) {
            showToast("数据获取失败");
            return;
        }

        // Auto-cancels after 30000 ms. Only a successful send asks the user whether the device
        // responded. A failure dismisses the dialog and shows a toast.
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().sendInfraredKey(infraredId, remoteIndexNum, key, new BaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                cancelProgressDialog();
                // The send may finish after the screen has closed, so the dialog is skipped then.
                if (context == null) {
                    return;
                }

                showResponseDialog();
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
                showToast("发送失败，请重试");
            }
        });
    }

    /**
     * 将规则按指定的按键分类
     *
     * @param beans     待分类的数据
     * @param effectMap 分类后的数据
     * @param usedKey   按键key
     */
    private void groupRulesByKey(List<RemoteAllRulesBean.DataBean> beans, HashMap<String, List<RemoteAllRulesBean.DataBean>> effectMap, List<String> usedKey, String keyName) {
        for (RemoteAllRulesBean.DataBean rulesBean : beans) {
            String code = getRuleCode(rulesBean, keyName);
            if (TextUtils.isEmpty(code)) {
                continue;
            }
            // A fresh list is used only for a new code; for a code already present, the stored
            // list is extended and put back.
            List<RemoteAllRulesBean.DataBean> effect = new ArrayList<>();
            if (effectMap.containsKey(code)) {
                effect = effectMap.get(code);
            } else {
                usedKey.add(code);
            }
            effect.add(rulesBean);
            effectMap.put(code, effect);
        }
        LogUtil.d("remote", "usedKey = " + usedKey.toString());
        LogUtil.d("remote", "effectMap = " + effectMap.toString());
    }
}
