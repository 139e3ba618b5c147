/*
 * Builds its form in code, with no layout file. On a submit tap it trims the text, rejects an
 * empty entry with a toast, and shows a progress dialog while ConnectService sends it. Both
 * callbacks close the dialog first. Only a non-null result whose isSuccess is true closes the
 * screen, so after any failure the text stays in place to edit and resend.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;

/**
 * Feedback: the user's text is sent to the cloud (ConnectService.submitFeedback).
 */
public class AdviceFeedbackActivity extends BaseActivity {
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dip2px(this, 16);
        root.setPadding(pad, pad, pad, pad);
        contentEt = new EditText(this);
        // Neither view gets an id; these string tags are the only label either one carries.
        contentEt.setTag("content");
        contentEt.setHint("请输入您的意见或建议");
        contentEt.setMinLines(5);
        Button submitBtn = new Button(this);
        submitBtn.setTag("submit");
        submitBtn.setText("提交");
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(contentEt);
        root.addView(submitBtn);
        setContentView(root);
    }

    private void submit() {
        // Trimming first means input made only of spaces or line breaks counts as empty and never
        // reaches the server.
        String text = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(this, "请输入反馈内容");
            return;
        }
        // The dialog stays up until one of the two callbacks below cancels it, so each path must
        // call cancelProgressDialog.
        showProgressDialog();
        ConnectService.getInstance().submitFeedback(text, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                cancelProgressDialog();
                // A null result is handled like a rejected one: the failure toast, and the screen
                // stays open.
                if (result != null && result.isSuccess()) {
                    ToastUtil.show(AdviceFeedbackActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtil.show(AdviceFeedbackActivity.this, "提交失败");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                // A transport error ends like a rejection; the error code and exception are not
                // shown to the user.
                cancelProgressDialog();
                ToastUtil.show(AdviceFeedbackActivity.this, "提交失败");
            }
        });
    }
}
