/*
 * Replacement for JiaoZiVideoPlayer's JCUtils.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

public class JCUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
