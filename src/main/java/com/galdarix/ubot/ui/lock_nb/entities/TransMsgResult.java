/*
 * Mutable result holder with an int type, a string-to-string map and a list of strings, exposed
 * both as public fields and through getters and setters. The no-arg constructor leaves both
 * collections null, so callers must null-check before iterating.
 */
package com.galdarix.ubot.ui.lock_nb.entities;

import java.util.List;
import java.util.Map;

public class TransMsgResult {
    public int type;
    public Map<String, String> appResponse;
    public List<String> lockResponse;

    public TransMsgResult() {
    }

    /**
     * Returns the held map itself, so edits made through it change this result.
     */
    public Map<String, String> getAppResponse() {
        return appResponse;
    }

    public List<String> getLockResponse() {
        return lockResponse;
    }

    public int getType() {
        return type;
    }

    public void setAppResponse(Map<String, String> appResponse) {
        this.appResponse = appResponse;
    }

    public void setLockResponse(List<String> lockResponse) {
        this.lockResponse = lockResponse;
    }

    public void setType(int type) {
        this.type = type;
    }
}
