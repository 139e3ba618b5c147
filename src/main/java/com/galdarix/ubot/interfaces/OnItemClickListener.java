/*
 * Callback receiving the position of the item the user clicked.
 */
package com.galdarix.ubot.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
