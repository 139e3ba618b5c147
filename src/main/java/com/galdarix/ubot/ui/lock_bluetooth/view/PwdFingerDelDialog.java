/*
 * Centered confirmation dialog with cancel and confirm text buttons plus a content text the caller
 * can replace. onCreate inflates the layout and binds all three views, then sizes the window to
 * the screen width minus 100dp at content height with a transparent background.
 */
package com.galdarix.ubot.ui.lock_bluetooth.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.ubot.R;

/**
 * 删除密码、删除指纹的提示Dialog
 */
public class PwdFingerDelDialog extends Dialog{
    /**
     * All three view fields are bound in onCreate, which first runs on show(), and are null before
     * it.
     */
    public TextView cancelButton;
    public TextView gotoSetButton;
    public TextView contentText;

    public PwdFingerDelDialog(Context context) {
        super(context, R.style.OpenBlueToothDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bluetooth_del_layout, (ViewGroup) getWindow().getDecorView(), false);
        setContentView(view);
        cancelButton = (TextView) view.findViewById(R.id.tv_openBlueTooth_cancel);
        gotoSetButton = (TextView) view.findViewById(R.id.tv_openBlueTooth_gotoSet);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        getWindow().setGravity(Gravity.CENTER); //对话框居中显示
        getWindow().setLayout(getScreenWidth(getContext()) - dp2px(getContext(), 100), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Call only after show(), since contentText is bound in onCreate. A null or empty string is
     * ignored, so the text from the layout stays.
     */
    public void setContent(String content){
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
    }

    public int dp2px(Context context, float dp) { //dp转px
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 33dp at density 1.5 gives 49.5 + 0.5 =
        // 50 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context){
        // 获取屏幕的尺寸
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Pixel width of the default display, looked up through the window service.
        int screenWidth = display.getWidth();//屏幕宽度
        return screenWidth;
    }
}
