/*
 * Public facade for device binding: each bind method hands its bind info to a task of the matching
 * kind and turns that task's untyped callback into the caller's typed one. Success results arrive
 * as Object and are cast to uSDKDevice, so a task that delivered another type would raise
 * ClassCastException inside the callback; failures pass the uSDKError through unchanged. Progress,
 * QR image and network-switch events are forwarded only by the methods whose callback types carry
 * them. The single instance comes from a holder class, built on the first getSingleInstance call,
 * and openUserBindTimeWindow delegates to UserBindWindowManager rather than to a task.
 */
package com.galdarix.uhome.usdk.bind;

import android.graphics.Bitmap;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.security.SecuritySdkLoader;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.uSDKError;
import com.galdarix.uhome.usdk.base.util.CallbackUtils;
import com.galdarix.uhome.usdk.scanner.ConfigurableDevice;

@com.galdarix.uhome.usdk.base.annotation.PublicApi
public class Binding {

    /**
     * Private, so the holder class is the only creator.
     */
    private Binding() {
    }

    /**
     * get single instance
     *
     * @return instance
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public static Binding getSingleInstance() {
        // The first call initializes InstanceHolder, which builds the instance; JVM class
        // initialization runs that once even when first calls happen concurrently.
        return InstanceHolder.INSTANCE;
    }

    /**
     * bind device by bluetooth
     *
     * @param configurableDevice device
     * @param bindInfo           params
     * @param callback           callback
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindDeviceByBLE(ConfigurableDevice configurableDevice, BLEBindInfo bindInfo, final IBindResultCallback<uSDKDevice> callback) {
        // A null bindInfo skips attaching the device and is still handed to BLEBindTask as it is.
        if (bindInfo != null) {
            bindInfo.setConfigurableDevice(configurableDevice);
        }
        // The device reaches the task only through bindInfo, so it has to be attached before
        // execute.
        new BLEBindTask(bindInfo).execute(new BindTaskCallback() {
            @Override
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                CallbackUtils.notifySuccess(callback, device);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }

            @Override
            public void notifyProgress(BindProgress bindProgress, String percentage, String desc) {
                // Progress bypasses CallbackUtils, so the null check lives here; with no callback
                // the event is only logged.
                if (callback != null) {
                    callback.notifyProgress(bindProgress, percentage, desc);
                } else {
                    uSDKLogger.info("callback is null");
                }
            }
        });
    }

    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindDeviceByCameraScanQRCode(CameraQRCodeBindInfo bindInfo, final IBindByCameraScanQRCodeCallback callback) {
        // Without the security SDK's bind instance the call fails at once and no task starts;
        // callback is invoked directly here, so it must not be null.
        if (SecuritySdkLoader.getBindInstance() == null) {
            callback.onFailure(ErrorConst.ERR_USDK_CREATE_SECURITY_SDK_BIND_CLASS_FAIL.toError());
            return;
        }
        // Every task event for this method is routed through this adapter rather than straight to
        // the caller's callback.
        final IBindByCameraScanQRCodeCallback adapter = new CameraQRCodeCallbackAdapter(callback);

        new CameraQRCodeBindTask(bindInfo).execute(new BindTaskCallback() {
            @Override
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                adapter.onSuccess(device);
            }

            @Override
            public void onFailure(uSDKError error) {
                adapter.onFailure(error);
            }

            @Override
            public void onQRCodeImage(Bitmap bitmap) {
                // Forwards the QR image bitmap that the task produces, through the adapter's
                // onQRCodeImageCallback.
                adapter.onQRCodeImageCallback(bitmap);
            }
        });
    }

    /**
     * bind device by qrcode
     *
     * @param bindInfo params
     * @param callback callback
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindDeviceByQRCode(QRCodeBindInfo bindInfo, final ICallback<uSDKDevice> callback) {
        // Only success and failure are overridden, so the caller's ICallback receives no progress
        // for QR code binding.
        new QRCodeBindTask(bindInfo).execute(new BindTaskCallback() {
            @Override
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                CallbackUtils.notifySuccess(callback, device);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }
        });
    }

    /**
     * bind device by WiFi
     *
     * @param bindInfo params
     * @param callback callback
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindDeviceBySmartLink(SmartLinkBindInfo bindInfo, final IBindResultCallback<uSDKDevice> callback) {
        new SmartLinkBindTask(bindInfo).execute(new BindTaskCallback() {
            @Override
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                CallbackUtils.notifySuccess(callback, device);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }

            @Override
            public void notifyProgress(BindProgress bindProgress, String percentage, String desc) {
                // Unlike the BLE path, progress with a null callback is dropped without logging.
                if (null == callback) {
                    return;
                }
                callback.notifyProgress(bindProgress, percentage, desc);
            }
        });
    }

    /**
     * bind device by softAp (AP mode)
     *
     * @param softApBindInfo params
     * @param callback       callback
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindDeviceBySoftAp(SoftApBindInfo softApBindInfo, final ISoftApResultCallback<uSDKDevice> callback) {
        // SoftAp uses an IBindCallback, whose implementation here adds a fourth event,
        // switchNetworkNotify, forwarded the same way as progress.
        new SoftApBindTask(softApBindInfo).execute(new IBindCallback() {
            @Override
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                CallbackUtils.notifySuccess(callback, device);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }

            @Override
            public void notifyProgress(BindProgress bindProgress, String percentage, String desc) {
                if (callback != null) {
                    callback.notifyProgress(bindProgress, percentage, desc);
                } else {
                    uSDKLogger.info("callback is null");
                }
            }

            @Override
            public void switchNetworkNotify() {
                if (callback != null) {
                    // Passes the network-switch notice to the caller; with no callback it is only
                    // logged.
                    callback.switchNetworkNotify();
                } else {
                    uSDKLogger.info("callback is null");
                }
            }


        });
    }

    /**
     * bind BLE device without configure
     *
     * @param purePLEBindInfo bind info
     * @param callback        callback
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindPureBLEDevice(PureBLEBindInfo purePLEBindInfo, final IBindResultCallback<uSDKDevice> callback) {
        // Pure BLE binding forwards only success and failure; no progress reaches the caller.
        new PureBLEBindTask(purePLEBindInfo).execute(new BindTaskCallback() {
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                CallbackUtils.notifySuccess(callback, device);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }
        });
    }

    /**
     * bind BLE slave device
     *
     * @param bindInfo params
     * @param callback callback
     */
    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void bindSlaveDevice(SlaveDeviceBindInfo bindInfo, final IBindResultCallback<uSDKDevice> callback) {
        new SlaveDeviceBindTask(bindInfo).execute(new BindTaskCallback() {
            @Override
            public void onSuccess(Object o) {
                uSDKDevice device = (uSDKDevice) o;
                CallbackUtils.notifySuccess(callback, device);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }

            @Override
            public void notifyProgress(BindProgress bindProgress, String percentage, String desc) {
                // Progress with a null callback is dropped silently, as in SmartLink binding.
                if (null == callback) {
                    return;
                }
                callback.notifyProgress(bindProgress, percentage, desc);
            }
        });
    }

    @com.galdarix.uhome.usdk.base.annotation.PublicApi
    public void openUserBindTimeWindow(String traceId, String userId, int seconds, ICallback<Void> callback) {
        // traceId, userId and seconds go to UserBindWindowManager unchanged, and its Void result
        // is adapted to the caller's callback.
        UserBindWindowManager.getInstance().openBindWindow(traceId, userId, seconds, new ICallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // The window result carries no value, so success is reported with null.
                CallbackUtils.notifySuccess(callback, (Object) null);
            }

            @Override
            public void onFailure(uSDKError error) {
                CallbackUtils.notifyFailure(callback, error);
            }
        });
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first touched, which happens only
     * inside getSingleInstance.
     */
    private static class InstanceHolder {
        private static Binding INSTANCE = new Binding();
    }
}
