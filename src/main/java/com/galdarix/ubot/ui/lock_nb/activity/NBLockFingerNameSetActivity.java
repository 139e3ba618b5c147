/*
 * Lets the user name a fingerprint entry and list up to three phone numbers, then uploads them and
 * broadcasts the result. onCreate reads the entity passed in the intent and copies its number,
 * name, phone list and type into fields. It then fills the views from those fields, attaches
 * watchers, and opens the keyboard after a short delay. Adding or deleting a phone row flips
 * phoneTwoVisible and phoneThreeVisible, which also decide whether the add button shows. save
 * joins the phone fields into the entity and submitFingerInfo posts it; on a success code a
 * broadcast goes out and the screen closes. A layout listener scrolls the root so the third phone
 * field stays above the keyboard.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NBLockFingerNameSetActivity extends TitleBarActivity {

    @BindView(R.id.edt_fingerName)
    EditText edt_fingerName;
    @BindView(R.id.device_save_btn)
    Button device_save_btn;
    @BindView(R.id.ll_nb_lock_coercion)
    LinearLayout coercionPhone;
    @BindView(R.id.sl_nb_lock_add_phone_two)
    SwipeLayout addPhoneTwoLayout;
    @BindView(R.id.sl_nb_lock_add_phone_three)
    SwipeLayout addPhoneThreeLayout;
    @BindView(R.id.et_nb_lock_add_phone_one)
    EditText phoneOne;
    @BindView(R.id.et_nb_lock_add_phone_two)
    EditText phoneTwo;
    @BindView(R.id.ll_rootView)
    LinearLayout rootView;
    @BindView(R.id.et_nb_lock_add_phone_three)
    EditText phoneThree;

    @BindView(R.id.tv_nv_lock_add_finger_two_delete)
    TextView deleteTwo;
    @BindView(R.id.tv_nv_lock_add_finger_three_delete)
    TextView deleteThree;
    @BindView(R.id.tv_nb_lock_add_phone)
    TextView addPhone;
    @BindView(R.id.tv_nb_lock_coercion_tips)
    TextView coercionTips;
    @BindView(R.id.tv_finger_add_success)
    TextView addSuccess;

    //添加强制手机
    private boolean phoneTwoVisible = false;
    /**
     * Together with phoneTwoVisible, tracks which extra phone rows are shown. The add button is
     * hidden only once both flags are true.
     */
    private boolean phoneThreeVisible = false;
    /**
     * Written by the third phone field's focus listener. The keyboard scroll logic acts only while
     * this flag is true.
     */
    private boolean phoneThreeFocused = false;

    /**
     * Copied from the intent entity. configNum is sent back in the admin broadcast, and configType
     * picks both the title and the broadcast action.
     */
    private int configNum;
    private String configName;
    private String forceMobile;
    private int configType;
    private String mac;
    /**
     * save fills this same object and uploads it, so edits overwrite its fields in place.
     */
    private PwdFingerPrintHttpEntity entity;

    /**
     * Opens the keyboard on the name field 100 ms later, on the timer's own thread. The task
     * cancels its timer after its single run so the timer thread ends.
     */
    private void scheduleShowKeyboard() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                showKeyboard();
                timer.cancel();
            }
        };
        timer.schedule(task, 100);
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    @OnClick({R.id.device_save_btn, R.id.tv_nv_lock_add_finger_three_delete, R.id.tv_nb_lock_add_phone, R.id.tv_nv_lock_add_finger_two_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_save_btn:
                save();
                break;
            // Clearing the text matters because save joins every non-empty field whether its row
            // is shown or not. A hidden row must be empty to stay out of forceMobile.
            case R.id.tv_nv_lock_add_finger_three_delete:
                phoneThreeVisible = false;
                addPhoneThreeLayout.setVisibility(View.GONE);
                addPhone.setVisibility(View.VISIBLE);
                phoneThree.setText("");
                break;
            case R.id.tv_nb_lock_add_phone:
                // The first click shows row two and a later click shows row three; the add button
                // hides once both rows are shown. Example: with row three deleted and row two
                // shown, a click shows row three and, since row two is already visible, hides the
                // button.
                if (!phoneTwoVisible) {
                    phoneTwoVisible = true;
                    addPhoneTwoLayout.setVisibility(View.VISIBLE);
                    if (phoneThreeVisible) {
                        addPhone.setVisibility(View.GONE);
                    }
                } else if (!phoneThreeVisible) {
                    phoneThreeVisible = true;
                    addPhoneThreeLayout.setVisibility(View.VISIBLE);
                    if (phoneTwoVisible) {
                        addPhone.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_nv_lock_add_finger_two_delete:
                phoneTwoVisible = false;
                addPhoneTwoLayout.setVisibility(View.GONE);
                addPhone.setVisibility(View.VISIBLE);
                phoneTwo.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nb_lock_finger_name_set_layout);
        ButterKnife.bind(this);
        adjustScrollForInput(rootView, phoneThree);
        // The extra must be present: getExtras() and this cast run unconditionally, and save later
        // writes into entity.
        entity = (PwdFingerPrintHttpEntity) getIntent().getExtras().get("entity");
        if (entity != null) {
            configNum = entity.configNum;
            configName = entity.configName;
            forceMobile = entity.forceMobile;
            configType = entity.configType;
            //编辑胁迫指纹
            if (!TextUtils.isEmpty(configName)) {
                device_save_btn.setVisibility(View.GONE);
                setTitleBarText("编辑胁迫指纹");
                setTitleBarRight("保存");
                setTitleBarRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
            }
        }
        mac = getIntent().getStringExtra("mac");
        // initViews runs after the entity fields are copied, because it reads configType,
        // configName and forceMobile. The watchers are attached afterwards, so the prefilled texts
        // do not trigger them.
        initViews();
        initListeners();
        scheduleShowKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when the name field is not bound.
        if (edt_fingerName != null) {
            imm.hideSoftInputFromWindow(edt_fingerName.getWindowToken(), 0); //隐藏键盘
        }
    }

    private void initListeners() {
        addSaveEnabledWatcher(edt_fingerName);
        addSaveEnabledWatcher(phoneOne);
        addSaveEnabledWatcher(phoneTwo);
        addSaveEnabledWatcher(phoneThree);
        phoneThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                phoneThreeFocused = b;
            }
        });
    }

    private void initViews() {
        setTitleLayoutGone();
        //胁迫指纹
        if (configType == 3) {
            coercionTips.setVisibility(View.VISIBLE);
            setTitleBarCenter("添加胁迫指纹");
        } else {
            coercionTips.setVisibility(View.GONE);
            if (configType == 1) {
                setTitleBarCenter("添加管理员指纹");
            } else if (configType == 2) {
                setTitleBarCenter("添加普通指纹");
            }
        }
        // A known name is filled in and the added-success text is hidden.
        if (!TextUtils.isEmpty(configName)) {
            edt_fingerName.setText(configName);
            addSuccess.setVisibility(View.GONE);
        }
        //强制手机
        if (!TextUtils.isEmpty(forceMobile)) {
            // The phone list is comma separated. "111,222" splits into two parts, fills rows one
            // and two, and leaves the add button visible. "111,222,333" fills all three rows and
            // hides the button. A list with more than three parts fills only row one. "111,"
            // yields one part, because split drops trailing empty strings.
            device_save_btn.setEnabled(true);
            if (!forceMobile.contains(",")) {
                phoneOne.setText(forceMobile);
            } else {
                String[] force = forceMobile.split(",");
                phoneOne.setText(force[0]);
                if (force.length == 2) {
                    phoneTwoVisible = true;
                    addPhoneTwoLayout.setVisibility(View.VISIBLE);
                    phoneTwo.setText(force[1]);
                } else if (force.length == 3) {
                    phoneTwoVisible = true;
                    addPhoneTwoLayout.setVisibility(View.VISIBLE);
                    phoneTwo.setText(force[1]);
                    phoneThreeVisible = true;
                    addPhoneThreeLayout.setVisibility(View.VISIBLE);
                    if (phoneTwoVisible) {
                        addPhone.setVisibility(View.GONE);
                    }
                    phoneThree.setText(force[2]);
                }
            }
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_fingerName, 0);
    }

    /**
     * Every watched field checks only the name field, so the save button follows whether a name is
     * entered, whichever field changed.
     */
    private void addSaveEnabledWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(edt_fingerName.getText().toString())) {
                    device_save_btn.setEnabled(false);
                } else {
                    device_save_btn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Only the name is checked. The non-empty phone fields are joined with commas into
     * forceMobile.
     */
    private void save() {
        String nameStr = edt_fingerName.getText().toString();
        if (TextUtils.isEmpty(nameStr)) {
            showToast("请输入昵称");
            return;
        }
        // A failed check returns without uploading; the name has already passed the empty check
        // above.
        if (!DataUtils.checkInput(this, nameStr, DataUtils.ValidationType.NB_LOCK_FINGER_NAME)) {
            return;
        }

        entity.deviceMac = mac;
        entity.configName = nameStr;
        entity.configType = configType;
        // Example: phones "111", empty and "333" give "111,333"; three empty fields give an empty
        // string.
        StringBuilder phones = new StringBuilder();
        for (EditText phone : new EditText[]{phoneOne, phoneTwo, phoneThree}) {
            String p = phone.getText().toString();
            if (!TextUtils.isEmpty(p)) {
                if (phones.length() > 0) {
                    phones.append(",");
                }
                phones.append(p);
            }
        }
        entity.forceMobile = phones.toString();
        submitFingerInfo(entity);
    }

    private void submitFingerInfo(PwdFingerPrintHttpEntity param) {
        // Shows the progress dialog with a 15000 ms delayed cancel, and each callback closes it
        // first.
        showProgressDialogAndDelayCancel(15000);
        ConnectService.getInstance().uploadFingerprint(param, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(NBLockFingerNameSetActivity.this, "操作失败，请重试");
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                cancelProgressDialog();
                // Only the return code "00000" counts as success. Otherwise the server's retInfo
                // is shown, or a generic retry message when the result or retInfo is empty.
                if (baseResult == null || !"00000".equals(baseResult.getRetCode())) {
                    if (baseResult == null) {
                        ToastUtil.show(NBLockFingerNameSetActivity.this, "操作失败，请重试");
                    } else {
                        String msg = baseResult.getRetInfo();
                        if (TextUtils.isEmpty(msg)) {
                            ToastUtil.show(NBLockFingerNameSetActivity.this, "操作失败，请重试");
                        } else {
                            ToastUtil.show(NBLockFingerNameSetActivity.this, msg);
                        }
                    }
                    return;
                }
                Intent intent = new Intent();
                // Type 1 sends the entry number as a string extra under one action; every other
                // type sends the general update action with no extras.
                if (configType == 1) { //管理员密码修改
                    intent.putExtra("userId", configNum + "");
                    intent.setAction("nb_lock_change_manager_pwd");
                } else {
                    intent.setAction("finger_prient_and_pwd_mgr_update");
                }
                sendBroadcast(intent);
                finish();
            }
        });
    }

    /**
     * 添加视图监听以确定输入焦点何时需要调整键盘高度的滚动区域。
     *
     * @param root         滚动到输入框的根视图。
     * @param input        获取焦点时滚动到的输入元素
     */
    public void adjustScrollForInput(View root, View input) {

        // 添加布局侦听器
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // heightDiff is the part of the root view's height that lies below the visible
                // frame, which is the keyboard height while the keyboard is open.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                int screenHeight = root.getRootView().getHeight();

                // When the third phone field lacks focus, the method returns without changing the
                // scroll, so any earlier offset stays.
                if (!phoneThreeFocused) {
                    LogUtil.d("nb_lock", "没有获取焦点");
                    return;
                }

                // 大多数情况下，如果键盘可见，请滚动到当前焦点
                if (heightDiff > (screenHeight / 4)) {

                    int[] location = new int[2];
                    input.getLocationInWindow(location);
                    int srollHeight = location[1] + (input.getHeight() - r.bottom);
                    LogUtil.d("nb_lock", "srollHeight = " + srollHeight);
                    if (screenHeight <= 0) return;
                    root.scrollTo(0, Math.max(0, srollHeight));
                } else {
                    // 键盘不可见，滚动到原始位置
                    root.scrollTo(0, 0);
                }
            }
        });
    }

}
