package com.tg.cxzk.bm.view.swipemenu.interfaces;

/**
 * Start and end of a horizontal swipe on the row at the adapter's position.
 */
public interface OnSwipeListener {
    void onSwipeStart(int position);

    /**
     * The position skips the pull header, as in OnMenuItemClickListener.
     */
    void onSwipeEnd(int position);
}
