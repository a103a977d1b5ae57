/*
 * Checks a start time picked in AlarmQueryActivity. An accepted time updates startDate, startTime
 * and the start button, and a rejected one shows a tip.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Date;

class StartTimePickerCallback implements DatePickerUtils.OnDatetimeSetListener {
    final AlarmQueryActivity.TimeClickListener owner;

    StartTimePickerCallback(AlarmQueryActivity.TimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDatetimeSet(String sTime , Date date) {
        if (date != null) {
            // With an end set, the start must be no later than now and strictly before the end:
            // equal times show start_less_end, and future times show time_former_now.
            if (owner.activity.endDate != null) {
                if (date.compareTo(new Date()) <= 0) {
                    if (date.compareTo(owner.activity.endDate) < 0) {
                        owner.activity.startTimeButton.setText(sTime);
                        owner.activity.startDate = date;
                        owner.activity.startTime = sTime;
                    } else {
                        ToolUtils.showTip(owner.activity, R.string.start_less_end);
                    }
                } else {
                    ToolUtils.showTip(owner.activity, R.string.time_former_now);
                }
            } else {
                // Without an end, the start is stored unchecked, and unlike the end picker no
                // 30-day warning is given.
                owner.activity.startTimeButton.setText(sTime);
                owner.activity.startDate = date;
                owner.activity.startTime = sTime;
            }
        }
    }
}
