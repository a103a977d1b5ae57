/*
 * A request callback that hands the result straight to PlayVideoUtil's callBack, which must be set
 * first because it is called without a null check.
 */
package com.zentalix.yuanjian.family.Utils;

class VideoRequestCallbackForwarder extends RequestCallback {

    final PlayVideoUtil videoUtil;

    VideoRequestCallbackForwarder(PlayVideoUtil videoUtil) {
        this.videoUtil = videoUtil;
    }

    @Override
    public void onPostExecute(int result) {
        videoUtil.callBack.callBack(result);
    }
}
