/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * The Factory makes the in-memory Core and keeps the logging settings it is given.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {

    private static final Factory INSTANCE = new Factory();

    private String logCollectionPath;
    private LogCollectionState logCollectionState = LogCollectionState.Disabled;
    private boolean debugMode;
    private String debugTag;

    public static Factory instance() {
        return INSTANCE;
    }

    public void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }

    public void enableLogCollection(LogCollectionState state) {
        logCollectionState = state;
    }

    public void setDebugMode(boolean enable, String tag) {
        debugMode = enable;
        debugTag = tag;
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core(configPath, factoryConfigPath, context);
    }
}
