/*
 * A decode callback for the client SDK that accepts each decoded frame and discards it. The
 * PlayVideoUtil reference it holds is not read here.
 */
package com.zentalix.yuanjian.family.Utils;

class EmptyDecCallback implements TGClientSDK.DecCallBack {

    final PlayVideoUtil videoUtil;

    EmptyDecCallback(PlayVideoUtil videoUtil) {
        this.videoUtil = videoUtil;
    }

    @Override
    public void onDecCallback(int handle, byte[] frame, int len, int width, int height, int channels,
                              int dataType, int codecId, long ts, int frameRate) {
        // Decoded frames are not used here.
    }
}
