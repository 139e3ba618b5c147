/*
 * Replacement for JiaoZiVideoPlayer's JCUtils. Obfuscated member the app calls: a(Context, int) = dp to px.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

public class JCUtils {

    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
