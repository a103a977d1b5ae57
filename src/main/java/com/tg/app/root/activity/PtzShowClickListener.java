/*
 * Passes a tap on to the fragment's playCallback through showPTZ, leaving the fragment itself
 * unchanged.
 */
package com.tg.app.root.activity;

import android.view.View;

class PtzShowClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PtzShowClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.playCallback.showPTZ();
    }
}
