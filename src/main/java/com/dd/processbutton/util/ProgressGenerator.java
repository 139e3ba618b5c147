/*
 * Holds a generator's progress value and completion listener, which the runnable in this package
 * reads and writes, and supplies random step delays from 0 to 999 milliseconds.
 */
package com.dd.processbutton.util;

import java.util.Random;

public class ProgressGenerator extends LvBaseGenerator{
    OnCompleteListener onCompleteListener;
    int progress;
    private Random random = new Random();

    final int getRandomDelay(){
        return random.nextInt(1000);
    }
}
