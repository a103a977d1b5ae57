/*
 * Forwards a tap to PlayerFragment.doplay; RecordPlayClickListener also calls doplay after
 * switching to playback mode.
 */
package com.tg.app.root.activity;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PlayButtonClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.doplay();
    }
}
