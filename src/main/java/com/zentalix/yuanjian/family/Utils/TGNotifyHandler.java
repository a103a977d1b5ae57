/*
 * Receives SDK notifications as key/value pairs. Each one is logged, forwarded to
 * callBack.callBackProgress when a callBack is set, and then matched by key. Only "file_time" and
 * "play_file_time" change state: they store the value in PlayVideoUtil's shared fileTime and
 * playFileTime fields. "play_time" is only logged, and every other key, known or not, has no
 * further effect.
 */
package com.zentalix.yuanjian.family.Utils;

class TGNotifyHandler implements TGClientSDK.TGNotify {

    final PlayVideoUtil videoUtil;

    TGNotifyHandler(PlayVideoUtil videoUtil) {
        this.videoUtil = videoUtil;
    }

    @Override
    public void onCallback(final int handle, String key, final int value, int userData) {
        LogUtil.i("Notify", String.format("handle-->%d key-->%s value-->%d context-->%d", handle, key, value, userData));
        // file_size、file_time、play_file_pos、
        // play_file_time、play_finished、play_time
        LogUtil.i("Notify", String.format("handle-->callback==null " + (videoUtil.callBack == null)));
        // Forwarding happens before the fields are updated, so a listener reading fileTime or
        // playFileTime inside callBackProgress still sees the previous value.
        if (videoUtil.callBack != null)
            videoUtil.callBack.callBackProgress(key, value);

        if ("file_size".equals(key)) {
            // ignored
        } else if ("file_time".equals(key)) {
            LogUtil.i("Notify", "file total time-->" + value);
            // The total file time from "file_time" is kept in fileTime.
            videoUtil.fileTime = value;
        } else if ("play_file_pos".equals(key)) {
            // ignored
        } else if ("play_file_time".equals(key)) {
            LogUtil.i("Notify", "play file time-->" + value);
            // The current play position from "play_file_time" is kept in playFileTime.
            videoUtil.playFileTime = value;
        } else if ("play_finished".equals(key)) {
            // ignored
        } else if ("play_time".equals(key)) {
            LogUtil.i("Notify", "play time-->" + value);
        }

    }

}
