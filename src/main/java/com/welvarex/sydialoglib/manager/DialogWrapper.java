/*
 * Holds the SYDialog.Builder that the dialog manager shows when this entry leaves its queue.
 */
package com.welvarex.sydialoglib.manager;

import com.welvarex.sydialoglib.SYDialog;

public class DialogWrapper {

    private SYDialog.Builder builder;
    public SYDialog.Builder getBuilder() {
        return builder;
    }

}
