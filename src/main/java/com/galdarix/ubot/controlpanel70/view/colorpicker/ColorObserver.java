package com.galdarix.ubot.controlpanel70.view.colorpicker;

/**
 * Told each colour the picker takes. fromUser: the finger picked it; shouldPropagate: the pick is
 * final (the finger lifted), so the colour is to be sent on.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
