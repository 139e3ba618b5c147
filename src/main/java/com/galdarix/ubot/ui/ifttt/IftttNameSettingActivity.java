/*
 * Lets the user edit a name, prefilled from the "intentIfttName" extra. When the title bar's right
 * button is tapped and DataUtils.checkInput accepts the trimmed text, that text goes back as
 * "IFtttName" with RESULT_OK. A delete icon clears the field and is shown only while there is
 * text. The right button is dimmed while the trimmed text is empty. onCreate fills the name before
 * it attaches the text watcher, so the prefill does not fire it, and initName and
 * updateRightButtonAlpha set the first state themselves.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.DataUtils;

public class IftttNameSettingActivity extends TitleBarActivity implements View.OnClickListener {
    @BindView(R.id.edt_ifttt_name)
    EditText mEdt_iftttName;
    @BindView(R.id.iv_name_delete)
    ImageView mIv_deleteName;

    /**
     * Uses the edit field's window token, so it needs the bound view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdt_iftttName.getWindowToken(), 0);
    }

    private void bindListeners() {
        mIv_deleteName.setOnClickListener(IftttNameSettingActivity.this);
        //右键保存
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same trimmed text is both validated and returned, so surrounding spaces
                // never reach the caller.
                String content = mEdt_iftttName.getText().toString().trim();
                // When checkInput rejects the text, nothing more happens here and the screen stays
                // open.
                if (DataUtils.checkInput(IftttNameSettingActivity.this, content, DataUtils.ValidationType.IFTTT_NAME)) {
                    Intent intent = new Intent();
                    intent.putExtra("IFtttName", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mEdt_iftttName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEdt_iftttName.getText().toString().trim())) {
                    mIv_deleteName.setVisibility(View.GONE);
                } else {
                    mIv_deleteName.setVisibility(View.VISIBLE);
                }
                updateRightButtonAlpha();
            }
        });
    }

    private void initName() {
        // A missing extra gives null, and setText(null) leaves the field empty.
        String iftttName = getIntent().getStringExtra("intentIfttName");
        mEdt_iftttName.setText(iftttName);
        // Places the cursor after the last character so that typing continues the name.
        mEdt_iftttName.setSelection(mEdt_iftttName.getText().length());
        // Sets the icon's first visibility, because the watcher is not yet attached to do it.
        if (TextUtils.isEmpty(mEdt_iftttName.getText().toString())) {
            mIv_deleteName.setVisibility(View.GONE);
        } else {
            mIv_deleteName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // Overridden so that every close through finish, including a successful save, also hides
        // the soft keyboard.
        super.finish();
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_name_delete) {
            // Clearing fires afterTextChanged, which hides this icon and dims the save button.
            mEdt_iftttName.setText(null);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifttt_name_setting_layout);
        ButterKnife.bind(IftttNameSettingActivity.this);
        setTitleBarText("场景名称");
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRight("保存");
        setTitleBarRightColor(R.color.black_333);

        initName();
        updateRightButtonAlpha();
        bindListeners();
    }

    /**
     * Changes only the alpha: 1 with text, 0.4 without. The button stays clickable, so a tap on
     * empty text still goes through checkInput.
     */
    private void updateRightButtonAlpha() {
        String s = mEdt_iftttName.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {
            getRightTextView().setAlpha(1f);
        } else {
            getRightTextView().setAlpha(0.4f);
        }
    }

}
