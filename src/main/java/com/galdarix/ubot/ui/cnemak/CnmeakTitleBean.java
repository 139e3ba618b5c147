/*
 * Holds one mode tab: its title text, the mode code that tapping the tab sends to the device, and
 * whether the current device supports that mode.
 */
package com.galdarix.ubot.ui.cnemak;

public class CnmeakTitleBean {

    String title;

    boolean supported;

    int model;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
