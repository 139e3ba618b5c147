/*
 * Replacement for SmartRefreshLayout 1.x's ClassicsHeader: a line of text above the content that tells the refresh
 * state; the texts are static and the app may change them.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(REFRESH_HEADER_PULLDOWN);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        return this;
    }

    /** Shows the text of a state: the pull (released = past the threshold), refreshing, or the finish. */
    public void onPull(boolean released) {
        setText(released ? REFRESH_HEADER_RELEASE : REFRESH_HEADER_PULLDOWN);
    }

    public void onRefreshing() {
        setText(REFRESH_HEADER_REFRESHING);
    }

    public void onFinish(boolean success) {
        String text = success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED;
        if (enableLastTime && success) {
            text = text + " " + new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date());
        }
        setText(text);
    }
}
