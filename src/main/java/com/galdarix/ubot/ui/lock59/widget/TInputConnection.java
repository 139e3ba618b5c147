/*
 * Wraps an InputConnection so a BackspaceListener sees delete requests before the target does. A
 * keyboard can delete in two ways, deleteSurroundingText or a DEL key-down event, and both ask the
 * listener first. If the listener returns true the request is consumed; otherwise it is forwarded
 * unchanged.
 */
package com.galdarix.ubot.ui.lock59.widget;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class TInputConnection extends InputConnectionWrapper {

    private BackspaceListener backspaceListener;

    public TInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackspaceListener(BackspaceListener backspaceListener) {
        this.backspaceListener = backspaceListener;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (backspaceListener != null && backspaceListener.onBackspace()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength,afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN goes to the listener, so one press counts once; the matching ACTION_UP
        // always reaches the target.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backspaceListener != null && backspaceListener.onBackspace()) {
                return true;
            }
        }
        return super.sendKeyEvent(event);
    }

    public interface BackspaceListener{
        boolean onBackspace();
    }
}
