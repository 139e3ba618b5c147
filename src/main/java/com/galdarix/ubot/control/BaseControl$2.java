package com.galdarix.ubot.control;

import android.util.Log;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Logs an error line for every callback, whatever the result code.
 */
class BaseControl$2 implements IuSDKCallback {
    @Override
    public void onCallback(uSDKErrorConst error) {
            Log.e("BaseControl" , attrName +"onCallback: error");

    }
    String attrName ;
}
