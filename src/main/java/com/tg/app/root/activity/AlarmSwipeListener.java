/*
 * Receives swipe start and swipe end for AlarmListActivity1 rows; both callbacks are empty, so a
 * swipe by itself triggers no action.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.view.swipemenu.interfaces.OnSwipeListener;

class AlarmSwipeListener implements OnSwipeListener {
    final AlarmListActivity1 owner;

    AlarmSwipeListener(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
