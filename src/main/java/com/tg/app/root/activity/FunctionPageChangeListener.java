package com.tg.app.root.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab underline to the page the user swiped to.
 */
class FunctionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final FunctionFragment fragment;

    FunctionPageChangeListener(FunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for programmatic page changes, so the underline follows either way.
        fragment.showTabLine(position);
    }
}
