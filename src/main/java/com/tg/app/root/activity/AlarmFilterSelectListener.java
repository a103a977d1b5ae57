/*
 * Forwards a spinner's selected position straight to AlarmListActivity.filterAlarmByStatus, so the
 * order of the spinner's entries decides which status each index filters on.
 */
package com.tg.app.root.activity;

import android.view.View;
import android.widget.AdapterView;

class AlarmFilterSelectListener implements AdapterView.OnItemSelectedListener {
    final AlarmListActivity activity;

    AlarmFilterSelectListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.filterAlarmByStatus(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
