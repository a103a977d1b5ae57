/*
 * Opens AlarmQueryActivity for a result with request code 1 and sends the same value as the
 * "requestCode" extra; QueryLayoutClickListener runs a query only when that activity's requestCode
 * is 1.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;

class AlarmList1OpenQueryListener implements View.OnClickListener {
    final AlarmListActivity1 owner;

    AlarmList1OpenQueryListener(AlarmListActivity1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, AlarmQueryActivity.class);
        intent.putExtra("requestCode", 1);
        owner.startActivityForResult(intent, 1);
    }
}
