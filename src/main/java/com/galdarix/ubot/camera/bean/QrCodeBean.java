/*
 * Holds three string values passed once to its constructor, with no getters.
 */
package com.galdarix.ubot.camera.bean;

import java.io.Serializable;

public class QrCodeBean implements Serializable {
    private String p;
    private String s;
    private String u;

    public QrCodeBean (String p,String s,String u){
        this.p = p;
        this.s = s;
        this.u = u;
    }
}
