package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galdarix.ubot.R;

/**
 * "More state" page of the air purifier screen, which opens it without extras.
 */
public class AirMagicMoreStateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_state);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
