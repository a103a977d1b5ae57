/*
 * Forwards the selected status position of the AdapterView to
 * AlarmListActivity1.filterAlarmByStatus; when nothing is selected, the filter is left as it was.
 */
package com.tg.app.root.activity;

import android.view.View;
import android.widget.AdapterView;

class StatusSelectedListener implements AdapterView.OnItemSelectedListener {
    final AlarmListActivity1 owner;

    StatusSelectedListener(AlarmListActivity1 alarmListActivity1) {
        this.owner = alarmListActivity1;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.filterAlarmByStatus(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
