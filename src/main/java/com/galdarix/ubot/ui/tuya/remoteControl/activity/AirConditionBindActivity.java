/*
 * Walks the user through testing candidate air-conditioner remote code sets for a brand, one set
 * at a time, in three steps: power on, cooling, then power off. onCreate reads the intent extras
 * and requests the list of code sets. Each tap on the function icon sends the current step's key
 * for the selected set, and a successful send asks whether the unit responded. A positive answer
 * moves to the next step and, after step 3, opens the device manager with the chosen index; a
 * negative one restarts at step 1 on the next set. currentIndex is a 1-based position into
 * dataList, and remoteIndexNum holds the index string of that entry.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteIndexBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SendAirKeyResultBean;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 空调空调-功能绑定
 */
public class AirConditionBindActivity extends TitleBarActivity {
    /**
     * Shows the selected set's position as "(current/total)"; refreshStepUi writes it.
     */
    @BindView(R.id.tv_remote_bind_key_tips)
    TextView keyTips;
    /**
     * Shows the current step's key and, when tapped, sends it; animateSwitch slides this view when
     * the step or set changes.
     */
    @BindView(R.id.iv_remote_bind_func)
    ImageView bindFunc;
    @BindView(R.id.tv_remote_bind_func_tips)
    TextView funcTips;

    /**
     * Set in onCreate and cleared in finish; every network callback returns early on null so it
     * does no UI work after the screen has finished.
     */
    private Context context;

    private String infraredId;
    private String brandName;
    private String categoryId;
    private String brandId;

    /**
     * Index string sent with every key; taken from dataList on load and on left/right navigation,
     * or "0" when the server returned no entries.
     */
    private String remoteIndexNum;

    /**
     * 1-电源开
     * 2-制冷
     * 3-电源关
     */
    private int currentStep = 1;
    /**
     * Candidate code sets from addRemoteWithBrand, in server order.
     */
    private List<RemoteIndexBean.DataBean> dataList = new ArrayList<>();
    /**
     * Entry shown is dataList.get(currentIndex - 1); with 3 entries the value ranges 1..3, and
     * navigation stops at either end.
     */
    private int currentIndex = 1;
    /**
     * Shared callback for the step-2 cooling command; like sendAirKey's callback, success leads to
     * the "did it respond" prompt.
     */
    BaseCallBack remoteCallBack = new BaseCallBack() {
        @Override
        public void onFailure(int requestCode, IOException exception) {
            cancelProgressDialog();
            if (context == null) {
                return;
            }
            showToast("发送失败，请重试");
        }

        @Override
        public void onSuccess(Object o) {
            cancelProgressDialog();
            if (context == null) {
                return;
            }
            showResponsePrompt();
        }
    };
    /**
     * Sent as strings with the step-2 cooling command; nothing in this class changes them.
     */
    private int temperature = 26;
    private int fanSpeed = 1;

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish so callbacks arriving later see null and skip their UI work.
        context = null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the test: from step 2 or 3 it returns one step with a rightward
        // slide, and only step 1 closes the screen.
        if (currentStep == 1) {
            finish();
        } else if (currentStep == 2 || currentStep == 3) {
            currentStep--;
            refreshStepUi();
            animateSwitch(false);
        }
    }

    @OnClick({R.id.iv_remote_bind_left, R.id.iv_remote_bind_right, R.id.iv_remote_bind_func})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_remote_bind_left:
                // 查看上一套遥控器
                if (dataList.size() == 0) {
                    showToast("没有有效数据");
                    return;
                }
                // Position 1 is the first set, so there is nothing earlier to show.
                if (currentIndex == 1) {
                    showToast("已经到最前一套遥控器");
                    return;
                }

                // Moving to an earlier set restarts testing at power-on.
                currentIndex--;
                currentStep = 1;
                refreshStepUi();
                animateSwitch(false);

                // Subtract 1 to turn the 1-based position into a list index.
                remoteIndexNum = dataList.get(currentIndex - 1).getRemote_index();
                LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                break;
            case R.id.iv_remote_bind_right:
                // 查看下一套遥控器
                currentStep = 1;
                // False selects the "last set" message at the end of the list instead of the
                // match-failed one.
                showNextRemote(false);
                refreshStepUi();
                break;
            case R.id.iv_remote_bind_func:
                // 发送当前步骤的按键
                if (dataList.size() == 0) {
                    showToast("没有有效数据");
                    return;
                }
                switch (currentStep) {
                    case 1:
                        // Steps 1 and 3 send the power key through addInfraredRemoteIndex, "1" for
                        // on and "0" for off; step 2 sends a command with temperature and fan
                        // speed instead.
                        sendAirKey(infraredId, "", remoteIndexNum, String.valueOf(1));
                        break;
                    case 2:
                        sendInfraredCommand(infraredId, "", remoteIndexNum, String.valueOf(0), String.valueOf(temperature), String.valueOf(fanSpeed));
                        break;
                    case 3:
                        sendAirKey(infraredId, "", remoteIndexNum, String.valueOf(0));
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_control_child_bind_layout);
        ButterKnife.bind(this);
        // Set before loading so the load callback passes its null check.
        context = this;
        readIntentExtras();
        loadRemoteIndexes();
    }

    private void readIntentExtras() {
        infraredId = getIntent().getStringExtra("infraredId");
        getIntent().getStringExtra("deviceName");
        categoryId = getIntent().getStringExtra("categoryId");
        brandId = getIntent().getStringExtra("brandId");
        brandName = getIntent().getStringExtra("brandName");
    }

    /**
     * 加载综合接口信息
     */
    private void loadRemoteIndexes() {
        // Draws step 1 before data arrives, so the tip first reads "(1/0)".
        currentStep = 1;
        refreshStepUi();
        setTitleBarCenter("添加遥控器");
        setTitleLayoutGone();

        // The dialog cancels itself after 15000 ms if no callback arrives first.
        showProgressDialogAndDelayCancel(15000);
        ConnectService.getInstance().addRemoteWithBrand(infraredId, categoryId, brandId, new BaseCallBack<RemoteIndexBean>() {
            @Override
            public void onSuccess(RemoteIndexBean remoteIndexBean) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
                // A null result or a retCode other than "00000" leaves dataList empty, so the
                // left, right and function handlers then report no valid data.
                if (remoteIndexBean == null || !remoteIndexBean.getRetCode().equals("00000")) {
                    return;
                }
                if (remoteIndexBean.getData() == null || remoteIndexBean.getData().size() <= 0) {
                    // No entries: only remoteIndexNum changes, and dataList keeps its contents.
                    remoteIndexNum = "0";
                } else {
                    dataList.clear();
                    dataList.addAll(remoteIndexBean.getData());
                    // Selects the first entry, matching currentIndex at 1.
                    remoteIndexNum = dataList.get(0).getRemote_index();
                    LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
                    refreshStepUi();
                }

            }

            @Override
            public void onFailure(int requestCode, IOException exception) {
                cancelProgressDialog();
                showToast("未能获取到有效数据");
                if (context == null) {
                    return;
                }
            }
        });
    }

    /**
     * 显示响应提示-是否有响应
     */
    private void showResponsePrompt() {
        // The first handler treats the key as working and advances; the second treats the set as
        // not matching and moves on.
        DialogUtil.showConfirmDialog(this, "是否有响应？",
                (view) -> {
                    switch (currentStep) {
                        // A response at step 3 means all three keys worked, so the device manager
                        // opens with the selected index and fixed type and name extras.
                        case 3:
                            Intent intent = new Intent(AirConditionBindActivity.this, TuYaDeviceManagerActivity.class);
                            intent.putExtra("typeId", "1112");
                            intent.putExtra("deviceName", "空调");
                            intent.putExtra("from", 0);
                            intent.putExtra("infraredId", infraredId);
                            intent.putExtra("categoryId", categoryId);
                            intent.putExtra("brandId", brandId);
                            intent.putExtra("brandName", brandName);
                            intent.putExtra("remoteIndexNum", remoteIndexNum);
                            intent.putExtra("remoteId", "");
                            startActivity(intent);
                            break;
                        default:
                            // Steps 1 and 2 advance; for example, a response at step 2 moves to
                            // step 3 and the icon shows power off.
                            currentStep++;
                            refreshStepUi();
                            animateSwitch(true);
                            break;
                    }
                },
                (view) -> {
                    // Step resets to 1 even when showNextRemote stops at the last set and only
                    // shows its toast.
                    currentStep = 1;
                    showNextRemote(true);
                    refreshStepUi();
                });
    }

    /**
     * 显示下一套按钮
     *
     * @param isHaveTry 是否是还可以继续尝试-true则显示添加失败，显示自定义学习功能
     */
    private void showNextRemote(boolean isHaveTry) {
        LogUtil.d("remote", "nextIndex  isHaveTry = " + isHaveTry);
        if (dataList.size() == 0) {
            showToast("没有有效数据");
            return;
        }
        // At the end of the list the index stays put, and isHaveTry picks between the match-failed
        // and last-set messages.
        if (currentIndex == dataList.size()) {
            if (isHaveTry) {
                showToast("匹配失败，请尝试自定义学习功能");
            } else {
                showToast("已经到最后一套遥控器");
            }
            return;
        }
        // Advances before the lookup below, so currentIndex - 1 addresses the new entry.
        currentIndex++;

        remoteIndexNum = dataList.get(currentIndex - 1).getRemote_index();
        LogUtil.d("remote", "remoteIndexNum = " + remoteIndexNum);
        animateSwitch(true);
    }

    /**
     * 刷新UI
     */
    private void refreshStepUi() {
        LogUtil.d("remote", "currentStep = " + currentStep);
        // For example, the second of five sets shows "(2/5)".
        keyTips.setText("测试按键(" + currentIndex + "/" + dataList.size() + ")");
        switch (currentStep) {
            case 1:
                bindFunc.setImageResource(R.drawable.remote_dianyuan);
                funcTips.setText("电源开");
                break;
            case 2:
                bindFunc.setImageResource(R.drawable.yaokong_zhileng);
                funcTips.setText("制冷");
                break;
            case 3:
                bindFunc.setImageResource(R.drawable.remote_dianyuan);
                funcTips.setText("电源关");
                break;
        }
    }

    /**
     * 动画切换
     *
     * @param toLeft 向左向右
     */
    private void animateSwitch(boolean toLeft) {
        // Each switch plays an out animation, and its listener then starts the in animation from
        // the opposite side: true plays push_left_out then push_right_in, false plays
        // push_right_out then push_left_in.
        Animation animLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        Animation animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);

        Animation animLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        Animation animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        if (toLeft) {
            bindFunc.startAnimation(animLeftOut);
        } else {
            bindFunc.startAnimation(animRightOut);
        }
        // With fillAfter off, the icon returns to its laid-out position after each half instead of
        // staying where the animation ended.
        animLeftOut.setFillAfter(false);
        animLeftIn.setFillAfter(false);
        animRightIn.setFillAfter(false);
        animRightOut.setFillAfter(false);
        animLeftOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bindFunc.startAnimation(animRightIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animRightOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bindFunc.startAnimation(animLeftIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }


    private void sendInfraredCommand(String infraredId, String deviceId, String remoteIndexNum, String key, String temperature, String fanSpeed) {
        // Sending can take longer than loading, so this dialog waits up to 30000 ms.
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().sendInfraredCommand(
                infraredId,
                StringUtil.isEmpty(deviceId) ? "" : deviceId,
                remoteIndexNum,
                key,
                temperature,
                fanSpeed,
                remoteCallBack);
    }

    /**
     * 修改电源
     */
    private void sendAirKey(String infraredId, String deviceId, String remoteIndexNum, String key) {
        showProgressDialogAndDelayCancel(30000);
        // Sends the power key for the selected set; success opens the response prompt.
        ConnectService.getInstance().addInfraredRemoteIndex(
                infraredId,
                StringUtil.isEmpty(deviceId) ? "" : deviceId,
                remoteIndexNum,
                key,
                new BaseCallBack<SendAirKeyResultBean>() {
                    @Override
                    public void onSuccess(SendAirKeyResultBean sendAirKeyResultBean) {
                        cancelProgressDialog();
                        if (context == null) {
                            return;
                        }
                        showResponsePrompt();
                    }

                    @Override
                    public void onFailure(int requestCode, IOException exception) {
                        cancelProgressDialog();
                        if (context == null) {
                            return;
                        }
                        showToast("发送失败，请重试");
                    }
                });

    }

}
