package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.galdarix.ubot.ui.lock_bluetooth.view.OpenBlueToothDialog;

class NBIotLockActivity$15 implements View.OnClickListener {
   final NBIotLockActivity activity;
   final OpenBlueToothDialog dialog;

   NBIotLockActivity$15(NBIotLockActivity activity, OpenBlueToothDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      // Opens the system Bluetooth settings. The lock screen closes only if settings actually
      // opened. If no activity handles the settings action, the exception is caught and the screen
      // stays.
      Intent intent = new Intent();
      intent.setAction("android.settings.BLUETOOTH_SETTINGS");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      try {
         this.activity.startActivity(intent);
         this.activity.finish();
      } catch (ActivityNotFoundException e) {
         e.printStackTrace();
      }

   }
}
