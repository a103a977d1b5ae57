/*
 * Reports a snapshot request's result. Success posts message 2, which PlayerHandler handles by
 * showing the thumbnail and the saved path; any other code shows snapshot_fail.
 */
package com.tg.app.root.activity;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.RequestCallback;
import com.zentalix.yuanjian.family.Utils.ReturnCode;

/**
 * 截屏回调后给用户传递消息
 */
class SnapshotCallback extends RequestCallback {
    final PlayerFragment fragment;

    SnapshotCallback(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(int result) {
        if (result == ReturnCode.SUCCESS) {
            // 抓图成功
            fragment.uiHandler.sendEmptyMessage(2);
        } else {
            ToolUtils.showTip(fragment.getActivity(), R.string.snapshot_fail);
        }
    }

}
