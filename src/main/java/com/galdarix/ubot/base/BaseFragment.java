package com.galdarix.ubot.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galdarix.ubot.utils.barlibrary.ImmersionBar;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * Base of the app's fragments: keeps the host activity and context once attached, and shows a progress dialog over the
 * host the way BaseActivity does (its hosts, MainActivity among them, need not be BaseActivity).
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    private Dialog mProgressDialog;
    /** The host activity's status bar. */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        mImmersionBar = ImmersionBar.with(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return intiView();
    }

    /** Binds the fragment's views and clicks (ButterKnife) once its content view exists. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDate();
    }

    /** The fragment's content view. */
    public abstract View intiView();

    /** Loads the fragment's data once its view and host exist. */
    public void initDate() {
    }

    public void showToast(String content) {
        android.widget.Toast.makeText(mContext, content, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ACProgressFlower.Builder(mActivity)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .text("")
                    .themeColor(Color.WHITE).fadeColor(Color.LTGRAY)
                    .build();
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
        mProgressDialog = null;
    }

    /** Puts the title bar under the status bar, 55dp high, as BaseActivity.setTitleTopMargin does. */
    public void setTitleTopMargin(View view) {
        int top = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            top = getResources().getDimensionPixelSize(resourceId);
        }
        int height = (int) (55 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, top, 0, 0);
        view.setLayoutParams(params);
    }

    /** Closes the progress dialog after the given milliseconds. */
    public void cancelLoadingTextDialogTime(int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
            }
        }, time);
    }
}
