/*
 * Forwards a tap to PlayerFragment.startPlay, a separate entry point from the doplay used by
 * PlayButtonClickListener.
 */
package com.tg.app.root.activity;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PlayClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPlay();
    }
}
