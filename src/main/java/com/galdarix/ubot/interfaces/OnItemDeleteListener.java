/*
 * Callback receiving the position of the item to be deleted.
 */
package com.galdarix.ubot.interfaces;

public interface OnItemDeleteListener {

    void onItemDelete(int position);
}
