/*
 * Replaces SensorFragment's sensor list with the list posted under what 7 and redraws its adapter;
 * other codes are ignored.
 */
package com.tg.app.root.activity;

import android.os.Handler;
import android.os.Message;

import com.zentalix.yuanjian.family.Utils.LogUtil;

import java.util.List;

class SensorDataHandler extends Handler {
    final SensorFragment owner;

    SensorDataHandler(SensorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                // The fragment's field is reassigned to the posted list rather than filled from
                // it, so msg.obj must be a non-null List.
                owner.sensors = (List) msg.obj;
                LogUtil.i("aaaaaaaaaaa ls size" + owner.sensors.size());
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
