/*
 * Static helpers converting dp to pixels and reading the screen width.
 */
package com.welvarex.sydialoglib.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: density 2.75 and 10dp
        // give 27.5 + 0.5 = 28.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }


    /**
     * One Point shared by every getScreenWidth call and overwritten each time.
     */
    private static Point screenSize = new Point();

    /**
     * 获取屏幕宽度
     * @param activity 上下文
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth(Activity activity ){
        WindowManager wm = activity.getWindowManager();
        Display defaultDisplay =wm.getDefaultDisplay();
        if(defaultDisplay != null){
            defaultDisplay.getSize(screenSize);
            return screenSize.x ;
        } else{
            return 0 ;
        }
    }
}
