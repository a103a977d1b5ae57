/*
 * A request callback that passes the result on to PlayVideoUtil's callBack, and drops it silently
 * when no callBack is set.
 */
package com.zentalix.yuanjian.family.Utils;

class NullCheckedRequestCallback extends RequestCallback {

    final PlayVideoUtil videoUtil;

    NullCheckedRequestCallback(PlayVideoUtil videoUtil) {
        this.videoUtil = videoUtil;
    }

    @Override
    public void onPostExecute(int result) {
        if (videoUtil.callBack != null)
            videoUtil.callBack.callBack(result);
    }
}
