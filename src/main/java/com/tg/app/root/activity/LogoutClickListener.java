/*
 * Logs out through the shared PersonManager, passing null as its argument, and then finishes
 * MainActivity. No result is awaited before the screen closes.
 */
package com.tg.app.root.activity;

import android.view.View;

import com.zentalix.yuanjian.family.Utils.PersonManager;

class LogoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonManager.getPersonManager().doLogout(null);
        activity.finish();
    }
}
