/*
 * Writes one device attribute through the uSDK and reports the outcome to a Handler as a Message.
 * The message's what is 1 on success and 0 otherwise, and its Bundle carries the attribute name
 * and value.
 */
package com.galdarix.ubot.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public class BaseControl {
  /**
   * Returns before the write completes. The result arrives later through the callback, and the
   * handler delivers the message on its own looper thread.
   */
  public static void sendControl(uSDKDevice device, final String attrName, final String value, final Handler handler) {

    device.writeAttribute(attrName, value, new IuSDKCallback() {
      @Override
      public void onCallback(uSDKErrorConst usdkec) {

        Message message = new Message();
        Bundle bundle = new Bundle();
        // Receivers use these keys to tell which attribute and value a result belongs to.
        bundle.putString("baseType", attrName);
        bundle.putString("baseValue", value);
        if (usdkec == uSDKErrorConst.RET_USDK_OK) {
          message.what = 1;
        } else {
          message.what = 0;
        }
        message.setData(bundle);
        handler.sendMessage(message);
      }
    });



  }

  /** Writes one attribute as sendControl does (the remote screens toast the result; the sound remote shows the value sent). */
  public static void controlNormalDevice(uSDKDevice device, String attrName, String value, final Handler handler) {
    sendControl(device, attrName, value, handler);
  }

  private static class ErrorLoggingCallback implements IuSDKCallback {
      @Override
      public void onCallback(uSDKErrorConst error) {
              // Logs whatever attrName holds when the callback runs.
              Log.e("BaseControl" , attrName +"onCallback: error");

      }
      String attrName ;
  }
}
