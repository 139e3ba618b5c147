package com.galdarix.ubot.ui;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar提示框
 *
 */
class LvBaseActivity$3 implements Runnable {

		/**
		 * Posted to show message as a long snackbar on owner's toolbar.
		 */
		LvBaseActivity owner ;
		String message ;

		@Override
		public void run() {
			Snackbar.make(owner.toolbar, message, Snackbar.LENGTH_LONG)
					.show();
		}
	}
