/*
 * Forwards every click on its view to the alarm list activity's queryAlarm, passing true.
 */
package com.tg.app.root.activity;

import android.view.View;

class AlarmListQueryListener implements View.OnClickListener {

    final AlarmListActivity activity;


    AlarmListQueryListener(AlarmListActivity alarmListActivity) {
        this.activity = alarmListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.queryAlarm(true);
    }
}
