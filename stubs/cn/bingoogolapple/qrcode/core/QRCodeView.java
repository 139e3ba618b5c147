/*
 * Replacement for BGAQRCode's QRCodeView: a scan view with the scan box over the camera picture. This machine has no
 * camera, so starting the camera reports onScanQRCodeOpenCameraError when none can be opened; an image file
 * can be decoded (with zxing) and its text goes to onScanQRCodeSuccess (null when nothing is found).
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;
    protected final ScanBoxView scanBoxView;
    protected BarcodeType barcodeType = BarcodeType.ALL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate d) {
        delegate = d;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void setType(BarcodeType type, Map<?, ?> hints) {
        barcodeType = type == null ? BarcodeType.ALL : type;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * This stub only records a flag and never decodes a camera frame, so onScanQRCodeSuccess comes
     * only from decodeQRCode. BGAQRCode, by contrast, decodes preview frames while spotting.
     */
    public void startSpot() {
        spotting = camera != null;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void startSpotDelay(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startSpot();
            }
        }, delayMillis);
    }

    public void showScanRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        scanBoxView.setVisibility(GONE);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        stopCamera();
        delegate = null;
    }

    /** Decodes the code in an image file and hands its text (null if none) to the delegate. */
    public void decodeQRCode(String path) {
        // Decoding runs on the calling thread, so the delegate gets the result before this method
        // returns. BGAQRCode instead decodes in a background task.
        String text = null;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
            Reader reader = barcodeType == BarcodeType.ONE_DIMENSION ? new MultiFormatOneDReader(null)
                    : barcodeType == BarcodeType.TWO_DIMENSION ? new QRCodeReader() : new MultiFormatReader();
            try {
                Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (Exception e) {
                text = null;
            }
        }
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(text);
        }
    }
}
