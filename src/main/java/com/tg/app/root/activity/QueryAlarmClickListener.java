/*
 * Runs queryAlarm(true) on the owning AlarmListActivity1 each time the attached view is clicked.
 */
package com.tg.app.root.activity;

import android.view.View;

class QueryAlarmClickListener implements View.OnClickListener {
    final AlarmListActivity1 owner;

    QueryAlarmClickListener(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.queryAlarm(true);
    }
}
