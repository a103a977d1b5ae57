/*
 * Checks a start time picked in GPSPathFragment. An accepted time is stored as the fragment's
 * startDate, startTimeText and button label, and a rejected one shows a tip on the fragment's
 * playActivity.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Date;

class PathStartPickerCallback implements DatePickerUtils.OnDatetimeSetListener {
    final GPSPathFragment.PathTimeClickListener owner;

    PathStartPickerCallback(GPSPathFragment.PathTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDatetimeSet(String sTime , Date date) {
        // A null date is ignored.
        if (date != null) {
            // With an end time set, the start must be no later than now and strictly before the
            // end; a start equal to the end shows start_less_end.
            if (owner.fragment.endDate != null) {
                if (date.compareTo(new Date()) <= 0) {
                    if (date.compareTo(owner.fragment.endDate) < 0) {
                        owner.fragment.startTimeButton.setText(sTime);
                        owner.fragment.startDate = date;
                        owner.fragment.startTimeText = sTime;
                    } else {
                        ToolUtils.showTip(owner.fragment.playActivity, R.string.start_less_end);
                    }
                } else {
                    ToolUtils.showTip(owner.fragment.playActivity, R.string.time_former_now);
                }
            } else {
                // Without an end time, the pick is stored unchecked, even if it lies in the
                // future.
                owner.fragment.startTimeButton.setText(sTime);
                owner.fragment.startDate = date;
                owner.fragment.startTimeText = sTime;
            }
        }
    }
}
