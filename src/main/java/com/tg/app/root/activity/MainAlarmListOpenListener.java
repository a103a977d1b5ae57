/*
 * Opens AlarmListActivity1 from the main activity on each click, using an Intent that carries no
 * extras.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.view.View;

class MainAlarmListOpenListener implements View.OnClickListener {

    final MainActivity activity;


    MainAlarmListOpenListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, AlarmListActivity1.class);
        activity.startActivity(it);
    }
}
