/*
 * Process-wide singleton keeping dialogs in a queue and showing them one at a time: each
 * onDialogDismissed call takes the next entry and shows it.
 */
package com.welvarex.sydialoglib.manager;

import com.welvarex.sydialoglib.SYDialog;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Dialog管理器：保证多个同时堆在队列中
 */

public class SYDialogsManager {

    private SYDialogsManager() {}

    /**
     * The instance is created once, when this holder class is first loaded by getInstance.
     */
    private static class DialogHolder{
        private  static SYDialogsManager  instance =new SYDialogsManager();
    }

    public static SYDialogsManager getInstance(){
        return DialogHolder.instance;
    }

    private ConcurrentLinkedQueue<DialogWrapper> dialogQueue = new ConcurrentLinkedQueue<>();
    //展示下一个dialog
    private synchronized void showNextDialog() {
        final DialogWrapper wrapper = dialogQueue.poll();
        if (wrapper == null) {
            return;
        }
        SYDialog.Builder builder = wrapper.getBuilder();
        // An entry with no builder is still removed, so that dismissal shows nothing.
        if (builder != null) {
            builder.show();
        }
    }
    //当dialog消失时
    public synchronized void onDialogDismissed() {
        showNextDialog();
    }



}
