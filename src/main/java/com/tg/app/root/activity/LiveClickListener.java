/*
 * On tap, hides the iv_live view first and then asks the fragment's playCallback to switch to live
 * video.
 */
package com.tg.app.root.activity;

import android.view.View;

class LiveClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    LiveClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.iv_live.setVisibility(View.GONE);
        fragment.playCallback.toLiveVideo();
    }
}
