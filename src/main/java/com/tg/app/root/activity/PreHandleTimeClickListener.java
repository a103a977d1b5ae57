/*
 * Opens a date-time picker seeded with the activity's deadline. The chosen value goes to
 * DatetimeSetListener, which reads the activity back through this listener.
 */
package com.tg.app.root.activity;

import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;

class PreHandleTimeClickListener implements View.OnClickListener {

    final HandleAlarmActivity activity;

    PreHandleTimeClickListener(HandleAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        DatePickerUtils.getInstance(activity).datetimePicker(activity.deadline, activity.getString(R.string.query_start_time),
                new DatetimeSetListener(this));
    }


}
