/*
 * Replacement for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: both callbacks in one.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
