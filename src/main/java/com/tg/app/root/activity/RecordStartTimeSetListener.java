/*
 * Validates a start time picked in the date dialog before storing it in RecordFragment's
 * startDate, startTime and start button text.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Date;

class RecordStartTimeSetListener implements DatePickerUtils.OnDatetimeSetListener {
    final RecordFragment.QueryTimeClickListener owner;

    RecordStartTimeSetListener(RecordFragment.QueryTimeClickListener listener) {
        owner = listener;
    }
    @Override
    public void onDatetimeSet(String strDatetime, Date datetime) {
        if (datetime != null) {
            // With no end date yet, any non-null time is accepted, even one in the future; the
            // future and order checks apply only once an end is set.
            if (owner.fragment.endDate != null) {
                if (datetime.compareTo(new Date()) <= 0) {
                    // The start must be strictly before the end, so equal times show
                    // start_less_end. Example: with an end of 10:00, a start of 10:00 is rejected
                    // and 09:59 is kept.
                    if (datetime.compareTo(owner.fragment.endDate) < 0) {
                        owner.fragment.startTimeButton.setText(strDatetime);
                        owner.fragment.startDate = datetime;
                        owner.fragment.startTime = strDatetime;
                    } else {
                        ToolUtils.showTip(owner.fragment.playActivity, R.string.start_less_end);
                    }
                } else {
                    ToolUtils.showTip(owner.fragment.playActivity, R.string.time_former_now);
                }
            } else {
                owner.fragment.startTimeButton.setText(strDatetime);
                owner.fragment.startDate = datetime;
                owner.fragment.startTime = strDatetime;
            }
        }
    }
}
