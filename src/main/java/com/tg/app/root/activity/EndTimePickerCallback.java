/*
 * Checks an end time picked in AlarmQueryActivity. An accepted time is stored in the activity's
 * endDate, endTime and button text, with a warning when it lies 30 days or more in the past.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class EndTimePickerCallback implements DatePickerUtils.OnDatetimeSetListener {
    final AlarmQueryActivity.TimeClickListener owner;

    EndTimePickerCallback(AlarmQueryActivity.TimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDatetimeSet(String sTime, Date date) {
        // A null date is ignored.
        if (date != null) {
            Calendar now = Calendar.getInstance(Locale.getDefault());
            // This is the number of seconds from the picked time to now, and 2592000 s is 30 days.
            // A date 40 days back gives 3456000 / 2592000 = 1, which shows tip_history_query,
            // while a date 10 days back gives 0.
            long elapsedSeconds = (now.getTime().getTime() - date.getTime()) / 1000;
            // With a start time set, the end must be no later than now and strictly after the
            // start, so an end equal to the start shows end_more_start.
            if (owner.activity.startDate != null) {
                if (date.compareTo(new Date()) <= 0) {
                    if (date.compareTo(owner.activity.startDate) > 0) {
                        owner.activity.endTimeButton.setText(sTime);
                        owner.activity.endDate = date;
                        owner.activity.endTime = sTime;
                        if (elapsedSeconds / 2592000 > 0) {
                            ToolUtils.showTip(owner.activity, R.string.tip_history_query);
                        }
                    } else {
                        ToolUtils.showTip(owner.activity, R.string.end_more_start);
                    }
                } else {
                    ToolUtils.showTip(owner.activity, R.string.time_former_now);
                }
            } else {
                // Without a start time, the date is stored with no check against now or against a
                // start.
                owner.activity.endTimeButton.setText(sTime);
                owner.activity.endDate = date;
                owner.activity.endTime = sTime;
                if (elapsedSeconds / 2592000 > 0) {
                    ToolUtils.showTip(owner.activity, R.string.tip_history_query);
                }
            }
        }
    }
}
