/*
 * Turns the alarm-handling spinner choice into the activity's request type, position 0 becoming 1.
 * It then swaps which input is visible: 1 shows the content edit box and 2 shows the pre-handle
 * time button. Other positions only update the request type.
 */
package com.tg.app.root.activity;

import android.view.View;
import android.widget.AdapterView;

class AlarmTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final HandleAlarmActivity activity;

    AlarmTypeSelectListener(HandleAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        activity.requestType = position + 1;

        if (activity.requestType == 1) {
            activity.contentEdit.setVisibility(View.VISIBLE);
            activity. preHandleTimeButton.setVisibility(View.GONE);
        } else if (activity.requestType == 2) {
            activity.contentEdit.setVisibility(View.GONE);
            activity. preHandleTimeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
