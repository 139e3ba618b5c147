/*
 * Shows the activity_net_washer_more layout and nothing else. It keeps no state and sets no
 * handlers.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;

import com.galdarix.ubot.R;

public class NetWasherMoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_washer_more);
	
	}

}
