/*
 * Receives the date-time picked for pre-handling and accepts it only if it is later than the
 * current time. On acceptance it writes the text to the button and stores both the Date and its
 * text on the activity; otherwise it shows a tip and leaves them unchanged.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.DatePickerUtils;
import com.tg.cxzk.bm.utils.ToolUtils;

import java.util.Date;

class DatetimeSetListener implements DatePickerUtils.OnDatetimeSetListener {

    final PreHandleTimeClickListener parent;

    DatetimeSetListener(PreHandleTimeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDatetimeSet(String dateText, Date date) {
        Date currentDate = new Date();

        if (date.compareTo(currentDate) > 0) {
            parent.activity.preHandleTimeButton.setText(dateText);
            parent.activity.preHandleDate = date;
            parent.activity.preHandleTime = dateText;
        } else {
            ToolUtils.showTip(parent.activity, R.string.prehandletime_not_correct);
        }
    }
}
