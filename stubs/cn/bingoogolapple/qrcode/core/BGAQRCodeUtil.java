/*
 * Replacement for BGAQRCode's BGAQRCodeUtil. Obfuscated member the app calls: a(Context, int) = dp to px.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public class BGAQRCodeUtil {

    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
