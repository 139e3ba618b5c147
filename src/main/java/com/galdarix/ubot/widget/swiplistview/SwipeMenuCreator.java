/*
 * Single-method callback handed a SwipeMenu to fill in for a list row.
 */
package com.galdarix.ubot.widget.swiplistview;

/**
 * listview中滑动的侧栏调用入口
 * 
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
