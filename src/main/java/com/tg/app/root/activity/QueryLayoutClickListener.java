/*
 * Starts the alarm query in AlarmQueryActivity once both a start and an end time have been picked;
 * otherwise it asks the user to pick a period.
 */
package com.tg.app.root.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;

class QueryLayoutClickListener implements View.OnClickListener {
    final AlarmQueryActivity owner;

    QueryLayoutClickListener(AlarmQueryActivity alarmQueryActivity) {
        this.owner = alarmQueryActivity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.startTime) && !TextUtils.isEmpty(owner.endTime)) {
            // Only requestCode 1 triggers queryAlarms, and any other value does nothing even when
            // both times are set.
            switch (owner.requestCode) {
                case 1:
                    owner.queryAlarms();
                    break;
            }
        } else {
            ToolUtils.showTip(owner, R.string.tip_select_period);
        }
    }
}
