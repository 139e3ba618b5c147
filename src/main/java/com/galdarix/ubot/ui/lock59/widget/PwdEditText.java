/*
 * An EditText that reports soft-keyboard backspaces to a listener. One TInputConnection wrapper is
 * built at construction. Each time the framework asks for an input connection, the wrapper is
 * pointed at the superclass's connection and returned in its place, so delete calls reach the
 * listener first.
 */
package com.galdarix.ubot.ui.lock59.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class PwdEditText extends AppCompatEditText {

    private TInputConnection inputConnection;

    public PwdEditText(Context context) {
        super(context);
        initInputConnection();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInputConnection();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInputConnection();
    }

    private void initInputConnection() {
        // The wrapper starts with a null target and is created here rather than in
        // onCreateInputConnection, so a listener set before the keyboard connects is kept.
        inputConnection = new TInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection originalConnection = super.onCreateInputConnection(outAttrs);
        inputConnection.setTarget(originalConnection);
        return inputConnection;
    }

    /**
     * 向EditText注册backspace监听器
     */
    public void setBackSpaceListener(TInputConnection.BackspaceListener backspaceListener) {
        inputConnection.setBackspaceListener(backspaceListener);
    }
}
