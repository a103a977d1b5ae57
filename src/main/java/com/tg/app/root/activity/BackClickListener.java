/*
 * Leaves AlarmQueryActivity with RESULT_CANCELED; the result is set before finish so that the
 * caller's result callback receives it.
 */
package com.tg.app.root.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AlarmQueryActivity owner;

    BackClickListener(AlarmQueryActivity alarmQueryActivity) {
        this.owner = alarmQueryActivity;
    }

    @Override
    public void onClick(View v) {
        owner.setResult(Activity.RESULT_CANCELED);
        owner.finish();
    }
}
