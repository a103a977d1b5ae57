/*
 * Builds the swipe menu for the rows of AlarmListActivity1, holding a single text button.
 */
package com.tg.app.root.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenu;
import com.tg.cxzk.bm.view.swipemenu.bean.SwipeMenuItem;
import com.tg.cxzk.bm.view.swipemenu.interfaces.SwipeMenuCreator;

class AlarmSwipeMenuCreator implements SwipeMenuCreator {
    final AlarmListActivity1 owner;

    AlarmSwipeMenuCreator(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem manage = new SwipeMenuItem(owner.getApplicationContext());
        manage.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3F, 0x25)));
        // The width is 90 dp converted by the owner's dpToPx, so the button keeps the same
        // physical size at any screen density.
        manage.setWidth(owner.dpToPx(90));
        manage.setTitle("报警处理");
        manage.setTitleSize(14);
        manage.setTitleColor(Color.WHITE);
        // As the only item added, it arrives as index 0, the one index that
        // AlarmMenuItemClickListener handles.
        menu.addMenuItem(manage);
    }
}
