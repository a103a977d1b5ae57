/*
 * Applies the result of a start-recording request to PlayerFragment. On success it stamps the
 * start time, shows a zero timer, marks recording and starts the once-a-second message 6 loop.
 * Whenever playCallback is set, it is told the new recording state.
 */
package com.tg.app.root.activity;

import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.RequestCallback;
import com.zentalix.yuanjian.family.Utils.ReturnCode;

/****
 * 开始视频录制
 **/
class StartRecordCallback extends RequestCallback {
    final PlayerFragment fragment;

    StartRecordCallback(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(int result) {
        super.onPostExecute(result);
        if (result == ReturnCode.SUCCESS) {
            // The timestamp is taken before message 6 is sent, since PlayerHandler subtracts it to
            // show elapsed time.
            fragment.recordTimestamp = System.currentTimeMillis();
            fragment.tv_record_time.setText(ToolUtils.formatTime(0));
            fragment.recording = true;
            fragment.cb_menu_record_video.setChecked(fragment.recording);
            fragment.tv_record_time.setVisibility(View.VISIBLE);
            // 开始更新录像时长
            fragment.uiHandler.sendEmptyMessage(6);
            if (fragment.playCallback != null) {
                fragment.playCallback.switchRecord(true);
            }
        } else {
            // On failure, the state report and the tip both appear only when playCallback is set.
            if (fragment.playCallback != null) {
                fragment.playCallback.switchRecord(false);
                ToolUtils.showTip(fragment.getActivity(), R.string.start_record_failed);
            }
        }
    }

}
