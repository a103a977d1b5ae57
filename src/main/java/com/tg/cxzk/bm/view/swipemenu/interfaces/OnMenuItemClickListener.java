package com.tg.cxzk.bm.view.swipemenu.interfaces;

import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenu;

/**
 * A tap on a swipe menu item: position is the adapter's (no header), index the item's in the menu.
 */
public interface OnMenuItemClickListener {
    /**
     * The index is the item's place in SwipeMenu.getMenuItems().
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
