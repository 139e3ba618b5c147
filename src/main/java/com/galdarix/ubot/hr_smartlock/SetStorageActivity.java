/*
 * Displays the activity_set_storage layout and adds no behavior beyond the standard activity
 * lifecycle.
 */
package com.galdarix.ubot.hr_smartlock;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.ubot.R;

public class SetStorageActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_storage);
    }
}
