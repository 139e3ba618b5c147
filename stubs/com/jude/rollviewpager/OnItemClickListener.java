/*
 * Replacement for RollViewPager's OnItemClickListener: a page of the banner was tapped.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
