/*
 * A modal dialog that takes a six-character safety password, checks it with the server and, on a
 * match, opens the temporary-password creation screen. onCreate inflates the layout, wires the
 * close, forgotten-password and code-complete handlers, and queues the soft keyboard. When the
 * code view reports six characters, verifySafePwd sends them through
 * ConnectService.checkSecurityCode. The callback then dismisses and navigates, shows a server
 * message, or reveals the inline error text.
 */
package com.galdarix.ubot.ui.lock59.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock59.activity.CreateTempPwdActivity;
import com.galdarix.ubot.ui.lock59.activity.SetSafePassWordActivity;
import com.galdarix.ubot.ui.lock59.bean.VerifySafePwdBean;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SafePwdInputDialog extends Dialog {

    private ImageView dismissButton;
    private TextView errorText;
    private TextView forgetPwdText;
    private VerificationCodeView codeView;

    public SafePwdInputDialog(Context context) {
        super(context, R.style.deleteDevice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated against the decor view only for its layout parameters and is not
        // attached, since setContentView adds it next.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_safe_pwd_input_layout, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(contentView);
        dismissButton = contentView.findViewById(R.id.iv_dismiss);
        errorText = contentView.findViewById(R.id.tv_error);
        forgetPwdText = contentView.findViewById(R.id.tv_forgetPwd);
        codeView = contentView.findViewById(R.id.code_view);
        // HideReturnsTransformationMethod leaves the typed characters unmasked in the code view's
        // EditText.
        codeView.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        scheduleShowKeyboard();
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(getContext(), SetSafePassWordActivity.class);
                intent.putExtra("startFromSet", false);
                getContext().startActivity(intent);
            }
        });

        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Fewer than six characters only hides the error text, so an earlier failure
                // message clears once the user edits the code; the server is called only at full
                // length.
                if (codeView.getInputContent().length() == 6) {
                    verifySafePwd(codeView.getInputContent());
                }else {
                    errorText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void deleteContent() {

            }
        });

    }

    private void scheduleShowKeyboard() {
        // The Timer runs the task once after 100 ms on its own background thread; cancelling
        // inside run ends that thread once the keyboard request is made.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                showSoftKeyboard();
            }

        }, 100);
    }

    private void verifySafePwd(String pwd) {
        ConnectService.getInstance().checkSecurityCode(pwd, new BaseCallBack<VerifySafePwdBean>() {
            @Override
            public void onSuccess(VerifySafePwdBean verifySafePwdBean) {
                // A null response changes nothing on screen.
                if (verifySafePwdBean != null) {
                    // Success needs both retCode "00000" and a verifyResult of 1; any other
                    // combination falls to the else branch.
                    if ("00000".equals(verifySafePwdBean.getRetCode()) && verifySafePwdBean.getData().getVerifyResult() == 1) {
                        errorText.setVisibility(View.INVISIBLE);
                        dismiss();
                        ToastUtil.show(getContext(), "安全密码验证成功!");
                        Intent intent = new Intent(getContext(), CreateTempPwdActivity.class);
                        getContext().startActivity(intent);
                    }else {
                        // Code "031101" shows the server's retInfo as a toast and leaves the error
                        // text as it was; every other rejection reveals the inline error.
                        if ("031101".equals(verifySafePwdBean.getRetCode())) {
                            ToastUtil.show(getContext(), verifySafePwdBean.getRetInfo());
                        }else
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                // A network failure shows the same inline error as a wrong password.
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示键盘
     */
    private void showSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without the SHOW_IMPLICIT or SHOW_FORCED options.
        inputManager.showSoftInput(codeView.getEditText(),0);
    }
}
