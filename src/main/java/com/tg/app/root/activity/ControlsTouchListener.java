/*
 * On each finger-down, posts message 1 to the fragment's uiHandler; PlayerHandler treats code 1 as
 * a show/hide toggle for the bottom menu.
 */
package com.tg.app.root.activity;

import android.view.MotionEvent;
import android.view.View;

class ControlsTouchListener implements View.OnTouchListener {
    final PlayerFragment fragment;

    ControlsTouchListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 切换菜单栏显示
                fragment.uiHandler.sendEmptyMessage(1);
                break;
        }
        // Returning false leaves the event unconsumed, so other handling of the touch still runs.
        return false;
    }
}
