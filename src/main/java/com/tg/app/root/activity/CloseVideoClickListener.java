/*
 * Closes the video screen: getLastFrame is called first, then the activity is finished.
 */
package com.tg.app.root.activity;

import android.view.View;

class CloseVideoClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    CloseVideoClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getLastFrame();
        activity.finish();
    }
}
