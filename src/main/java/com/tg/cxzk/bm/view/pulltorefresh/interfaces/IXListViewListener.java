package com.tg.cxzk.bm.view.pulltorefresh.interfaces;

/**
 * Called by PullToRefreshSwipeMenuListView when its header is released past its height
 * (onRefresh) and when its footer is pulled up or tapped (onLoadMore).
 */
public interface IXListViewListener {
    /**
     * Fired when the header is let go past its full height; a shorter pull does not fire it.
     */
    void onRefresh();

    void onLoadMore();
}
