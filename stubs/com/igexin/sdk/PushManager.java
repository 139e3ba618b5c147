/*
 * Stand-in for the Getui push SDK (com.igexin): these machines have no push service. It keeps the alias bound and the
 * feedback receipts sent in memory; each call succeeds when it is given what it needs.
 */
package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String alias;
    private final List<String> feedback = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Binds the alias; false for an empty one. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (context == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Records a receipt for a pushed message; false when the task or message id is missing. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (context == null || TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)) {
            return false;
        }
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }
}
