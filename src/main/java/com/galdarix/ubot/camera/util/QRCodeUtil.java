/*
 * Encodes text as a QR code with ZXing and paints the resulting bit matrix into an ARGB bitmap.
 * createQRCode() fills in UTF-8, error correction L, a margin of 2 and black on white, then calls
 * createQRCodeWithOptions(). That method builds the hint table, encodes the text and copies each
 * module's colour pixel by pixel into the bitmap.
 */
package com.galdarix.ubot.camera.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    public static Bitmap createQRCode(String string, int width, int height) {
        return createQRCodeWithOptions(string, width, height, "UTF-8", "L", "2", Color.BLACK, Color.WHITE);
    }

    // CharacterSetECI 字符集 UTF-8 ，
    // ErrorCorrectionLevel 容错率 L(7%),H(30%),M(15%),Q(25%)，
    // Margin 边距

    /**
     * @param string          链接或文字
     * @param width           图像宽
     * @param height          图像高
     * @param characterSet    字符集 UTF-8
     * @param errorCorrection 容错率 L(7%),H(30%),M(15%),Q(25%)
     * @param margin          边距
     * @param colorBlack      二维码颜色
     * @param colorWhite      背景色
     */
    @Nullable
    public static Bitmap createQRCodeWithOptions(String string, int width, int height, @Nullable String characterSet, @Nullable String errorCorrection, @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite) {
        // Empty or null text and negative sizes return null before any encoding.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        if (width < 0 || height < 0) {
            return null;
        }

        try {
            /** 配置参数 */
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

            // Empty options are left out of the hints, so ZXing's own defaults apply to them.
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // The margin hint is the quiet-zone width around the code. ZXing accepts it as a string.
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 生成二维矩阵,编码时指定大小 */
            BitMatrix matrix;

            matrix = new QRCodeWriter().encode(string,
                    BarcodeFormat.QR_CODE, width, height, hints);
            /** 二维矩阵转为一维像素数组,也就是一直横着排了 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with width 200, pixel (3, 1) lands at
                        // index 203.
                        pixels[y * width + x] = colorBlack;
                    } else {
                        pixels[y * width + x] = colorWhite;
                    }
                }
            }
            // ARGB_8888 keeps full 32-bit colour, so the given colours are stored as passed, alpha
            // included.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            /**
             * 将像素数组放到位图中
             */
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
