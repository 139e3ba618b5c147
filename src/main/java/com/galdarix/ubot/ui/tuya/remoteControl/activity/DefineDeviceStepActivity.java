/*
 * Walks the user through teaching custom infrared codes to the remote identified by the
 * "infraredId" extra, naming each one and saving the list to the server. The int step drives which
 * panels are visible: next step moves from 1 to 2, and at 2 startLearning asks the server to enter
 * learning mode. Success moves to step 3, which starts a 30-second countdown and fetchLearnedCode
 * polling. A code that arrives opens the name dialog (step 4), and confirming it appends to
 * learningCodes and shows the list (step 5), from where continue restarts learning and save posts
 * every code through saveLearnedCodes. step, learning, countdown and timer are shared by these
 * callbacks, the countdown ticks and handleBack, which walks the same states backwards.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.bean.TuyaDeviceLearnsBean;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.DefineDeviceNameListAdapter;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearnedCodeReturnBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearningCodeReturnBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearningCodeSaveBean;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DefineDeviceStepActivity extends TitleBarActivity {

    /**
     * Looked up in loadIntentData from the application's device map by infraredId; startLearning
     * reads isOnline on it before any request.
     */
    private UpDevice upDevice;

    @BindView(R.id.rl_define_device_step_one)
    RelativeLayout stepOne;
    @BindView(R.id.tv_define_device_step_two_tips)
    TextView stepTwoTips;
    @BindView(R.id.rl_define_device_step_three)
    RelativeLayout stepThree;
    @BindView(R.id.tv_define_device_step_three_tips)
    TextView stepThreeTips;
    @BindView(R.id.rl_define_device_step_five)
    RelativeLayout stepFive;
    @BindView(R.id.ll_define_device_next_step)
    LinearLayout llNextStep;
    @BindView(R.id.btn_define_device_next_step)
    Button nextStep;
    @BindView(R.id.rl_define_device_name_list)
    RecyclerView nameList;

    /**
     * Codes learned in this session, in the order they were confirmed. The adapter is built on
     * this same list instance, so each change needs notifyDataSetChanged. saveLearnedCodes sends
     * the whole list, and confirming exit at step 5 clears it.
     */
    List<DefineLearningCodeBean> learningCodes = new ArrayList<>();

    private String infraredId;
    /**
     * Seconds left in the current learning window, lowered once per tick. It is reset to 30 when
     * it reaches zero, when a code arrives, and on back from step 3.
     */
    int countdown = 30;
    /**
     * Created lazily by startCountdown and set to null by stopCountdown, so each new countdown
     * gets a fresh Timer in place of a cancelled one.
     */
    private Timer timer;
    /**
     * 1. instructions
     * 2. step two tips shown
     * 3. learning, waiting for a code
     * 4. code learned, entering its name
     * 5. learned codes listed
     */
    int step = 1;
    private DefineDeviceNameListAdapter nameListAdapter;
    private EditText editText;
    /**
     * Empty for a new device; for an existing device it comes from the "remoteId" extra and is
     * passed to addDefineCodes.
     */
    private String remoteId = "";
    /**
     * Codes already stored on an existing device, read from the "deviceInfo" extra; only
     * isNameDuplicate uses it.
     */
    private LearnedCodeReturnBean learnedCodeReturn;
    /**
     * The open name dialog. showNameDialog creates one only while this is null, and confirm or
     * back at step 4 dismisses it and sets it back to null.
     */
    private Dialog dialog;
    /**
     * Set when getInfraredRemote succeeds and cleared only by a "00000" reply to stopLearning.
     * fetchLearnedCode does nothing while it is false, and onDestroy checks it.
     */
    private boolean learning = false;

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Bound by the binding class to three buttons. Next step acts only at steps 1 and 2; at step 3
     * the button is disabled and at step 5 it is hidden.
     */
    @OnClick({R.id.btn_define_device_save, R.id.btn_define_device_continue, R.id.btn_define_device_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_define_device_next_step:
                switch (step) {
                    case 1:
                        step = 2;
                        stepTwoTips.setVisibility(View.VISIBLE);
                        stepOne.setVisibility(View.GONE);
                        nextStep.setEnabled(true);
                        break;
                    case 2:
                        startLearning();
                        break;
                    default:
                        break;
                }

                break;
            case R.id.btn_define_device_save:
                saveLearnedCodes();
                break;
            case R.id.btn_define_device_continue:
                // Step is set to 2 before the request. startLearning sets it to 3 only when the
                // request succeeds.
                step = 2;
                // Restores the step 2 screen first, so that a failed learning request leaves the
                // user on the tips with next step enabled.
                stepFive.setVisibility(View.GONE);
                stepTwoTips.setVisibility(View.VISIBLE);
                nextStep.setEnabled(true);
                nextStep.setVisibility(View.VISIBLE);
                startLearning();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_device_step_one);
        initViews();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps ticks from updating views after destruction; stopLearning is
        // sent only when a learning session is still marked open.
        stopCountdown();
        if (learning) {
            stopLearning();
        }
    }

    private void initViews() {
        setTitleBarCenter("自定义");
        setTitleLayoutGone();
        setTitleBarLeftClick((view) -> onBackPressed());

        // Shows the starting value of 30 before any tick has run.
        stepThreeTips.setText(String.format(getResources().getString(R.string.define_device_search_singal_count_down),
                countdown));
        // Learned code names are laid out in a three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        nameList.setLayoutManager(layoutManager);
        nameListAdapter = new DefineDeviceNameListAdapter(this, learningCodes);
        nameList.setAdapter(nameListAdapter);
    }

    /**
     * Sends getRemoteKeys for infraredId and clears learning only when the reply code is "00000".
     * A failure is ignored, so learning then stays true.
     */
    final void stopLearning() {
        ConnectService.getInstance().getRemoteKeys(infraredId, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null && result.getRetCode().equals("00000")) {
                    learning = false;
                }
            }

            @Override
            public void onFailure(int code, IOException e) {

            }
        });
    }

    private void saveLearnedCodes() {
        showProgressDialogAndDelayCancel(15000);
        // Posts infraredId, remoteId (empty for a new device), three empty strings and every code
        // in learningCodes in one request.
        ConnectService.getInstance().addDefineCodes(infraredId, remoteId, "",
                "", "",
                learningCodes, new BaseCallBack<LearningCodeSaveBean>() {

                    @Override
                    public void onSuccess(LearningCodeSaveBean result) {
                        cancelProgressDialog();
                        // A null reply, a code other than "00000" or null data each show the
                        // save-failed toast and keep the page open so the user can save again.
                        if (result == null || !result.getRetCode().equals("00000")) {
                            showToast("保存失败");
                            return;
                        }
                        if (result.getData() == null) {
                            showToast("保存失败");
                            return;
                        }

                        // For an existing device, listeners are told through the
                        // "define_device_update_function" broadcast and this screen closes. For a
                        // new device, the remote_id returned by the server opens the device
                        // manager, and this activity is not finished in that branch.
                        if (!newDevice) {
                            Intent intent = new Intent();
                            intent.setAction("define_device_update_function");
                            sendBroadcast(intent);
                            finish();
                            return;
                        }

                        Intent intent = new Intent(DefineDeviceStepActivity.this,
                                TuYaDeviceManagerActivity.class);
                        intent.putExtra("typeId", "1118");
                        intent.putExtra("deviceName", "自定义");
                        intent.putExtra("from", 0);
                        intent.putExtra("infraredId", infraredId);
                        intent.putExtra("remoteId", result.getData().getRemote_id());
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        cancelProgressDialog();
                        showToast("保存失败");
                    }
                });
    }

    private void startLearning() {
        // The offline check happens before any request or progress dialog.
        if (!upDevice.isOnline()) {
            showToast("设备已离线");
            return;
        }
        showProgressDialogAndDelayCancel(15000);
        // The reply's data string is the learning time, which every later getLearningCode poll
        // sends back.
        ConnectService.getInstance().getInfraredRemote(infraredId, new BaseCallBack<TuyaDeviceLearnsBean>() {
            @Override
            public void onSuccess(TuyaDeviceLearnsBean result) {
                cancelProgressDialog();
                if (result.getRetCode().equals("00000")) {
                    learning = true;
                    step = 3;
                    stepThree.setVisibility(View.VISIBLE);
                    nextStep.setEnabled(false);
                    // The countdown and polling start together; a received code or the countdown
                    // reaching zero stops both.
                    startCountdown();
                    fetchLearnedCode(result.getData());
                } else {
                    showToast("遥控器未能进入学习模式");
                    stopCountdown();
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                showToast("遥控器未能进入学习模式");
            }
        });
    }

    /**
     * Runs with a first delay of 0 and a 1000 ms period, so the first tick fires at once. Example:
     * the text goes from 30 to 29 immediately and reaches 0 on the 30th tick, about 29 seconds
     * later.
     */
    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onCountdownTick();
            }
        }, 0, 1000);
    }

    final void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Timer tasks run on the Timer's own thread, so the count and the views are changed inside
     * runOnUiThread.
     */
    private void onCountdownTick() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdown--;
                stepThreeTips.setText(String.format(getResources().getString(R.string.define_device_search_singal_count_down),
                        countdown));
                // At zero, learning ends. The screen goes to the list (step 5) if earlier codes
                // exist, otherwise back to the step 2 tips. Since step is no longer 3, a pending
                // poll that returns an empty code does not reschedule.
                if (countdown == 0) {
                    countdown = 30;
                    stopCountdown();
                    stopLearning();
                    if (learningCodes != null && learningCodes.size() > 0) {
                        step = 5;
                        stepFive.setVisibility(View.VISIBLE);
                        nextStep.setVisibility(View.GONE);
                        stepThree.setVisibility(View.GONE);
                        nameListAdapter.notifyDataSetChanged();
                        nameList.scrollToPosition(learningCodes.size() - 1);
                    } else {
                        step = 2;
                        stepTwoTips.setVisibility(View.VISIBLE);
                        stepThree.setVisibility(View.GONE);
                        nextStep.setEnabled(true);
                    }
                }
            }
        });
    }

    private void loadIntentData() {
        infraredId = getIntent().getStringExtra("infraredId");
        // Treated as a new device when the extra is absent.
        newDevice = getIntent().getBooleanExtra("isNewDevice", true);
        if (!newDevice) {
            remoteId = getIntent().getStringExtra("remoteId");
            // Only for an existing device, together with remoteId; for a new device both keep
            // their defaults.
            learnedCodeReturn = (LearnedCodeReturnBean) getIntent().getExtras().get("deviceInfo");
        }
        upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(infraredId);

    }

    private boolean newDevice = true;

    /**
     * Asks for the code learned since learningTime. An empty code while still at step 3 schedules
     * the same call again after 2000 ms, so polling lasts until a code arrives, the step changes
     * or learning is cleared. A null reply, an error code or null data show a toast and end
     * polling; onFailure ends it silently.
     */
    private void fetchLearnedCode(final String learningTime) {
        if (!learning) return;
        LogUtil.d("learningTime = " + learningTime);
        ConnectService.getInstance().getLearningCode(infraredId, learningTime,
                new BaseCallBack<LearningCodeReturnBean>() {
                    @Override
                    public void onSuccess(LearningCodeReturnBean result) {
                        if (result == null) {
                            showToast("红外码获取失败");
                            return;
                        }
                        if (!result.getRetCode().equals("00000")) {
                            showToast("红外码获取失败");
                            return;
                        }
                        if (result.getData() == null) {
                            showToast("红外码获取失败");
                            return;
                        }
                        String code = result.getData().getCode();
                        if (TextUtils.isEmpty(code)) {
                            if (step == 3) {/*保证轮询*/
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        fetchLearnedCode(learningTime);
                                    }
                                }, 2000);
                            }
                            return;
                        }
                        // A non-empty code ends the window: step 4, the step 3 panel is hidden,
                        // the name dialog opens, the countdown is stopped and reset, and learning
                        // mode is left.
                        step = 4;
                        stepThree.setVisibility(View.GONE);
                        LogUtil.d("code = " + code);
                        showNameDialog(code);
                        stopCountdown();
                        countdown = 30;
                        stopLearning();
                    }

                    @Override
                    public void onFailure(int code, IOException e) {

                    }
                });
    }


    /**
     * Created with the activity on the main thread, so the delayed polls above run there.
     */
    Handler handler = new Handler();

    private void hideSoftInput() {
        if (editText != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏键盘
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Steps back one state and is also called by the back button, the dialog's cancel button and
     * the dialog's back key. Step 3 cancels learning and goes to step 5 if codes exist, else to
     * step 2. Step 4 drops the unnamed code the same way and closes the keyboard and dialog. Step
     * 5 asks for confirmation, and only confirming clears every code and returns to step 1.
     */
    private void handleBack() {
        switch (step) {
            case 1:
                finish();
                break;
            case 2:
                step = 1;
                stepOne.setVisibility(View.VISIBLE);
                stepTwoTips.setVisibility(View.GONE);
                break;
            case 3:
                if (learningCodes != null && learningCodes.size() > 0) {
                    step = 5;
                    stepFive.setVisibility(View.VISIBLE);
                    nextStep.setVisibility(View.GONE);
                    stepThree.setVisibility(View.GONE);
                    nameListAdapter.notifyDataSetChanged();
                    nameList.scrollToPosition(learningCodes.size() - 1);
                } else {
                    step = 2;
                    stepTwoTips.setVisibility(View.VISIBLE);
                    stepThree.setVisibility(View.GONE);
                    nextStep.setEnabled(true);
                }
                stopLearning();
                stopCountdown();
                countdown = 30;
                break;
            case 4:
                if (learningCodes != null && learningCodes.size() > 0) {
                    step = 5;
                    stepFive.setVisibility(View.VISIBLE);
                    nextStep.setVisibility(View.GONE);
                    stepThree.setVisibility(View.GONE);
                    nameListAdapter.notifyDataSetChanged();
                    nameList.scrollToPosition(learningCodes.size() - 1);
                } else {
                    step = 2;
                    stepTwoTips.setVisibility(View.VISIBLE);
                    stepThree.setVisibility(View.GONE);
                    nextStep.setEnabled(true);
                }
                hideSoftInput();
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case 5:
                DialogUtil.showTitleContentDialog(this, "退出编辑", "退出后已配置按键将丢失，是否退出？",
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                step = 1;
                                stepTwoTips.setVisibility(View.GONE);
                                stepFive.setVisibility(View.GONE);
                                stepOne.setVisibility(View.VISIBLE);
                                learningCodes.clear();
                                nextStep.setVisibility(View.VISIBLE);
                                nextStep.setEnabled(true);
                            }
                        });
                break;
        }
    }

    /**
     * Shows the dialog for naming a just-learned code; the code is added to learningCodes only if
     * OK passes validation.
     */
    final void showNameDialog(final String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_softinput);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_show_singal_name, null);
        builder.setView(view);
        if (dialog == null) {
            synchronized (Dialog.class) {
                dialog = builder.create();
            }
        }

        editText = (EditText) view.findViewById(R.id.edit_text);
        TextView tvOk = (TextView) view.findViewById(R.id.ok);
        TextView tvCancle = (TextView) view.findViewById(R.id.cancel);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checks run in order: not blank after trim, then DataUtils.checkInput, then
                // uniqueness. Each failure returns with the dialog still open.
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入信号名称");
                    return;
                }
                if (!DataUtils.checkInput(DefineDeviceStepActivity.this,
                        text, DataUtils.ValidationType.DEFINE_DEVICE_SINGAL_NAME)) {
                    return;
                }
                if (isNameDuplicate(text)) {
                    showToast("名称重复，请重新输入！");
                    return;
                }
                hideSoftInput();
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                step = 5;
                stepFive.setVisibility(View.VISIBLE);
                nextStep.setVisibility(View.GONE);
                DefineLearningCodeBean learningCodeBean = new DefineLearningCodeBean();
                learningCodeBean.setCode(code);
                // name holds the current time in milliseconds as a string, while key_name holds
                // the label the user typed.
                learningCodeBean.setName(System.currentTimeMillis() + "");
                learningCodeBean.setKey_name(text);
                learningCodes.add(learningCodeBean);
                nameListAdapter.notifyDataSetChanged();
                nameList.scrollToPosition(learningCodes.size() - 1);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Touching outside can't close the dialog, and back is routed to handleBack, so each way
        // out also updates step and the panels.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 means a held back key is handled once; returning true
                // consumes it so the default dialog cancel does not run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    handleBack();
                    return true;
                }
                return false;
            }
        });
        showKeyboardDelayed(editText);
    }

    /**
     * Compares exactly with equals, case-sensitive and after the caller's trim, against both this
     * session's codes and the device's stored codes.
     */
    private boolean isNameDuplicate(String searchKey) {
        if (learningCodes != null && learningCodes.size() > 0) {
            for (DefineLearningCodeBean codeBean : learningCodes) {
                if (codeBean.getKey_name().equals(searchKey)) return true;
            }
        }
        if (learnedCodeReturn != null) {
            if (learnedCodeReturn.getData() != null) {
                if (learnedCodeReturn.getData().size() > 0) {
                    for (LearnedCodeReturnBean.Data data : learnedCodeReturn.getData()) {
                        if (data.getKey_name().equals(searchKey)) return true;
                    }
                }
            }
        }
        return false;
    }

    private void showSoftInput4(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //显示键盘
        imm.showSoftInput(editText, 0);
    }

    /**
     * A one-shot Timer waits 200 ms, gives the just-shown dialog time before the keyboard request,
     * then cancels itself.
     */
    private void showKeyboardDelayed(final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showSoftInput4(editText);
                timer.cancel();
            }
        }, 200);
    }
}
