/*
 * Base screen for the app's activities. onCreate registers each new activity in a static stack
 * that every subclass shares, inflates the subclass layout, then calls initView before initData.
 * Clicks that arrive through onClick pass a throttle built on one shared timestamp before they
 * reach widgetClick, so subclasses handle clicks in widgetClick rather than in onClick. onDestroy
 * takes the activity off the stack, and finishAllActivities finishes whatever is still registered.
 */
package com.galdarix.dev.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

/*
 * desc:基类Activity
 * */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void widgetClick(View view);

    // Activity管理器
    private static Stack<Activity> activityStack;
    // 上次有效点击的时间，用于过滤快速点击
    private static long lastClickTime;

    /**
     * 根据ID找到对应的控件
     */
    public <T extends View> T findView(int viewId) {
        // The cast is unchecked: the caller's target type must match the view with this id, or a
        // ClassCastException is raised where the result is assigned.
        return (T) findViewById(viewId);
    }

    /**
     * 添加Activity到堆栈
     */
    private void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 从堆栈中移除Activity
     */
    public void removeActivity(Activity activity) {
        if (activityStack == null) {
            return;
        }
        activityStack.remove(activity);
        this.finish();
    }

    /**
     * 结束全部Activity
     */
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        // finish only requests closing; each activity's onDestroy runs later, after clear has
        // already emptied the stack, so its remove call finds nothing.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    // 距上次点击超过1秒时返回true
    private boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // lastClickTime is static, so the window spans every activity, and it starts at 0, so the
        // first click passes. It is also updated on rejected clicks: clicks at 0, 500 and 1200 ms
        // give true, false, false, since 1200 - 500 = 700 <= 1000.
        if ((currentClickTime - lastClickTime) <= 1000) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addActivity(this);
        // setContentView must run before initView so that the subclass's findView lookups find the
        // inflated views.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (activityStack != null) {
            activityStack.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (isFastClick()) {
            widgetClick(v);
        }
    }
}
