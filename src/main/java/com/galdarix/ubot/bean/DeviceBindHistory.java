/*
 * Serializable pair of flags, hasBindHistory and isProbation, both false until set. With no
 * serialVersionUID declared, Java derives one from the class shape.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class DeviceBindHistory implements Serializable{
    private boolean hasBindHistory;
    private boolean isProbation;

    public boolean isHasBindHistory() {
        return hasBindHistory;
    }

    public boolean isProbation() {
        return isProbation;
    }

    public void setHasBindHistory(boolean hasBindHistory) {
        this.hasBindHistory = hasBindHistory;
    }

    public void setProbation(boolean probation) {
        isProbation = probation;
    }
}
