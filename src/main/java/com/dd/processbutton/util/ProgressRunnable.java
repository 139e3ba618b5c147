/*
 * Raises the generator's progress by 10 on each run, pushes it to the button, and reposts itself
 * after a random delay until progress reaches 100.
 */
package com.dd.processbutton.util;

import android.os.Handler;

import com.dd.processbutton.ProcessButton;

class ProgressRunnable implements Runnable {
    ProcessButton button;
    ProgressGenerator generator;
    Handler handler;

    @Override
    public void run() {
        generator.progress += 10;
        button.setProgress(generator.progress);
        // Starting from 0 this runs ten times (10, 20, up to 100); at 100 nothing is reposted and
        // onComplete is called, so the listener must be set by then.
        if (generator.progress < 100) {
            handler.postDelayed(this, generator.getRandomDelay());
        } else {
            generator.onCompleteListener.onComplete();
        }
    }
}
