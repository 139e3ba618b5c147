/*
 * Builds and shows the app's pop-up dialogs: confirm and yes/no choices, one-button notices,
 * text-entry boxes for names, and a single loading spinner. Most builders inflate a layout with
 * title, ok and cancel views, then wire click handlers that call the caller's listener and
 * dismiss. They return the Dialog or, for the edit boxes, the EditText, so the ok listener can
 * read what was typed. Edit boxes validate through DataUtils.checkInput before calling the ok
 * listener and stay open on failure. The loading dialog is held in one static field shared by
 * showLoadingDialog and dismissLoadingDialog.
 */
package com.galdarix.ubot.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.LoadingDialog;

/**
 * 弹框组件类
 */
public class DialogUtil {

    /**
     * The one loading dialog currently referenced; showLoadingDialog replaces it and
     * dismissLoadingDialog clears it, so at most one is tracked at a time.
     */
    private static LoadingDialog loadingDialog;


    /**
     * 显示确认框
     */
    public static void showConfirmDialog(final Context context, String message, DialogInterface.OnClickListener clickListener) {
        // The same listener is attached to both buttons and tells them apart by its which
        // argument: DialogInterface.BUTTON_POSITIVE for 确认 and BUTTON_NEGATIVE for 取消. AlertDialog
        // dismisses itself after either click.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确认", clickListener);
        builder.setNegativeButton("取消", clickListener);
        builder.create().show();
    }

    /**
     * 显示“是”或者“否”弹框
     *
     * @param context 上下文
     * @param title 标题
     */
    public static Dialog showYesNoDialog(final Context context, String title, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        // Touching outside does not close it, but the dialog stays cancelable, so the back key
        // closes it without calling either listener. Each button runs its listener first and then
        // dismisses, so a listener still sees the dialog as showing.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_simple_2btn, null);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvOk.setText("是");
        tvCancel.setText("否");
        tvOk.setOnClickListener(v -> {
            if (okListener != null) {
                okListener.onClick(v);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 防区名称编辑框
     */
    public static EditText showRiscoEditDialog(final Context context, String title, String defaultName,
                                               String hint,
                                               final View.OnClickListener okListener,
                                               final View.OnClickListener cancelListener){
        // Returns the EditText rather than the dialog, so the ok listener reads the typed name
        // from it. Validation uses RISCO_PROTECT_NAME, which allows at most 5 characters after
        // trimming.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edittext_twobtn, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView tvTitle = view.findViewById(R.id.title);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(defaultName);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(defaultName)) {
            editText.setText(defaultName);
        }
        if (!TextUtils.isEmpty(defaultName)) {
            // Moves the cursor to the end of the prefilled name; skipped when the default is null
            // or empty.
            editText.setSelection(defaultName.length());
        }
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state and runs before validation,
                // so it happens even when the input is rejected.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                String input = editText.getText().toString().trim();
                // On a rejected name checkInput has already shown a toast; returning here keeps
                // the dialog open and skips okListener.
                if(!DataUtils.checkInput(context,input, DataUtils.ValidationType.RISCO_PROTECT_NAME)){
                    return;
                }
                if (okListener != null) {
                    okListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return editText;
    }

    /**
     * 显示两个按钮的选择框
     *
     * @param context        上下文
     * @param contentText    显示的文字
     * @param leftButtonText 左边按钮的文字
     * @param rightButtonText 右边按钮的文字
     * @param listener       取消按钮的点击回调
     * @param okListener     确定按钮的点击回调
     */
    public static Dialog showDialogWithButtonTexts(final Context context, String contentText, String leftButtonText, String rightButtonText,
                                                   final View.OnClickListener listener,
                                                   final View.OnClickListener okListener) {
        // Unlike showYesNoDialog, each button dismisses the dialog before calling its listener, so
        // the listener runs with the dialog already closed. leftButtonText goes on the cancel view
        // and is paired with listener; rightButtonText goes on the ok view with okListener.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        // Replaces the window's default background with a transparent colour so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_simple_2btn, null);
        dialog.setContentView(view);
        TextView tvOk = view.findViewById(R.id.ok);
        tvOk.setText(rightButtonText);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvCancel.setText(leftButtonText);
        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(contentText);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 显示两个按钮的弹框
     *
     * @param context 上下文
     * @param title 标题
     * @param listener 取消的回调
     * @param okListener 确认回调
     */
    public static Dialog showTwoButtonDialog(final Context context, String title, final View.OnClickListener okListener,
                                             final View.OnClickListener listener) {
        // The parameter order is ok listener then cancel listener, the reverse of
        // showDialogWithButtonTexts and showTitleContentDialog. The buttons keep whatever text the
        // layout sets, and each listener runs before dismissal.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_simple_2btn, null);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 文件编辑框
     *
     * @param title 标题
     * @param defaultName 默认名称
     * @param hint 提示文字
     * @param okListener 确认回调
     * @param cancelListener 取消回调
     */
    public static EditText showFileEditDialog(final Context context, String title, String defaultName,
                                              String hint,
                                              final View.OnClickListener okListener,
                                              final View.OnClickListener cancelListener) {
        // Same flow as showRiscoEditDialog but validated as FILE_NAME, which allows up to 100
        // characters after trimming.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edittext_twobtn, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView tvTitle = view.findViewById(R.id.title);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(defaultName);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(defaultName)) {
            editText.setText(defaultName);
        }
        if (!TextUtils.isEmpty(defaultName)) {
            editText.setSelection(defaultName.length());
        }
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                String input = editText.getText().toString().trim();
                if(!DataUtils.checkInput(context,input, DataUtils.ValidationType.FILE_NAME)){
                    return;
                }
                if (okListener != null) {
                    okListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return editText;
    }

    /**
     * 房间编辑框
     *
     * @param context 上下文
     * @param title 标题
     * @param defaultName 默认名称
     * @param watcher 输入内容变化的回调
     * @param okListener 确认回调
     * @param cancelListener 取消回调
     */
    public static Dialog showRoomEditDialogWithWatcher(final Context context, String title, String defaultName,
                                                       TextWatcher watcher,
                                                       final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        // Built but not shown, so the caller must call show() on the returned Dialog. The EditText
        // is not returned, so the caller follows the text through watcher. The dialog_softinput
        // style is applied as the builder's theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_softinput);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edittext_twobtn, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = view.findViewById(R.id.title);
        final EditText etName = view.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(defaultName)) {
            etName.setText(defaultName);
        }
        if (!TextUtils.isEmpty(defaultName)) {
            etName.setSelection(defaultName.length());
        }
        // Wraps the caller's watcher so each of the three callbacks is forwarded only when it is
        // non-null, which makes a null watcher acceptable.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (watcher != null) {
                    watcher.afterTextChanged(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (watcher != null) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watcher != null) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }
        });
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                String input = etName.getText().toString().trim();
                // ROOM_NAME allows at most 6 characters after trimming; a longer name keeps the
                // dialog open.
                if(!DataUtils.checkInput(context,input, DataUtils.ValidationType.ROOM_NAME)){
                    return;
                }
                if (okListener != null) {
                    okListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other edit boxes, cancel here also toggles the soft keyboard before
                // calling cancelListener.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * 添加房间编辑框
     *
     * @param context 上下文
     * @param title 标题
     * @param defaultName 默认名称
     * @param okListener 确认回调
     * @param cancelListener 取消回调
     */
    public static EditText showRoomEditDialog(final Context context, String title,
                                              String defaultName,
                                              String hint,
                                              final View.OnClickListener okListener,
                                              final View.OnClickListener cancelListener) {
        // Same flow as showFileEditDialog but with the ROOM_NAME limit of 6. Unlike
        // showRoomEditDialogWithWatcher, it is shown before returning.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_edittext_twobtn, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView tvTitle = view.findViewById(R.id.title);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(defaultName);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(defaultName)) {
            editText.setText(defaultName);
        }
        if (!TextUtils.isEmpty(defaultName)) {
            editText.setSelection(defaultName.length());
        }
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                String input = editText.getText().toString().trim();
                if(!DataUtils.checkInput(context,input, DataUtils.ValidationType.ROOM_NAME)){
                    return;
                }
                if (okListener != null) {
                    okListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return editText;
    }

    /**
     * 一个按钮的弹框
     *
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param okContent 确认的提示语
     * @param clickListener 确认的回调
     */
    public static Dialog showOneButtonDialog(final Context context, String title, String content, String okContent, final View.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_onebtn, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvContent = view.findViewById(R.id.text_content);
        TextView tvOk = view.findViewById(R.id.ok);
        // An empty or null title hides the title view instead of showing it empty.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
        tvOk.setText(okContent);
        // clickListener runs before the dialog is dismissed; a null listener just closes it.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 显示加载框
     *
     * @param context 上下文
     * @param message 内容
     */
    public static void showLoadingDialog(Context context, String message) {
        // Dismisses any spinner still showing first, so a repeated call replaces the visible
        // spinner instead of stacking a second one.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage(message);
    }

    /**
     * 关闭加载框
     */
    public static void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was showing; one already hidden stays
        // referenced until the next showLoadingDialog replaces it. With nothing referenced, the
        // call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示带标题、内容的弹框
     *
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param clickListener 取消的回调
     * @param okListener 确认的回调
     */
    public static Dialog showTitleContentDialog(final Context context, String title, String content, final View.OnClickListener clickListener, final View.OnClickListener okListener) {
        // The first listener is for cancel and the second for ok. Both buttons dismiss before
        // calling their listener, as in showDialogWithButtonTexts.
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_title_content, null);
        dialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvCancel = view.findViewById(R.id.cancel);
        TextView tvContent = view.findViewById(R.id.content);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** Confirm box: the first listener hears the confirmation, the second the cancel. */
    public static Dialog showConfirmDialog(Context context, String message, View.OnClickListener okListener,
                                           View.OnClickListener cancelListener) {
        // The left button is 取消 and the right is 确认. The dialog closes before the chosen listener
        // runs, and taps outside it are ignored.
        return showDialogWithButtonTexts(context, message, "取消", "确认", cancelListener, okListener);
    }

    /**
     * Runs clickListener, if set, and then dismisses dialog if it is still showing, the same order
     * the inline handlers above use. Both fields are package-visible and no constructor sets them,
     * so either may be null.
     */
    private static final class DismissingClickListener implements View.OnClickListener {
        View.OnClickListener clickListener;
        Dialog dialog;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            View.OnClickListener onClickListener = this.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
    }
}
