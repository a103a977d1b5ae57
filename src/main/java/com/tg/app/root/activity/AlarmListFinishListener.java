/*
 * Closes the owning AlarmListActivity when the attached view is clicked, without setting a result.
 */
package com.tg.app.root.activity;

import android.view.View;

class AlarmListFinishListener implements View.OnClickListener {
    final AlarmListActivity owner;

    AlarmListFinishListener(AlarmListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
