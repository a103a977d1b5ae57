package com.tg.cxzk.bm.view.swipemenu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown, left to right, behind one row when it is swiped open.
 */
public class SwipeMenu {
    /**
     * Insertion order is display order, left to right.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the live list, not a copy, so adding to it changes the menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
