/*
 * Relays a button tap to PlayerFragment.recordVideo, without checking any state here.
 */
package com.tg.app.root.activity;

import android.view.View;

class RecordVideoClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    RecordVideoClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recordVideo();
    }
}
