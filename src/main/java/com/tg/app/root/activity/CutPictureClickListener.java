/*
 * Relays a button tap to PlayerFragment.cutPicture, with no checks of its own.
 */
package com.tg.app.root.activity;

import android.view.View;

class CutPictureClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    CutPictureClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cutPicture();
    }
}
