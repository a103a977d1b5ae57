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
     * picked yet, any date is taken unchecked. A null date is ignored.
     */
    @Override
    public void onDatetimeSet(String sTime, Date date) {
        if (date != null) {
            if (owner.fragment.startDate != null) {
                if (date.compareTo(new Date()) <= 0) {
                    if (date.compareTo(owner.fragment.startDate) > 0) {
                        owner.fragment.endTimeButton.setText(sTime);
                        owner.fragment.endDate = date;
                        owner.fragment.endTimeText = sTime;
                    } else {
                        ToolUtils.showTip(owner.fragment.playActivity, R.string.end_more_start);
                    }
                } else {
                    ToolUtils.showTip(owner.fragment.playActivity, R.string.time_former_now);
                }
            } else {
                owner.fragment.endTimeButton.setText(sTime);
                owner.fragment.endDate = date;
                owner.fragment.endTimeText = sTime;
            }
        }
    }
}
