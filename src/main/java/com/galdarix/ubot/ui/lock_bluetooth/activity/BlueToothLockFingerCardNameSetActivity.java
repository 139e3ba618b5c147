/*
 * Names a newly enrolled fingerprint or card and returns it to the caller. onCreate reads userId,
 * member and manageType (default 2), sets the title and tip text, and makes the save button track
 * whether the name field is empty. Saving appends a Figure for type 2 or a Card for type 3 to the
 * member's list and returns the member with manageType as the result code. The soft keyboard is
 * shown after a 100 ms delay and hidden whenever the screen finishes.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.Context;
import android.content.Intent;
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

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.hr_lock.bean.Card;
import com.galdarix.ubot.hr_lock.bean.Figure;
import com.galdarix.ubot.hr_lock.bean.Member;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 蓝牙锁 指纹/卡片名称设定页面
 */
public class BlueToothLockFingerCardNameSetActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.edt_fingerName)
    EditText edt_fingerName;
    @BindView(R.id.device_save_btn)
    Button device_save_btn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private String userId;
    private Member member;
    private int manageType;

    /**
     * Hides the keyboard first so it does not stay open after the screen closes.
     */
    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    @OnClick({R.id.iv_back, R.id.device_save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.device_save_btn:
                // The dialog is cancelled a few lines later in the same click, because saving is
                // only an in-memory list update.
                showProgressDialogAndDelayCancel(30 * 1000);
                saveNameToMember(edt_fingerName.getText().toString());
                Intent intent = new Intent();
                // The member object carries the newly added entry back to the caller.
                intent.putExtra("member", member);
                cancelProgressDialog();
                // The result code is the manageType itself (2 or 3), so the receiver can tell
                // whether a fingerprint or a card was added.
                setResult(manageType, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_finger_name_set_layout);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        member = (Member) getIntent().getSerializableExtra("member");
        // Defaults to 2 (fingerprint) when the extra is missing.
        manageType = getIntent().getIntExtra("manageType", 2);
        initViews();
        initNameWatcher();

        delayShowKeyboard();
    }

    /**
     * Does nothing when member is null or manageType is neither 2 nor 3. Otherwise it adds a new
     * entry pairing userId with the typed name to the list the member returns.
     */
    private void saveNameToMember(String s) {
        if (member == null)
            return;
        if (manageType == 2) {
            List<Figure> mFingerlist = member.getFigures();
            Figure figure = new Figure();
            figure.setFigurenum(userId);
            figure.setFigure(s);
            mFingerlist.add(figure);
        } else if (manageType == 3) {
            List<Card> mPasswordList = member.getCardpwd();
            Card card = new Card();
            card.setCardnum(userId);
            card.setCard(s);
            mPasswordList.add(card);
        }
    }

    private void initViews() {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);
        // Any other manageType leaves the title and tips as set by the layout.
        if (manageType == 2) {
            tvTitle.setText("添加指纹");
            tvTips.setText("指纹录入成功");
        } else if (manageType == 3) {
            tvTitle.setText("添加卡片");
            tvTips.setText("卡片录入成功");
        }
    }

    private void initNameWatcher() {
        edt_fingerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables save only for non-empty text, so clearing the field disables it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    device_save_btn.setEnabled(true);
                } else {
                    device_save_btn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Uses the same reflective status-bar lookup as the other screens, with a 38 pixel fallback
     * when it throws.
     */
    private int getStatusBarHeight() {
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 38;
        }
        return statusBarHeight;
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_fingerName, 0);
    }

    /**
     * Waits 100 ms before requesting the keyboard. The task cancels its Timer when it runs, so the
     * timer thread does not linger.
     */
    private void delayShowKeyboard() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showKeyboard();
            }
        };
        timer.schedule(task, 100);
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field can be null once the bindings are cleared, so the keyboard is hidden only
        // while the field is still bound.
        if (edt_fingerName != null) {
            inputMethodManager.hideSoftInputFromWindow(edt_fingerName
                    .getWindowToken(), 0);
        }
    }

}
