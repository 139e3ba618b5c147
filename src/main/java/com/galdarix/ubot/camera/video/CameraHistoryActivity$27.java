/*
 * Handles dismissal of a popup on CameraHistoryActivity: in landscape it re-shows the player's
 * media controller, then clears the activity's popWindow reference.
 */
package com.galdarix.ubot.camera.video;

import android.widget.PopupWindow;

class CameraHistoryActivity$27
  implements PopupWindow.OnDismissListener
{
  CameraHistoryActivity activity;
  
  @Override
  public void onDismiss()
  {
    if (activity.videoPlayer.isLandscape()) {
      activity.videoPlayer.setMediaControllerVisible();
    }
    activity.popWindow = null;
  }
}
