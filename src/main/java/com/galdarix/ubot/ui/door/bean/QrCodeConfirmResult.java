/*
 * Serializable holder for a success flag and an integer expires_in value, each with a plain getter
 * and setter; the fixed serialVersionUID keeps serialized forms compatible while the fields stay
 * unchanged.
 */
package com.galdarix.ubot.ui.door.bean;

import java.io.Serializable;

public class QrCodeConfirmResult implements Serializable {
    private static final long serialVersionUID = 8037458789675222405L;

    private int expires_in;
    private boolean success;

    public int getExpires_in() {
        return expires_in;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
