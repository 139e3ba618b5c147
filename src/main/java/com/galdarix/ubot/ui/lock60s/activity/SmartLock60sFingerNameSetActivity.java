/*
 * Lets the user rename a lock's fingerprint entry and mark it as a coercion fingerprint or not,
 * then uploads the change. onCreate loads the entity and mac from the intent and sets up the title
 * bar, whose right-side text is the save control. It then attaches text watchers, and only the
 * name field being empty or not decides whether save is enabled. Saving validates the name, writes
 * configType 3 (coercion) or 2 (normal) onto the same entity and sends it through ConnectService.
 * A success code returns result 101 with isEdit true. Up to three phone rows are shown or hidden
 * on screen, and a layout listener scrolls the root so the third phone field stays above the
 * keyboard.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 60秒版的指纹名字编辑
 * <p>
 * 可切换是否为胁迫指纹
 */
public class SmartLock60sFingerNameSetActivity extends TitleBarActivity {

    @BindView(R.id.edt_fingerName)
    EditText edt_fingerName;
    @BindView(R.id.device_save_btn)
    Button device_save_btn;
    @BindView(R.id.ll_smart_lock_coercion)
    LinearLayout coercionPhone;
    @BindView(R.id.sl_smart_lock_add_phone_two)
    SwipeLayout addPhoneTwoLayout;
    @BindView(R.id.sl_smart_lock_add_phone_three)
    SwipeLayout addPhoneThreeLayout;
    @BindView(R.id.et_smart_lock_add_phone_one)
    EditText phoneOne;
    @BindView(R.id.et_smart_lock_add_phone_two)
    EditText phoneTwo;
    @BindView(R.id.ll_rootView)
    LinearLayout rootView;

    @BindView(R.id.et_smart_lock_add_phone_three)
    EditText phoneThree;
    @BindView(R.id.tv_smart_lock_add_phone)
    TextView addPhone;
    @BindView(R.id.tv_smart_lock_coercion_tips)
    TextView coercionTips;
    @BindView(R.id.iv_switch_xiepo_finger)
    ImageView coercionSwitch;



    /**
     * Name carried in by the entity. It prefills the name field and sets the starting save state.
     */
    private String originalName;//当前的指纹名字

    private String deviceMac;


    /**
     * Entity passed in under the "entity" extra. saveFingerName changes this same object in place
     * before uploading it.
     */
    private PwdFingerPrintHttpEntity entity;

    /**
     * Seeded from entity.configType in setupTitleBar and flipped by the switch. At save it decides
     * whether 3 or 2 is written.
     */
    private boolean coercionEnabled = false;//是否是胁迫指纹
    /**
     * Visibility flags for phone rows two and three. onClick uses them to pick which row the add
     * button reveals next and when the add button itself is hidden.
     */
    private boolean addPhoneTwoShown = false;
    private boolean addPhoneThreeShown = false;
    /**
     * Kept in step with phoneThree's focus by its listener. The global layout listener does
     * nothing while this is false.
     */
    private boolean phoneThreeFocused = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_60s_finger_name_set_layout);
        ButterKnife.bind(this);

        //软键盘弹出的时候
        adjustScrollForKeyboard(rootView,phoneThree);

        // Read before setupTitleBar, which dereferences entity and originalName.
        entity = (PwdFingerPrintHttpEntity) getIntent().getExtras().get("entity");
        if (null != entity) {
            originalName = entity.configName;
        }
        deviceMac = getIntent().getStringExtra("mac");

        setupTitleBar();
        // Watchers are attached after setupTitleBar has prefilled the name, so that setText does
        // not trigger them.
        setupTextWatchers();

        // The keyboard request is deferred 100 ms instead of being made during onCreate.
        scheduleShowKeyboard();
    }

    @OnClick({R.id.device_save_btn,
            R.id.iv_switch_xiepo_finger,
            R.id.tv_smart_lock_add_finger_two_delete,
            R.id.tv_smart_lock_add_finger_three_delete,
            R.id.tv_smart_lock_add_phone})
    public void onClick(View view) {
        // Phone-row flow: the first add tap shows row two, the next shows row three and hides the
        // add button. A delete hides its row, clears its text and shows the add button again, so
        // the next add tap brings that row back.
        switch (view.getId()) {
            case R.id.iv_switch_xiepo_finger:
                if (coercionEnabled) {
                    coercionEnabled = false;
                } else {
                    coercionEnabled = true;
                }
                updateCoercionView();
                break;
            case R.id.device_save_btn:
                break;
            case R.id.tv_smart_lock_add_finger_two_delete:
                addPhoneTwoShown = false;
                addPhoneTwoLayout.setVisibility(View.GONE);
                addPhone.setVisibility(View.VISIBLE);
                phoneTwo.setText("");
                break;
            case R.id.tv_smart_lock_add_finger_three_delete:
                addPhoneThreeShown = false;
                addPhoneThreeLayout.setVisibility(View.GONE);
                addPhone.setVisibility(View.VISIBLE);
                phoneThree.setText("");
                break;
            case R.id.tv_smart_lock_add_phone:
                // Example: row two was deleted while row three is still shown. Tapping add
                // re-shows row two, and because row three is shown the add button is hidden.
                if(!addPhoneTwoShown){
                    addPhoneTwoShown = true;
                    addPhoneTwoLayout.setVisibility(View.VISIBLE);
                    if(addPhoneThreeShown){
                        addPhone.setVisibility(View.GONE);
                    }
                }else {
                    if(!addPhoneThreeShown){
                        addPhoneThreeShown = true;
                        addPhoneThreeLayout.setVisibility(View.VISIBLE);
                        if(addPhoneTwoShown){
                            addPhone.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Icon and tips text follow coercionEnabled. Call this after every change to the flag.
     */
    private void updateCoercionView() {
        if (coercionEnabled) {
            coercionTips.setVisibility(View.VISIBLE);
            coercionSwitch.setImageResource(R.drawable.btn_common_pitchon);
        } else {
            coercionTips.setVisibility(View.GONE);
            coercionSwitch.setImageResource(R.drawable.btn_common_unchecked);
        }
    }

    /**
     * All four fields share one watcher kind that checks only the name field, so typing in a phone
     * field just re-evaluates save from the name.
     */
    private void setupTextWatchers() {
        addNameWatcher(edt_fingerName);

        addNameWatcher(phoneOne);
        addNameWatcher(phoneTwo);
        addNameWatcher(phoneThree);

        phoneThree.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus){
                phoneThreeFocused = true;
            }else {
                phoneThreeFocused = false;
            }
        });
    }

    /**
     * configType 3 opens in coercion mode. Any other value opens in normal mode, where save starts
     * enabled only if the original name is non-empty.
     */
    private void setupTitleBar() {
        setTitleLayoutGone();
        setTitleBarRight(getResources().getString(R.string.save_label));
        setTitleBarRightClick(v -> saveFingerName());


        if(entity.configType ==3){
            coercionEnabled = true;
            setTitleBarCenter("编辑胁迫指纹");
        }else {
            coercionEnabled = false;
            setTitleBarCenter("编辑指纹");
            if(!TextUtils.isEmpty(originalName)){
                setSaveEnabled(true);
            }else {
                setSaveEnabled(false);
            }
        }

        updateCoercionView();

        // The cursor is placed after the prefilled name so typing appends to it.
        if (!TextUtils.isEmpty(originalName)) {
            edt_fingerName.setText(originalName);
            edt_fingerName.setSelection(originalName.length());
        }
    }

    /**
     * An empty name shows a toast and stops. A name rejected by DataUtils.checkInput also stops
     * here, before the entity is changed.
     */
    private void saveFingerName() {
        String name = edt_fingerName.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入昵称");
            return;
        } else if (!DataUtils.checkInput(this, name,
                DataUtils.ValidationType.NB_LOCK_FINGER_NAME)) {
            return;
        }

        // Same mapping setupTitleBar reads: 3 means coercion, 2 means normal.
        if (coercionEnabled) {
            entity.configType =3;
        } else {
            entity.configType =2 ;
        }

        // The mac from the intent's "mac" extra replaces whatever the entity held.
        entity.deviceMac = deviceMac;
        entity.configName = name;

        submitEntity(entity);

    }

    /**
     * Only afterTextChanged does work, and it reads edt_fingerName no matter which field fired.
     */
    private void addNameWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = edt_fingerName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }

            }
        });
    }

    /**
     * When disabled, the right text is dimmed to half alpha and made unclickable.
     */
    private void setSaveEnabled(boolean enabled) {
        if (enabled) {
            getRightTextView().setAlpha(1.0f);
        } else {
            getRightTextView().setAlpha(0.5f);
        }
        setTitleBarRightClickable(enabled);
    }

    private void submitEntity(PwdFingerPrintHttpEntity entity) {
        // Shows the progress dialog with a delay of 15 * 1000 = 15000 ms. Both callbacks below
        // cancel it themselves.
        showProgressDialogAndDelayCancel(15 * 1000);
        ConnectService.getInstance().uploadFingerprint(entity, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
                cancelProgressDialog();
                if (response != null) {
                    // Retcode "00000" is success: a toast is shown, result 101 is set with isEdit
                    // true, and the screen closes. Other codes show retInfo, or a generic retry
                    // message when retInfo is blank.
                    if ("00000".equals(response.getRetCode())) {
                        showToast("指纹编辑成功");
                        Intent intent = new Intent();
                        intent.putExtra("isEdit", true);
                        setResult(101, intent);
                        finish();
                    } else {
                        String info = response.getRetInfo();
                        if (TextUtils.isEmpty(info)) {
                            ToastUtil.show(SmartLock60sFingerNameSetActivity.this, "操作失败，请重试");
                        } else {
                            ToastUtil.show(SmartLock60sFingerNameSetActivity.this, info);
                        }
                    }
                } else {
                    ToastUtil.show(SmartLock60sFingerNameSetActivity.this, "操作失败，请重试");
                }
            }

            @Override
            public void onFailure(int messageCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(SmartLock60sFingerNameSetActivity.this, "操作失败，请重试");
            }
        });
    }


    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_fingerName, 0);
    }

    /**
     * One-shot timer: after 100 ms the task cancels its own Timer and then asks for the keyboard.
     */
    private void scheduleShowKeyboard() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showKeyboard();
            }
        }, 100);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edt_fingerName != null) {
            inputManager.hideSoftInputFromWindow(edt_fingerName.getWindowToken(),
                    0);
        }
    }

    /**
     * Overridden so every exit path, including success in submitEntity, hides the keyboard first.
     */
    @Override
    public void finish() {
        hideKeyboard();
        super.finish();


    }

    //键盘弹出的时候,设置ScrollView的滚动
    public void adjustScrollForKeyboard(View scrollView, View activeChild) {
        {
            // Runs on every layout pass. hl is how much of the root height lies below the visible
            // frame. Example: root 2000, r.bottom 1200, so hl 800 > 500 and the keyboard counts as
            // open.
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                //获取scrollView在窗体的可视区域
                scrollView.getWindowVisibleDisplayFrame(r);
                //获取scrollView在窗体的不可视区域高度(被键盘遮住了)
                int hl = scrollView.getRootView().getHeight() - r.bottom;
                //若不可视区域高度大于1/4屏幕高度，说明键盘弹起了
                int rootH = scrollView.getRootView().getHeight();

                // Returns before any scrolling, including the reset to 0, whenever phoneThree
                // lacks focus.
                if(!phoneThreeFocused){
                    LogUtil.d("nb_lock","没有获取焦点");
                    return;
                }

                if (hl > rootH / 4) {
                    int[] location = new int[2];
                    activeChild.getLocationInWindow(location);

                    // Example: field top 1250, height 100, r.bottom 1200 gives a scroll of 150.
                    // The result is negative when the field is already visible and is passed to
                    // scrollTo unchanged.
                    int srollHeight =location[1] + activeChild.getHeight() - (r.bottom );
                    LogUtil.d("nb_lock",  "srollHeight = " + srollHeight);
                    if (rootH > 0) {
                        scrollView.scrollTo(0, srollHeight);
                    }
                } else {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }

}
