/*
 * Receives playback results and progress reports from PlayVideoUtil and copies them into
 * PlayerFragment. A start result goes to startPlayResult, and the two file-time reports update
 * fileTime and playTime for the fragment to read.
 */
package com.tg.app.root.activity;

import com.zentalix.yuanjian.family.Utils.LogUtil;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

class PlayStreamCallback implements PlayVideoUtil.CallBackInterface {
    final PlayerFragment fragment;

    PlayStreamCallback(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    /************************************************************
     * 播放结果回调
     *
     * @param result 0 表示播放失败
     **********************************************************/

    @Override
    public void callBack(int result) {
        // Any non-zero result counts as success.
        if (result == 0) {
            // On failure the fragment's own reRequestText is passed along; on success null is
            // passed.
            fragment.startPlayResult(false, fragment.reRequestText);
        } else {
            fragment.startPlayResult(true, null);
        }
    }

    @Override
    public void callBackProgress(String progressType, int progress) {
        // Type strings are compared with the literal first, so a null progressType matches nothing
        // and is ignored.
        if ("file_size".equals(progressType)) {
            // 不处理

        } else if ("file_time".equals(progressType)) {
            LogUtil.i("Notify", "file total time-->" + progress);
            // file_time and play_file_time are stored as reported; the other types are only logged
            // or dropped.
            fragment.fileTime = progress;
        } else if ("play_file_pos".equals(progressType)) {
            // 不处理

        } else if ("play_file_time".equals(progressType)) {
            LogUtil.i("Notify", "play file time-->" + progress);
            fragment.playTime = progress;
        } else if ("play_finished".equals(progressType)) {
            // 不处理
        } else if ("play_time".equals(progressType)) {
            LogUtil.i("Notify", "play time-->" + progress);
            // 直播时的时间 不进行处理

        }
    }
}
