/*
 * Replacement for RollViewPager's HintView: the page indicator under a banner.
 */
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
