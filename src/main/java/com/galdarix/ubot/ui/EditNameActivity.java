/*
 * Lets the user rename a family. onCreate reads the current name, area code and family number from
 * the launching Intent, pre-fills the name field and installs a confirm button in the title bar.
 * Confirm validates the trimmed text through DataUtils, packs the three values into a FamilyInfo
 * and sends it with ConnectService. Only a response whose ret code is "00000" broadcasts
 * "update_family_info", returns the new name as the result and finishes. The clear icon and the
 * nested TextWatcher keep the icon's visibility in step with the field, and filterSpecialChars
 * strips punctuation.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EditNameActivity extends TitleBarActivity {


    /**
     * Assigned by EditNameActivity_ViewBinding, which also routes taps on ivClean to onClick.
     */
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    /**
     * These start as "" but onCreate overwrites them with getStringExtra, which returns null for a
     * missing extra, so they can be null afterwards.
     */
    private String familyName = "";
    private String areaCode = "";
    private String familyNo = "";

    /**
     * Emptying the field also hides the clear icon, because an empty field has nothing to clear.
     */
    @OnClick({R.id.iv_clean})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_clean:
                etName.setText("");
                ivClean.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        setTitleBarText(getResources().getString(R.string.home_name));
        familyName = getIntent().getStringExtra("familyName");
        areaCode = getIntent().getStringExtra("areaCode");
        familyNo = getIntent().getStringExtra("familyNo");
        // Only a non-empty name pre-fills the field. setSelection at the name's length puts the
        // cursor after the last character, so "Home" places it at index 4.
        if (!TextUtils.isEmpty(familyName)) {
            etName.setText(familyName);
            ivClean.setVisibility(View.VISIBLE);
            etName.setSelection(familyName.length());
        }
        // The confirm button is installed last, after the layout and title bar have been set up.
        initConfirmAction();
    }

    /**
     * Puts a confirm label on the right of the title bar; tapping it runs validation, the network
     * update and the result handling below.
     */
    private void initConfirmAction() {
        setTitleBarRight(getString(R.string.confirm_label));
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming drops outer spaces before validation and saving, so "  Home " is sent
                // as "Home".
                String trim = etName.getText().toString().trim();
                // checkInput takes this activity as its context; when it returns false, no
                // FamilyInfo is built and no request is made.
                if (!DataUtils.checkInput(EditNameActivity.this, trim, DataUtils.ValidationType.FAMILY_NAME)) {
                    return;
                }
                FamilyInfo familyInfo = new FamilyInfo();
                familyInfo.setFamilyLocationCode(areaCode);
                familyInfo.setFamilyName(trim);
                familyInfo.setFamilySerialNo(familyNo);
                // The progress dialog opened here is cancelled in both onFailure and onSuccess, so
                // every finished request closes it.
                showProgressDialog();
                ConnectService.getInstance().updateFamilyInfo(familyInfo, new BaseCallBack<BaseResult>() {
                    @Override
                    public void onFailure(int statueCode, IOException ex) {
                        cancelProgressDialog();
                        ToastUtil.show(EditNameActivity.this, getString(R.string.edit_failed));
                    }

                    @Override
                    public void onSuccess(BaseResult response) {
                        cancelProgressDialog();
                        // Any ret code other than "00000" falls through to the failure toast and
                        // leaves the screen open.
                        if (response.getRetCode().equals("00000")) {
                            ToastUtil.show(EditNameActivity.this, getString(R.string.edit_success));
                            setTitleBarRight(getString(R.string.edit_label));
                            Intent i = new Intent();
                            // Other screens can listen for the "update_family_info" action. The
                            // same Intent then carries the trimmed name back to the caller through
                            // setResult with code 0.
                            i.setAction("update_family_info");
                            sendBroadcast(i);
                            i.putExtra("familyName",trim);
                            setResult(0, i);
                            finish();
                        } else {
                            ToastUtil.show(EditNameActivity.this, getString(R.string.edit_failed));
                        }
                    }
                });
            }
        });
    }


    /**
     * All views are reached through the activity field. start is never assigned here, so it keeps
     * its default of 0.
     */
    private class mTextWatcher implements TextWatcher {
        EditNameActivity activity;
        private int start;
        private int end;
        int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // end first holds the removed count plus the added count, then is overwritten with the
            // field length at the end of this method.
            end = arg2 + arg3;

            String editable = activity.etName.getText().toString();

            String str = activity.filterSpecialChars(editable);

            // setText fires the watchers again. Comparing with the filtered string stops that loop
            // once the text has nothing left to strip.
            if (!editable.equals(str)) {
                activity.etName.setText(str);
            }

            Editable etable = activity.etName.getText();
            if (etable instanceof Spannable) {
                // The cursor is moved to the end twice: once on the Editable's Selection and once
                // through the EditText.
                Selection.setSelection(etable, etable.length());
            }

            activity.etName.setSelection(activity.etName.length());
            end = activity.etName.length();
        }

        @Override
        public void afterTextChanged(Editable second) {
            if (end > start) {
                selectionEnd = activity.etName.getSelectionEnd();
                second.delete(start, selectionEnd);
            }

            // The clear icon is shown only while the field holds at least one character.
            if (second.toString().length() > 0) {
                activity.ivClean.setVisibility(View.VISIBLE);
            } else {
                activity.ivClean.setVisibility(View.GONE);
            }
        }
    }

    // 过滤特殊字符
    public String filterSpecialChars(String str) throws PatternSyntaxException {
        // A character class of ASCII and full-width punctuation. replaceAll removes every match,
        // so "My#Home!" becomes "MyHome", while letters, digits and spaces are kept. The pattern
        // is compiled again on each call.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
