/*
 * Runs PlayerFragment's UI updates on the handler's thread, keyed by message code. Code 1 toggles
 * the bottom menu, 2 shows a snapshot thumbnail, 4 hides it, and 3 and 6 re-post themselves each
 * second to refresh stats and the recording timer. Codes 1, 3 and 6 continue only by re-posting,
 * so removing the pending message stops them.
 */
package com.tg.app.root.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.ToolUtils;

/**
 *
 * 视频播放UI相关事件处理
 *
 **/
class PlayerHandler extends Handler {
    final PlayerFragment fragment;

    PlayerHandler(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1: // 切换菜单栏显示
                if (fragment.bottomMenuContainer.getVisibility() == View.VISIBLE) {
                    fragment.bottomMenuContainer.setVisibility(View.GONE);
                    // Removing the pending 1 cancels the auto-hide; showing the menu queues a 1
                    // after 5000 ms, so an untouched menu hides itself after five seconds.
                    fragment.uiHandler.removeMessages(1);
                } else {
                    fragment.bottomMenuContainer.setVisibility(View.VISIBLE);
                    fragment.uiHandler.sendEmptyMessageDelayed(1, 5000);
                }
                break;
            case 3: // 更新网速和视频进度
                if (fragment.playStatus == PlayerFragment.PLAYSTATUS_PLAYING && fragment.playCallback != null) {
                    fragment.updateNetSpeed();
                    fragment.updateProgress();
                }

                // The reschedule happens even when not playing, so the loop keeps ticking once
                // started and refreshes again within a second of playback resuming.
                fragment.uiHandler.sendEmptyMessageDelayed(3, 1000);
                break;
            case 4: // 隐藏缩略图
                fragment.iv_thumbnail.setVisibility(View.GONE);
                break;
            case 2: // 抓图成功
                /** 显示缩略图**/
                fragment.iv_thumbnail.setVisibility(View.VISIBLE);
                fragment.iv_thumbnail.setImageBitmap(ToolUtils.getImageThumbnail(fragment.snapshotPath, fragment.rl_player_container.getWidth(), fragment.rl_player_container.getHeight()));
                /** 开始缩略图动画 **/
                Animation enterAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.zoom_enter);
                fragment.iv_thumbnail.startAnimation(enterAnimation);
                /** 缩略图消失 **/
                fragment.uiHandler.sendEmptyMessageDelayed(4, 300);
                /** 刷新图库**/
                fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fragment.snapshotPath)));
                ToolUtils.showTip(fragment.getActivity(), fragment.getString(R.string.image_save_to) + fragment.snapshotPath, true);
                break;
            case 6: // 更新录像时长
                // Elapsed time is measured from recordTimestamp, which StartRecordCallback sets on
                // a successful start; StopRecordCallback ends this loop by removing message 6.
                fragment.tv_record_time.setText(ToolUtils.formatTime(System.currentTimeMillis() - fragment.recordTimestamp));
                fragment.uiHandler.sendEmptyMessageDelayed(6, 1000);
                break;
        }
    }
}
