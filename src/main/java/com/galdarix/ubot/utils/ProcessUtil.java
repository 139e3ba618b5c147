/*
 * Manages one progress dialog held in a static field and shared by every caller. Showing replaces
 * any dialog still on screen. Closing cancels whatever the field holds. The delayed closers check
 * the field when they fire, so they close the dialog current at that moment, not necessarily the
 * one shown when they were scheduled. The remaining methods are aliases of these.
 */
package com.galdarix.ubot.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

public class ProcessUtil {
	
	/**
	 * Only the latest dialog is kept; the field keeps its reference after cancel, and the null
	 * checks guard only the case before the first show.
	 */
	public static ACProgressFlower acProgressFlower;
	
	//展示Dialog
	public static void showProcessDialog(Context context,String text){
		// Cancels a visible dialog first so two dialogs never stack.
		if(acProgressFlower != null && acProgressFlower.isShowing()){
			acProgressFlower.cancel();
		}
		acProgressFlower = new ACProgressFlower.Builder(context)
        .direction(ACProgressConstant.DIRECT_CLOCKWISE)
        .text(text)
        .themeColor(Color.WHITE)
        .fadeColor(Color.DKGRAY).build();
		
		acProgressFlower.show();
	}
	
	//关闭Dialog
	public static void closeProcessDialog(){
		if(acProgressFlower != null){
			acProgressFlower.cancel();
		}
	}
	
	//3秒后关闭仍在显示的Dialog
	public static void DelaycloseDialog(){
		// new Handler() needs a looper on the calling thread, so this must be called from a thread
		// with one, such as the UI thread.
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	// Reads the field when the task runs, so a dialog shown after scheduling is the
            	// one that gets closed.
            	if(acProgressFlower != null && acProgressFlower.isShowing())
            		acProgressFlower.cancel();
            }
        },3000);
	}
	

	public static void showProgress(Context context, String text) {
		showProcessDialog(context, text);
	}

	public static void showProgressDialog(Context context, String text) {
		showProcessDialog(context, text);
	}

	public static void dismissProgress() {
		closeProcessDialog();
	}

	public static void dismissProgressDialog() {
		closeProcessDialog();
	}

	public static void dismiss() {
		closeProcessDialog();
	}

	public static void hideProgress() {
		closeProcessDialog();
	}

	/** Closes the dialog after 3 seconds if it is still showing. */
	public static void startProgress() {
		DelaycloseDialog();
	}

	public static void startProgressTimeout() {
		DelaycloseDialog();
	}

	/** Closes the dialog after the given seconds if it is still showing. */
	public static void setTimeout(int seconds) {
		// The delay is computed as seconds times 1000L, so large second counts do not overflow
		// int; zero or a negative value makes the task run as soon as possible.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (acProgressFlower != null && acProgressFlower.isShowing())
					acProgressFlower.cancel();
			}
		}, seconds * 1000L);
	}
}
