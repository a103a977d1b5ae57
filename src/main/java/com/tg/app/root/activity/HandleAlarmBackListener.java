/*
 * Closes the alarm-handling screen when the back view is clicked.
 */
package com.tg.app.root.activity;

import android.view.View;

class HandleAlarmBackListener implements View.OnClickListener {
    final HandleAlarmActivity activity;

    HandleAlarmBackListener(HandleAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
