/*
 * Closes the owning AlarmListActivity1 when the attached view is clicked, without setting a
 * result.
 */
package com.tg.app.root.activity;

import android.view.View;

class AlarmList1FinishListener implements View.OnClickListener {
    final AlarmListActivity1 owner;

    AlarmList1FinishListener(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
