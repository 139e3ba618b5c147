/*
 * Declares the base type for progress generators and the completion callback they fire.
 */
package com.dd.processbutton.util;

public abstract class LvBaseGenerator {
    public interface OnCompleteListener {
        void onComplete();
    }
}
