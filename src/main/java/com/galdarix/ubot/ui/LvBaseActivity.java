/*
 * Base activity that locks the screen to portrait, binds a toolbar and title view, and fixes the
 * start-up order for its subclasses. onCreate records the subclass's simple name, then calls
 * initView, binds the annotated fields, and only then calls initData and initListener. Helpers set
 * the toolbar title and an optional back action, and show a long Snackbar anchored to the toolbar
 * from any thread.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.galdarix.ubot.R;

public abstract class LvBaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_title)
    protected TextView tvtitle;
    /**
     * Puts the resource title on the toolbar and makes the navigation icon call finish() on the
     * given activity.
     */
    protected void setToolbarBackFinish(int titleres, final Activity activity) {
        setToolbarTitle(titleres, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Static, so every instance shares it; each onCreate overwrites it with the name of the most
     * recently created subclass.
     */
    public static String className;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        className = getClass().getSimpleName();

        // initView runs before binding, so a subclass can set its content view there, but toolbar
        // and tvtitle are still null during initView. initData and initListener run after binding
        // and can use them.
        initView();
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 初始化界面操作
     */
    protected abstract void initView();

    protected void setToolbarTitle(int title, View.OnClickListener listener) {
        setToolbarTitle(getResources().getString(title), listener);
    }

    /**
     * Does nothing while toolbar is null. The toolbar's own title is blanked so only tvtitle shows
     * the text. The navigation icon is shown only when a listener is given.
     */
    protected void setToolbarTitle(String title, View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setTitle("");
            tvtitle.setText(title);
            setSupportActionBar(toolbar);
            if (listener != null) {
                toolbar.setNavigationIcon(R.drawable.icon_arrow_blue_left_45_45);
                toolbar.setNavigationOnClickListener(listener);
            }
        }
    }
    /**
     * Snackbar must be shown on the main thread. If the caller is on another thread, the same call
     * is posted through runOnUiThread.
     */
    public void showSnackbar(final int message) {
        if (Looper.myLooper() == getMainLooper()) {
            Snackbar.make(toolbar, message, Snackbar.LENGTH_LONG).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(toolbar, message, Snackbar.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Snackbar提示框
     *
     */
    private static class ShowSnackbarTask implements Runnable {

        LvBaseActivity owner ;
        String message ;

        @Override
        public void run() {
            Snackbar.make(owner.toolbar, message, Snackbar.LENGTH_LONG)
                    .show();
        }
    }
}
