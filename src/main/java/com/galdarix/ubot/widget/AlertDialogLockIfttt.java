/*
 * Lets the user tick 24 checkboxes in three groups of eight (zhiwen, mima, ka) and hands them back
 * as a 24-character string of '0' and '1'. The two-argument constructor can seed that string,
 * build() inflates the layout and ticks each box from it, and onCheckedChanged writes every later
 * tick back into it. The save callback receives the string and then closes the dialog. build()
 * must run before show(), dismiss() or setOnSaveClickListener(), because those use the views and
 * dialog it creates.
 */
package com.galdarix.ubot.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdarix.ubot.R;

public class AlertDialogLockIfttt implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout bgLayout;
    private CheckBox zhiwenCheckBox1, zhiwenCheckBox2, zhiwenCheckBox3, zhiwenCheckBox4, zhiwenCheckBox5, zhiwenCheckBox6, zhiwenCheckBox7, zhiwenCheckBox8;
    private CheckBox mimaCheckBox1, mimaCheckBox2, mimaCheckBox3, mimaCheckBox4, mimaCheckBox5, mimaCheckBox6, mimaCheckBox7, mimaCheckBox8;
    private CheckBox kaCheckBox1, kaCheckBox2, kaCheckBox3, kaCheckBox4, kaCheckBox5, kaCheckBox6, kaCheckBox7, kaCheckBox8;
    private CheckBox[] checkBoxes;
    private ImageView closeImage;
    private Button saveButton;
    /**
     * Holds one character per checkbox, all '0' by default. Indices 0-7 are zhiwen 8 down to 1,
     * 8-15 are mima 8 down to 1, and 16-23 are ka 8 down to 1. For example, ticking only zhiwen_1
     * gives "000000010000000000000000".
     */
    private StringBuilder state = new StringBuilder("000000000000000000000000");

    /**
     * Without a seed value the state stays all '0', so every box starts unticked.
     */
    public AlertDialogLockIfttt(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Requires build() first, since the dialog is only created there.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Checkbox n of a group maps to index start + 8 - n, with start 0 for zhiwen, 8 for mima and
     * 16 for ka. For example, mima_3 maps to 8 + 8 - 3 = 13. Ids not listed leave the state
     * unchanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 每个复选框对应状态字符串中的一位
        switch (buttonView.getId()) {
            // zhiwen boxes fill indices 7 down to 0.
            case R.id.zhiwen_1_rb:
                if (isChecked) {
                    state.setCharAt(7, '1');
                } else {
                    state.setCharAt(7, '0');
                }
                break;
            case R.id.zhiwen_2_rb:
                if (isChecked) {
                    state.setCharAt(6, '1');
                } else {
                    state.setCharAt(6, '0');
                }
                break;
            case R.id.zhiwen_3_rb:
                if (isChecked) {
                    state.setCharAt(5, '1');
                } else {
                    state.setCharAt(5, '0');
                }
                break;
            case R.id.zhiwen_4_rb:
                if (isChecked) {
                    state.setCharAt(4, '1');
                } else {
                    state.setCharAt(4, '0');
                }
                break;
            case R.id.zhiwen_5_rb:
                if (isChecked) {
                    state.setCharAt(3, '1');
                } else {
                    state.setCharAt(3, '0');
                }
                break;
            case R.id.zhiwen_6_rb:
                if (isChecked) {
                    state.setCharAt(2, '1');
                } else {
                    state.setCharAt(2, '0');
                }
                break;
            case R.id.zhiwen_7_rb:
                if (isChecked) {
                    state.setCharAt(1, '1');
                } else {
                    state.setCharAt(1, '0');
                }
                break;
            case R.id.zhiwen_8_rb:
                if (isChecked) {
                    state.setCharAt(0, '1');
                } else {
                    state.setCharAt(0, '0');
                }
                break;
            // mima boxes fill indices 15 down to 8.
            case R.id.mima_1_rb:
                if (isChecked) {
                    state.setCharAt(15, '1');
                } else {
                    state.setCharAt(15, '0');
                }
                break;
            case R.id.mima_2_rb:
                if (isChecked) {
                    state.setCharAt(14, '1');
                } else {
                    state.setCharAt(14, '0');
                }
                break;
            case R.id.mima_3_rb:
                if (isChecked) {
                    state.setCharAt(13, '1');
                } else {
                    state.setCharAt(13, '0');
                }
                break;
            case R.id.mima_4_rb:
                if (isChecked) {
                    state.setCharAt(12, '1');
                } else {
                    state.setCharAt(12, '0');
                }
                break;
            case R.id.mima_5_rb:
                if (isChecked) {
                    state.setCharAt(11, '1');
                } else {
                    state.setCharAt(11, '0');
                }
                break;
            case R.id.mima_6_rb:
                if (isChecked) {
                    state.setCharAt(10, '1');
                } else {
                    state.setCharAt(10, '0');
                }
                break;
            case R.id.mima_7_rb:
                if (isChecked) {
                    state.setCharAt(9, '1');
                } else {
                    state.setCharAt(9, '0');
                }
                break;
            case R.id.mima_8_rb:
                if (isChecked) {
                    state.setCharAt(8, '1');
                } else {
                    state.setCharAt(8, '0');
                }
                break;
            // ka boxes fill indices 23 down to 16.
            case R.id.ka_1_rb:
                if (isChecked) {
                    state.setCharAt(23, '1');
                } else {
                    state.setCharAt(23, '0');
                }
                break;
            case R.id.ka_2_rb:
                if (isChecked) {
                    state.setCharAt(22, '1');
                } else {
                    state.setCharAt(22, '0');
                }
                break;
            case R.id.ka_3_rb:
                if (isChecked) {
                    state.setCharAt(21, '1');
                } else {
                    state.setCharAt(21, '0');
                }
                break;
            case R.id.ka_4_rb:
                if (isChecked) {
                    state.setCharAt(20, '1');
                } else {
                    state.setCharAt(20, '0');
                }
                break;
            case R.id.ka_5_rb:
                if (isChecked) {
                    state.setCharAt(19, '1');
                } else {
                    state.setCharAt(19, '0');
                }
                break;
            case R.id.ka_6_rb:
                if (isChecked) {
                    state.setCharAt(18, '1');
                } else {
                    state.setCharAt(18, '0');
                }
                break;
            case R.id.ka_7_rb:
                if (isChecked) {
                    state.setCharAt(17, '1');
                } else {
                    state.setCharAt(17, '0');
                }
                break;
            case R.id.ka_8_rb:
                if (isChecked) {
                    state.setCharAt(16, '1');
                } else {
                    state.setCharAt(16, '0');
                }
                break;
        }
    }

    /**
     * Finds the 24 boxes, registers this object as their listener, creates the dialog, then ticks
     * the boxes from the current state.
     */
    public AlertDialogLockIfttt build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alertdialog_lock_ifttt, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        closeImage = (ImageView) view.findViewById(R.id.close_iv);
        //根据字符串显示界面复选内容
        zhiwenCheckBox1 = (CheckBox) view.findViewById(R.id.zhiwen_1_rb);
        // Listeners are attached before the loop at the end of build() ticks the boxes. Any
        // callback that loop triggers writes the same character back, so the state is unchanged.
        zhiwenCheckBox1.setOnCheckedChangeListener(this);
        zhiwenCheckBox2 = (CheckBox) view.findViewById(R.id.zhiwen_2_rb);
        zhiwenCheckBox2.setOnCheckedChangeListener(this);
        zhiwenCheckBox3 = (CheckBox) view.findViewById(R.id.zhiwen_3_rb);
        zhiwenCheckBox3.setOnCheckedChangeListener(this);
        zhiwenCheckBox4 = (CheckBox) view.findViewById(R.id.zhiwen_4_rb);
        zhiwenCheckBox4.setOnCheckedChangeListener(this);
        zhiwenCheckBox5 = (CheckBox) view.findViewById(R.id.zhiwen_5_rb);
        zhiwenCheckBox5.setOnCheckedChangeListener(this);
        zhiwenCheckBox6 = (CheckBox) view.findViewById(R.id.zhiwen_6_rb);
        zhiwenCheckBox6.setOnCheckedChangeListener(this);
        zhiwenCheckBox7 = (CheckBox) view.findViewById(R.id.zhiwen_7_rb);
        zhiwenCheckBox7.setOnCheckedChangeListener(this);
        zhiwenCheckBox8 = (CheckBox) view.findViewById(R.id.zhiwen_8_rb);
        zhiwenCheckBox8.setOnCheckedChangeListener(this);

        mimaCheckBox1 = (CheckBox) view.findViewById(R.id.mima_1_rb);
        mimaCheckBox1.setOnCheckedChangeListener(this);
        mimaCheckBox2 = (CheckBox) view.findViewById(R.id.mima_2_rb);
        mimaCheckBox2.setOnCheckedChangeListener(this);
        mimaCheckBox3 = (CheckBox) view.findViewById(R.id.mima_3_rb);
        mimaCheckBox3.setOnCheckedChangeListener(this);
        mimaCheckBox4 = (CheckBox) view.findViewById(R.id.mima_4_rb);
        mimaCheckBox4.setOnCheckedChangeListener(this);
        mimaCheckBox5 = (CheckBox) view.findViewById(R.id.mima_5_rb);
        mimaCheckBox5.setOnCheckedChangeListener(this);
        mimaCheckBox6 = (CheckBox) view.findViewById(R.id.mima_6_rb);
        mimaCheckBox6.setOnCheckedChangeListener(this);
        mimaCheckBox7 = (CheckBox) view.findViewById(R.id.mima_7_rb);
        mimaCheckBox7.setOnCheckedChangeListener(this);
        mimaCheckBox8 = (CheckBox) view.findViewById(R.id.mima_8_rb);
        mimaCheckBox8.setOnCheckedChangeListener(this);

        kaCheckBox1 = (CheckBox) view.findViewById(R.id.ka_1_rb);
        kaCheckBox1.setOnCheckedChangeListener(this);
        kaCheckBox2 = (CheckBox) view.findViewById(R.id.ka_2_rb);
        kaCheckBox2.setOnCheckedChangeListener(this);
        kaCheckBox3 = (CheckBox) view.findViewById(R.id.ka_3_rb);
        kaCheckBox3.setOnCheckedChangeListener(this);
        kaCheckBox4 = (CheckBox) view.findViewById(R.id.ka_4_rb);
        kaCheckBox4.setOnCheckedChangeListener(this);
        kaCheckBox5 = (CheckBox) view.findViewById(R.id.ka_5_rb);
        kaCheckBox5.setOnCheckedChangeListener(this);
        kaCheckBox6 = (CheckBox) view.findViewById(R.id.ka_6_rb);
        kaCheckBox6.setOnCheckedChangeListener(this);
        kaCheckBox7 = (CheckBox) view.findViewById(R.id.ka_7_rb);
        kaCheckBox7.setOnCheckedChangeListener(this);
        kaCheckBox8 = (CheckBox) view.findViewById(R.id.ka_8_rb);
        kaCheckBox8.setOnCheckedChangeListener(this);
        // Array position i must match state index i, mirroring the switch in onCheckedChanged.
        // Reordering either one alone makes the loaded ticks differ from what is saved.
        checkBoxes = new CheckBox[]{zhiwenCheckBox8, zhiwenCheckBox7, zhiwenCheckBox6, zhiwenCheckBox5, zhiwenCheckBox4, zhiwenCheckBox3, zhiwenCheckBox2, zhiwenCheckBox1
                , mimaCheckBox8, mimaCheckBox7, mimaCheckBox6, mimaCheckBox5, mimaCheckBox4, mimaCheckBox3, mimaCheckBox2, mimaCheckBox1
                , kaCheckBox8, kaCheckBox7, kaCheckBox6, kaCheckBox5, kaCheckBox4, kaCheckBox3, kaCheckBox2, kaCheckBox1};
        // The save button has no click handler until setOnSaveClickListener() is called.
        saveButton = (Button) view.findViewById(R.id.save_bt);
        // The close icon only dismisses and does not call the save listener. Ticks made so far
        // stay in this instance's state.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Dialog width is 85% of the display width, e.g. 720 px gives (int)(612.0) = 612 px.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Relies on state being exactly 24 characters, matching the array length. The constructor
        // only replaces the default with a 24-character value, which keeps this true.
        for (int i = 0; i < state.length(); i++) {
            if (state.charAt(i) == '1') {
                checkBoxes[i].setChecked(true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }
        return this;
    }

    /**
     * A seed is accepted only when it is non-empty and exactly 24 characters; otherwise the
     * all-'0' default stays. The characters themselves are not checked, and any character other
     * than '1' shows as an unticked box.
     */
    public AlertDialogLockIfttt(Context context, String value) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        if (!TextUtils.isEmpty(value) && value.length() == 24) {
            state = new StringBuilder(value);
        }
    }

    /**
     * Callback for the save button; value is the 24-character state string.
     */
    public interface onSaveClickListener {
        public void onClick(String value);
    }

    /**
     * Must be called after build(), since saveButton is assigned there. Each click passes the
     * current state and then closes the dialog.
     */
    public AlertDialogLockIfttt setOnSaveClickListener(final onSaveClickListener listener) {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存按钮点击输出字符串为用户点击状态
                listener.onClick(state.toString());
                dismiss();
            }
        });
        return this;
    }
}
