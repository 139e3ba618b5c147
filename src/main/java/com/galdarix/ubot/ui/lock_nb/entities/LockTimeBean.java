/*
 * Pairs a time string with a selection flag. The flag starts false and the time starts null until
 * the setters run.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

public class LockTimeBean {
    private boolean isSelect;
    private String time;

    public String getTime() {
        return time;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public void setTime(String time) {
        this.time = time;
    }
}
