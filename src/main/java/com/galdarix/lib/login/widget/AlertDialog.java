/*
 * Wraps the platform AlertDialog.Builder in a fluent builder whose button callbacks take a View
 * listener instead of a DialogInterface one. build() creates the builder, so it must be called
 * first: setMessage, both button setters and show all use it and would meet a null builder
 * otherwise.
 */
package com.galdarix.lib.login.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message dialog of the login library: build(), then a message and up to two buttons whose listeners run after the
 * dialog closes.
 */
public class AlertDialog {
    private final Context context;
    private android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog build() {
        builder = new android.app.AlertDialog.Builder(context);
        return this;
    }

    public AlertDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * The listener is called without a null check, so it must not be null. It receives the clicked
     * Button, which is found by casting the dialog and asking it for the button of the given
     * which.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}
