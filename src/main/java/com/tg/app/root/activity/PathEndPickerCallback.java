package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Date;

/**
 * Picker callback for the end of the GPS path period.
 */
class PathEndPickerCallback implements DatePickerUtils.OnDatetimeSetListener {
    final GPSPathFragment.PathTimeClickListener owner;

    PathEndPickerCallback(GPSPathFragment.PathTimeClickListener owner) {
        this.owner = owner;
    }

    /**
     * The end must not be in the future and must be strictly after the chosen start. With no start
     * picked yet, any date is taken unchecked.
     */
    @Override
    public void onDatetimeSet(String sTime, Date date) {
        Date start = owner.fragment.startDate;
        // The future check runs first, so a future end shows only the not-after-now tip, even when
        // it is also before the start.
        if (start != null && date.compareTo(new Date()) > 0) {
            ToolUtils.showTip(owner.fragment.playActivity, R.string.time_former_now);
        } else if (start != null && date.compareTo(start) <= 0) {
            ToolUtils.showTip(owner.fragment.playActivity, R.string.end_more_start);
        } else {
            // Button text, endDate and endTimeText are set together so they stay in step.
            owner.fragment.endTimeButton.setText(sTime);
            owner.fragment.endDate = date;
            owner.fragment.endTimeText = sTime;
        }
    }
}
