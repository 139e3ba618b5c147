/*
 * The edit text holds at most one character at a time. afterTextChanged moves that character into
 * the first empty box and empties the edit text. Because the edit text stays empty, backspace has
 * no text to remove and arrives through TInputConnection's listener instead. The listener gets
 * inputComplete after each added character and deleteContent after each backspace, not only when
 * six are in. The boxes are the only store of the code.
 */
package com.galdarix.ubot.ui.lock59.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 六位安全密码输入框: a row of PwdTextView boxes, one per character, with a transparent
 * PwdEditText over them that takes the keyboard input. Each typed character moves into the next
 * box and the edit text is emptied; backspace clears the last filled box.
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * Number of boxes, and the most characters getInputContent can return.
     */
    private static final int CODE_LENGTH = 6;

    private PwdEditText editText;
    private PwdTextView[] textViews = new PwdTextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            textViews[i] = new PwdTextView(context);
            textViews[i].setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives the six boxes equal shares of the row.
            boxes.addView(textViews[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new PwdEditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background with no cursor leave the edit text invisible. Added last
        // and filling the view, it lies over the boxes and still receives the taps.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each edit is cut to one character, so pasting "123" keeps only "1".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns on the empty text that the setText("") below causes when it re-enters
                // this watcher.
                if (s.length() == 0) {
                    return;
                }
                String input = s.toString();
                editText.setText("");
                // When all six boxes are full the loop finds no empty box and the character is
                // discarded, yet inputComplete still fires.
                for (PwdTextView textView : textViews) {
                    if (textView.getText().length() == 0) {
                        textView.setText(input);
                        break;
                    }
                }
                if (inputCompleteListener != null) {
                    // Fires on every added character; a caller wanting the full code can compare
                    // getInputContent().length() with six.
                    inputCompleteListener.inputComplete();
                }
            }
        });
        editText.setBackSpaceListener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                // Scans from the last box back, so the most recently filled box is cleared; with
                // all boxes empty nothing changes, but deleteContent still fires.
                for (int i = CODE_LENGTH - 1; i >= 0; i--) {
                    if (textViews[i].getText().length() > 0) {
                        textViews[i].setText("");
                        break;
                    }
                }
                if (inputCompleteListener != null) {
                    inputCompleteListener.deleteContent();
                }
                return true;
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The characters entered so far, in box order.
     */
    public String getInputContent() {
        // Empty boxes add nothing, so the result is shorter than six until all are filled: boxes
        // "1", "2" and four empty give "12".
        StringBuilder content = new StringBuilder();
        for (PwdTextView textView : textViews) {
            content.append(textView.getText());
        }
        return content.toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
