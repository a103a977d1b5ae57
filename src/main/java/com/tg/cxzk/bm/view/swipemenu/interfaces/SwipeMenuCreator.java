package com.tg.cxzk.bm.view.swipemenu.interfaces;

import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenu;

/**
 * Fills the swipe menu of each new row.
 */
public interface SwipeMenuCreator {
    /**
     * Gets no position, so it cannot tell rows apart.
     */
    void create(SwipeMenu menu);
}
