package com.galdarix.uhome.usdk.base.service;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.usdk.base.receiver.PackageReceiver;

public abstract class BaseNative {

    private PackageReceiver mPackageReceive;

    static {
        // Loaded once when this class initializes, so the native methods declared in subclasses
        // are bound before any instance can call them. Where the library is not there (the JVM
        // host), the class still loads: its Java helpers work and a native call throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("all-in-one");
        } catch (UnsatisfiedLinkError e) {
            uSDKLogger.error("native core not loaded: %s", e.getMessage());
        }
    }

    // called from native code with a Base64 encoded message
    @SuppressWarnings("unused")
    public void callback(String base64Str) {
        String str = null;
        try{
            // A null or malformed base64Str throws here and is caught, which leaves str null.
            str = new String(Base64.decode(base64Str.getBytes(), Base64.NO_WRAP));
        }catch(Exception e){
            uSDKLogger.error("ignore");
        }

        // Messages that fail to decode or decode to an empty string are dropped without logging or
        // forwarding.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        uSDKLogger.logModule(getLogMainModule(), getLogSubModule(), "%s get msg:%s", this.getClass().getSimpleName(), str);

        // The field is read once, so a concurrent setUserPackageReceive(null) between the check
        // and the call cannot cause a NullPointerException.
        PackageReceiver packageReceive = mPackageReceive;
        if (packageReceive != null) {
            packageReceive.receive(str);
        }
    }

    public void setUserPackageReceive(PackageReceiver packageReceive) {
        this.mPackageReceive = packageReceive;
    }

    protected String getLogMainModule() {
        return null;
    }

    protected String getLogSubModule() {
        return null;
    }

}
