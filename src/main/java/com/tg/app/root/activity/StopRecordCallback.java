/*
 * Applies the result of a stop-recording request. On success it clears the recording flag, stops
 * the timer loop, resets the timer view, and asks the media scanner to index the saved file. On
 * failure it calls resetRecordVideo and reports recording as still on.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.RequestCallback;
import com.zentalix.yuanjian.family.Utils.ReturnCode;

/**
 * 结束视频录制
 */

class StopRecordCallback extends RequestCallback {
    final PlayerFragment fragment;

    StopRecordCallback(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(int result) {
        if (result == ReturnCode.SUCCESS) {
            fragment.recording = false;
            // 停止更新录像时长
            fragment.uiHandler.removeMessages(6);
            fragment.cb_menu_record_video.setChecked(fragment.recording);
            fragment.tv_record_time.setVisibility(View.GONE);
            fragment.tv_record_time.setText(ToolUtils.formatTime(0));
            if (fragment.playCallback != null) {
                fragment.playCallback.switchRecord(false);

                //刷新图库
                fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fragment.recordPath)));

                ToolUtils.showTip(fragment.getActivity(), fragment.getString(R.string.record_save_to) + fragment.recordPath, true);
            }
        } else {
            fragment.resetRecordVideo();
            if (fragment.playCallback != null) {
                fragment.playCallback.switchRecord(true);
                ToolUtils.showTip(fragment.getActivity(), R.string.record_error);
            }
        }
    }
}
