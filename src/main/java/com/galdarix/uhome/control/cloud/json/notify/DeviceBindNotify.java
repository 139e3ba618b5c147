/*
 * Device binding notification that adds a token and a typeId to the inherited BasicDeviceNotify
 * fields and is routed to DeviceBindHandler.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import android.text.TextUtils;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.uhome.control.base.json.notify.BasicDeviceNotify;
import com.galdarix.uhome.control.cloud.handler.DeviceBindHandler;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

public class DeviceBindNotify extends BasicDeviceNotify {
    @JsonKey(name = "token")
    private String token;
    @JsonKey(name = "typeId")
    private String typeId;

    protected DeviceBindNotify() {
    }

    @Override
    protected NotifyHandler getNotifyHandler() {
        return new DeviceBindHandler();
    }

    public String getToken() {
        return this.token;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setToken(String paramString) {
        this.token = paramString;
    }

    public void setTypeId(String paramString) {
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // IllegalArgumentException, and the field then keeps its previous value.
        if (TextUtils.isEmpty(paramString)) {
            throw new IllegalArgumentException("typeId should not be null");
        }
        this.typeId = paramString;
    }

    @Override
    public String toString() {
        // Prints devId from the inherited getter, followed by typeId; token is left out.
        return "DeviceBindNotify{devId=" + getDevId() + ", typeId=" + this.typeId + '}';
    }
}
