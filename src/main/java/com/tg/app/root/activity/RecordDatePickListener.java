/*
 * Checks an end time picked in RecordFragment. An accepted time is stored in endDate, endTime and
 * the end button text, and a rejected one shows a tip on the fragment's playActivity.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Date;

class RecordDatePickListener implements DatePickerUtils.OnDatetimeSetListener {
    final RecordFragment.QueryTimeClickListener owner;

    RecordDatePickListener(RecordFragment.QueryTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDatetimeSet(String sTime, Date date) {
        if (date != null) {
            if (owner.fragment.startDate != null) {
                // With a start set, the end must be no later than now and strictly after the
                // start, so an equal time shows end_more_start.
                if (date.compareTo(new Date()) <= 0) {
                    if (date.compareTo(owner.fragment.startDate) > 0) {
                        owner.fragment.endTimeButton.setText(sTime);
                        owner.fragment.endDate = date;
                        owner.fragment.endTime = sTime;
                    } else {
                        ToolUtils.showTip(owner.fragment.playActivity, R.string.end_more_start);
                    }
                } else {
                    ToolUtils.showTip(owner.fragment.playActivity, R.string.time_former_now);
                }
            } else {
                // Without a start, the end is stored unchecked, including a time in the future.
                owner.fragment.endTimeButton.setText(sTime);
                owner.fragment.endDate = date;
                owner.fragment.endTime = sTime;
            }
        }
    }
}
