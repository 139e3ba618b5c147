package com.galdarix.uhome.security;

/** Loads the security SDK's bind class; that SDK is not in this app, so there is none. */
public final class SecuritySdkLoader {
    private static final String BIND_CLASS = "com.galdarix.uhome.security.bind.SecurityBind";

    /** An instance of the security SDK's bind class, or null when that class is not there. */
    public static Object getBindInstance() {
        try {
            return Class.forName(BIND_CLASS).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
