/*
 * On popup dismissal, shows the player's media controller again if landscape, then clears the
 * activity's popWindow reference.
 */
package com.galdarix.ubot.camera.video;

import android.widget.PopupWindow;

class HistoryMotionActivity$22 implements PopupWindow.OnDismissListener{
    HistoryMotionActivity activity;
    @Override
    public void onDismiss() {
        if (activity.videoPlayer.isLandscape()) {
            activity.videoPlayer.setMediaControllerVisible();
        }
        activity.popWindow = null;
    }
}
