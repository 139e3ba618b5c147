/*
 * Callback for a tap on a list row, receiving the row view and its adapter position.
 */
package com.galdarix.ubot.address;

import android.view.View;

/**
 * List item 点击事件接口
 */
public interface OnCompatItemClickListener {
    void onItemClick(View view, int position);
}
