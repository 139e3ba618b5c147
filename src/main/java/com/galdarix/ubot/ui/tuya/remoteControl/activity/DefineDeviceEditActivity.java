/*
 * Lists a custom remote's learned keys with swipe actions to rename or delete each one, plus a
 * title-bar button that opens the key-learning step screen. initViews registers the refresh
 * receiver, reads infraredId and remoteId from the intent and attaches the adapter to codeList;
 * onCreate then loads the keys. Deletes and renames go to the server and, on success, broadcast
 * "define_device_update_function". This screen's own receiver hears that broadcast and reloads, so
 * the list changes only through loadCodes. A new name is checked for emptiness, format and
 * duplicates before it is sent.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.adapter.DefineDeviceEditAdapter;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearnedCodeReturnBean;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.widget.TYDSlideRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DefineDeviceEditActivity extends TitleBarActivity {

    @BindView(R.id.rc_define_device_edit_list)
    TYDSlideRecyclerView recyclerView;

    private DefineDeviceEditAdapter adapter;

    private String remoteId, infraredId;
    /**
     * Set from the last non-empty successful response and not cleared by an empty one. It is
     * forwarded to the step screen and also searched by isNameDuplicate.
     */
    private LearnedCodeReturnBean learnedCode;
    /**
     * Shared by reference with the adapter, so it is always cleared and refilled in place.
     */
    List<DefineLearningCodeBean> codeList = new ArrayList<>();

    /**
     * The name field of the rename dialog shown most recently. hideSoftInput uses its window token
     * and does nothing before the first dialog.
     */
    EditText nameEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_device_edit);
        // initViews has to run first: it reads the ids that the load sends and creates the adapter
        // that the load callback notifies.
        initViews();
        // Auto-cancels after 15000 ms unless a load callback cancels it sooner.
        showProgressDialogAndDelayCancel(15 * 1000);
        loadCodes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, and the catch absorbs that;
        // nulling the field prevents a second attempt.
        try {
            if (updateReceiver != null) {
                unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * @describe: 方法说明：获取信号
     */
    private void loadCodes() {
        // This is the same getRemoteCodes request as on the device screen, and its response is
        // the list of learned codes.
        ConnectService.getInstance().getRemoteCodes(infraredId, remoteId, new BaseCallBack<LearnedCodeReturnBean>() {
            @Override
            public void onSuccess(LearnedCodeReturnBean learnedCodeReturnBean) {
                cancelProgressDialog();
                // Only a non-null response with retCode "00000" is applied. Any other result, like
                // a failure, leaves the current list on screen.
                if (learnedCodeReturnBean != null && learnedCodeReturnBean.getRetCode().equals("00000")) {
                    // The list is cleared before the size check, so an empty response empties the
                    // list while learnedCode keeps its previous value.
                    codeList.clear();
                    if (learnedCodeReturnBean.getData() == null || learnedCodeReturnBean.getData().size() == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        learnedCode = learnedCodeReturnBean;

                        for (LearnedCodeReturnBean.Data data : learnedCodeReturnBean.getData()) {
                            DefineLearningCodeBean defineLearningCodeBean = new DefineLearningCodeBean();
                            defineLearningCodeBean.setCode(data.getCode());
                            defineLearningCodeBean.setName(data.getName());
                            defineLearningCodeBean.setId(data.getId());
                            defineLearningCodeBean.setRemote_id(data.getRemote_id());
                            defineLearningCodeBean.setKey_name(data.getKey_name());
                            codeList.add(defineLearningCodeBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Reloads when a delete or rename made here, or any other sender, broadcasts the update
     * action. Calling equals on the constant keeps a null action from throwing.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if ("define_device_update_function".equals(action)) {
                loadCodes();
            }
        }
    };

    /**
     * @describe: 方法说明：初始化标题栏、更新广播和按键列表
     */
    private void initViews() {
        // The title bar's right button opens the step screen for an existing device with the same
        // extras that the device screen's add-key prompt sends.
        setTitleBarCenter("编辑按键");
        setTitleLayoutGone();
        setTitleBarRight(R.drawable.icon_homepage_add_equipment);
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DefineDeviceEditActivity.this, DefineDeviceStepActivity.class);
                intent.putExtra("isNewDevice", false)
                        .putExtra("infraredId", infraredId)
                        .putExtra("remoteId", remoteId);
                if (learnedCode != null)
                    intent.putExtra("deviceInfo", learnedCode);
                startActivity(intent);
            }
        });
        //自定义设备更新广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("define_device_update_function");
        registerReceiver(updateReceiver, intentFilter);
        //获取数据
        infraredId = getIntent().getStringExtra("infraredId");
        remoteId = getIntent().getStringExtra("remoteId");

        adapter = new DefineDeviceEditAdapter(this, codeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Plain row taps do nothing; only the slide menu's rename and delete actions act on a row.
        recyclerView.setOnItemClickListener(new TYDSlideRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onRenameClick(int position) {
                //重命名
                showRenameDialog(position);
            }

            @Override
            public void onDeleteClick(int position) {
                //删除按键
                confirmDelete(position);
            }
        });
    }

    private void confirmDelete(int position) {
        // The prompt names the key by its key_name, and confirming deletes the row at the position
        // captured when the dialog opened. No listener is passed for the other button.
        DialogUtil.showTwoButtonDialog(this, "确定删除" + codeList.get(position).getKey_name() + "按键吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCode(position);
            }
        }, null);
    }

    private void focusEditTextDelayed(final EditText editText) {
        final Timer timer = new Timer();
        // Runs once on the Timer's own thread 100 ms after scheduling, which comes right after the
        // dialog is shown. Cancelling the timer inside the task ends that thread after this single
        // run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showSoftInput3(editText);
                timer.cancel();
            }
        }, 100);
    }

    private void deleteCode(final int position) {
        showProgressDialogAndDelayCancel(15 * 1000);
        // The server identifies codes by numeric id, sent as its decimal string; for example, id
        // 42 is sent as "42".
        int codeId = codeList.get(position).getId();
        ConnectService.getInstance().deleteInfraredCode(infraredId, codeId + "", new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                cancelProgressDialog();
                // Success does not edit codeList. The broadcast makes this list, and any device
                // screen that is listening, reload from the server.
                if (result != null && result.getRetCode().equals("00000")) {
                    //通知更新
                    Intent intent = new Intent();
                    intent.setAction("define_device_update_function");
                    sendBroadcast(intent);
                    showToast("删除成功");
                } else {
                    // For a non-success response the server's retInfo is shown; the default text
                    // is used only when the response itself is null.
                    String info = "删除失败";
                    if (result != null) {
                        info = result.getRetInfo();
                    }
                    showToast(info);
                }
            }

            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
                // A network failure shows the default text with the failure code appended, e.g.
                // code 500 is shown after the message.
                showToast("删除失败：" + code);
            }
        });
    }

    /**
     * @describe: 方法说明：判断名称是否重复
     */
    private boolean isNameDuplicate(String keyName) {
        // Matching is exact and case-sensitive. Example: with keys "Power" and "Mute", "Mute"
        // returns true and "mute" returns false. Renaming a key to its own current name also
        // counts as a duplicate, since that key is in codeList.
        if (codeList != null && codeList.size() > 0) {
            for (DefineLearningCodeBean codeBean : codeList) {
                if (codeBean.getKey_name().equals(keyName)) {
                    return true;
                }
            }
        }
        // learnedCode is not cleared by an empty load, so names from an earlier load are still
        // checked here.
        if (learnedCode != null && learnedCode.getData() != null && learnedCode.getData().size() > 0) {
            for (LearnedCodeReturnBean.Data codeBean : learnedCode.getData()) {
                if (codeBean.getKey_name().equals(keyName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void renameCode(final int position, String keyName) {
        // The rename resends the entry's stored code and name with the new key_name, using the
        // screen's remoteId rather than the entry's remote_id.
        DefineLearningCodeBean defineLearningCodeBean = codeList.get(position);
        String code = defineLearningCodeBean.getCode();
        String name = defineLearningCodeBean.getName();
        showProgressDialogAndDelayCancel(15 * 1000);
        ConnectService.getInstance().saveInfraredKey(infraredId, remoteId, code, name, keyName, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                // Success shows no toast; the reload triggered by the broadcast brings in the new
                // name.
                if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                    //通知更新
                    Intent intent = new Intent();
                    intent.setAction("define_device_update_function");
                    sendBroadcast(intent);
                } else {
                    String info = "重命名失败";
                    if (baseResult != null) {
                        info = baseResult.getRetInfo();
                    }
                    showToast(info);
                }
            }

            @Override
            public void onFailure(int code, IOException exception) {
                cancelProgressDialog();
                showToast("重命名失败：" + code);
            }
        });
    }

    /**
     * 重命名对话框
     */
    private void showRenameDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_softinput);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_show_singal_name, null);
        builder.setView(layout);
        final Dialog alertDialog = builder.create();
        nameEditText = layout.findViewById(R.id.edit_text);
        TextView ok = layout.findViewById(R.id.ok);
        TextView cancel = layout.findViewById(R.id.cancel);

        TextView tvTitle = layout.findViewById(R.id.title);
        tvTitle.setText("重命名");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The checks run in order, and any failing check returns with the dialog still
                // open so the name can be edited and sent again.
                String singalNname = nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(singalNname)) {
                    showToast("请输入信号名称");
                    return;
                }
                // DataUtils.checkInput decides whether the text is a valid custom-device signal
                // name; on false this handler returns without showing a message of its own.
                if (!DataUtils.checkInput(DefineDeviceEditActivity.this, singalNname, DataUtils.ValidationType.DEFINE_DEVICE_SINGAL_NAME)) {
                    return;
                }
                if (isNameDuplicate(singalNname)) {
                    showToast("名称重复，请重新输入！");
                    return;
                }
                // The dialog is dismissed only after every check has passed, just before the
                // request is sent.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                renameCode(position, singalNname);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
        // Set after show; a touch outside the dialog does not close it.
        alertDialog.setCanceledOnTouchOutside(false);
        //焦点获取和加载显示键盘
        focusEditTextDelayed(nameEditText);
    }

    /**
     * @describe: 方法说明：显示键盘
     */
    private void showSoftInput3(final EditText editText) {
        // Called from focusEditTextDelayed on the Timer thread. Flag 0 requests the keyboard
        // without forcing it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.showSoftInput(editText, 0);
    }

    /**
     * @describe: 方法说明：隐藏键盘
     */
    private void hideSoftInput() {
        if (nameEditText != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 得到InputMethodManager的实例
            imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
