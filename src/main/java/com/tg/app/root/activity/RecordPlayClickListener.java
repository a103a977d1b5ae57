/*
 * Starts recorded-video playback for the chosen period. Both start and end times are required.
 * With the network available, it stops any live play, switches the activity and player to playback
 * mode with recordType 1, and calls doplay.
 */
package com.tg.app.root.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.Constants.PlayType;
import com.tg.cxzk.bm.utils.ToolUtils;

class RecordPlayClickListener implements View.OnClickListener {
    final RecordFragment recordFragment;

    RecordPlayClickListener(RecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
    public void onClick(View v) {
        // An empty time means no period was picked, so only a tip is shown and nothing changes.
        if (TextUtils.isEmpty(recordFragment.startTime) || TextUtils.isEmpty(recordFragment.endTime)) {
            ToolUtils.showTip(recordFragment.playActivity, R.string.tip_select_period);
            return;
        }
        if (ToolUtils.isNetworkAvailable(recordFragment.playActivity)) {
            // Live play is stopped only when it is the current mode and not already stopped, so a
            // second tap during playback skips the stop.
            if (recordFragment.playActivity.playtype == PlayType.REALPLAY.getType() && recordFragment.playActivity.playerFragment.getPlayStatus() != PlayerFragment.PLAYSTATUS_STOP) {
                recordFragment.playActivity.playerFragment.stopPlay();
            }
            recordFragment.playActivity.playtype = PlayType.VODPLAY.getType(); // 切换录像回放
            recordFragment.playActivity.playerFragment.setPlayType(PlayType.VODPLAY.getType());
            recordFragment.playActivity.recordType = 1;
            recordFragment.playActivity.playerFragment.doplay();
            ToolUtils.showTip(recordFragment.playActivity, R.string.switch_to_record);
        } else {
            ToolUtils.showTip(recordFragment.playActivity, R.string.network_exception);
        }
    }
}
