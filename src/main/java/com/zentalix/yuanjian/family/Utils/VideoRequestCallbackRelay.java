/*
 * Relays the request result to PlayVideoUtil's callBack unconditionally, so callBack must already
 * be assigned when onPostExecute runs.
 */
package com.zentalix.yuanjian.family.Utils;

class VideoRequestCallbackRelay extends RequestCallback {

    final PlayVideoUtil videoUtil;

    VideoRequestCallbackRelay(PlayVideoUtil videoUtil) {
        this.videoUtil = videoUtil;
    }

    @Override
    public void onPostExecute(int result) {
        videoUtil.callBack.callBack(result);
    }
}
