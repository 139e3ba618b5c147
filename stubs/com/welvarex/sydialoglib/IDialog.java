/*
 * Replacement for SYDialog's IDialog (com.welvarex.sydialoglib; the manager package is in the tree): a shown dialog,
 * and the listener that fills in its view.
 */
package com.welvarex.sydialoglib;

import android.view.View;

public interface IDialog {

    void dismiss();

    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }
}
