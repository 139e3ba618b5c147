/*
 * Shows a centred dialog where the user enters a six-digit safe password for the lock named by the
 * mac and platform id given to the constructor. onCreate inflates the layout, wires the close and
 * forgot-password links and schedules the keyboard. When the code view reports complete input of
 * six characters, verifySafePwd sends it to ConnectService. A passing check closes the dialog and
 * opens the temporary-password screen with both identifiers; other replies show an error line or a
 * toast.
 */
package com.galdarix.ubot.ui.lock60s.activity;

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
import com.galdarix.ubot.ui.lock59.bean.VerifySafePwdBean;
import com.galdarix.ubot.ui.lock59.widget.VerificationCodeView;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SmartLock60sSafePwdInputDialog extends Dialog {

    private ImageView dismissIcon;

    private TextView forgetPwdText;

    private VerificationCodeView codeView;

    private TextView errorText;

    /**
     * Passed to both follow-up screens: the forgot-password screen and the temporary-password
     * screen.
     */
    private String mac;

    /**
     * Passed only to the temporary-password screen after a successful check.
     */
    private String iotPlatformId;

    public SmartLock60sSafePwdInputDialog(Context context, String iotPlatformId, String mac) {
        super(context, R.style.deleteDevice);
        this.iotPlatformId = iotPlatformId;
        this.mac = mac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_safe_pwd_input_layout, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(rootView);
        dismissIcon = rootView.findViewById(R.id.iv_dismiss);
        errorText = rootView.findViewById(R.id.tv_error);
        forgetPwdText = rootView.findViewById(R.id.tv_forgetPwd);
        codeView = rootView.findViewById(R.id.code_view);
        // HideReturnsTransformationMethod shows the typed digits as plain text instead of masking
        // them.
        codeView.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called only after codeView is bound, because the delayed task reads it.
        showKeyboardDelayed();
        dismissIcon.setOnClickListener(v -> {
            dismiss();
        });
        forgetPwdText.setOnClickListener(v -> {
            dismiss();
            // The forgot-password path closes this dialog first, then opens the screen for setting
            // a new safe password with only the mac.
            Intent intent = new Intent(getContext(), SmartLock60sSecretPwdActivity.class);
            intent.putExtra("mac", mac);
            getContext().startActivity(intent);
        });

        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Verify only once all six digits have been entered
                if (codeView.getInputContent().length() == 6) {
                    verifySafePwd(codeView.getInputContent());
                } else {
                    // Any length other than six hides the error line, so an old error disappears
                    // while the user retypes.
                    errorText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    private void verifySafePwd(String safePwd) {
        ConnectService.getInstance().checkSecurityCode(safePwd, new BaseCallBack<VerifySafePwdBean>() {
            @Override
            public void onSuccess(VerifySafePwdBean bean) {
                // A null reply leaves the screen unchanged.
                if (bean != null) {
                    // Success needs both retCode "00000" and verifyResult 1. A reply with "00000"
                    // but another verifyResult falls through to the error line below.
                    if ("00000".equals(bean.getRetCode()) && bean.getData().getVerifyResult() == 1) {
                        errorText.setVisibility(View.INVISIBLE);
                        dismiss();
                        Intent intent = new Intent(getContext(), SmartLock60sTempPwdActivity.class);
                        intent.putExtra("iotPlatformId", iotPlatformId);
                        intent.putExtra("mac", mac);
                        getContext().startActivity(intent);
                    } else if ("031101".equals(bean.getRetCode())) {
                        // For this retCode the server's retInfo text is shown as a toast, and the
                        // error line is left as it was.
                        ToastUtil.show(getContext(), bean.getRetInfo());
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                // A network failure is shown the same way as a wrong password.
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(codeView.getEditText(), 0);
    }

    private void showKeyboardDelayed() {
        // The Timer runs the task once on its own thread after 200 ms. Cancelling inside the task
        // lets that thread end after this single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showKeyboard();
            }
        }, 200);
    }
}
