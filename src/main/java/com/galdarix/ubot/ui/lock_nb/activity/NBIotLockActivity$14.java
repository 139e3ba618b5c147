package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;

import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;

/**
 * Dismisses the Bluetooth prompt only; the lock screen stays open.
 */
class NBIotLockActivity$14 implements View.OnClickListener {
   final OpenBlueToothDialog dialog;

   NBIotLockActivity$14(OpenBlueToothDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
