/*
 * Replacement for SmartRefreshLayout 1.x's ClassicsFooter: a line of text below the content that tells the load-more
 * state; the texts are static and the app may change them.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(REFRESH_FOOTER_PULLUP);
    }

    public void onPull(boolean released) {
        setText(released ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_PULLUP);
    }

    public void onLoading() {
        setText(REFRESH_FOOTER_LOADING);
    }

    public void onFinish(boolean success) {
        setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
    }
}
