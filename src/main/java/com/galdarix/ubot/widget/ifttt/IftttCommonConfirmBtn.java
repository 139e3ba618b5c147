/*
 * Wraps one inflated TextView that acts as a confirm button. Taps are forwarded to an optional
 * listener, and the button can be switched between enabled at full opacity and disabled at 40%
 * opacity. Every constructor stores the context and then calls initView, so the text view exists
 * before any setter runs.
 */
package com.galdarix.ubot.widget.ifttt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;

@SuppressLint("AppCompatCustomView")
public class IftttCommonConfirmBtn extends LinearLayout {
    private TextView textView;
    private Context context;
    public IftttCommonConfirmBtn(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * A disabled TextView takes no clicks, so the listener is not reached while dimmed; only the
     * inner text view is toggled, not this layout.
     */
    public void setCanClickAndAlpha(boolean canClick) {
        if(canClick) {
            textView.setEnabled(true);
            textView.setAlpha(1f);
        }else{
            textView.setEnabled(false);
            textView.setAlpha(0.4f);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.btnClickListener = onBtnClickListener;
    }

    /**
     * Relies on initView having run, which every constructor ensures.
     */
    public void setTextValue(String text) {
        textView.setText(text);
    }

    public interface OnBtnClickListener{
        void OnConfirmClick();
    }
    /**
     * May stay null: the click handler checks it first. It is read at tap time, so it can be set
     * or replaced at any point.
     */
    private OnBtnClickListener btnClickListener;
    private void initView() {
        // Passing this as the root attaches the layout's children here and returns this, so
        // findViewById searches this view.
        View view = LayoutInflater.from(context).inflate(R.layout.ifttt_common_confirm_btn_layout, this);
        textView = view.findViewById(R.id.tv_ifttt_common);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnClickListener!=null){
                    btnClickListener.OnConfirmClick();
                }
            }
        });
    }

    public IftttCommonConfirmBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public IftttCommonConfirmBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
