package com.zentalix.yuanjian.family.Utils;

class YuvFrameDispatcher implements TGClientSDK.YuvCallBack {

    final PlayVideoUtil videoUtil;

    YuvFrameDispatcher(PlayVideoUtil videoUtil) {
        this.videoUtil = videoUtil;
    }

    /**
     * Splits SDK output: codecId 4 with data type 101 goes to audio, everything else is treated as
     * a YUV frame to draw.
     */
    @Override
    public void onYuvCallback(int handle, byte[] frame, int frameLen, int dataType,
                              int codecId, int channel, int width, int height, long ts,
                              int frameRate) {
        // Stored for every callback, including audio ones, which pass their own height and width.
        PlayVideoUtil.videoWidth = width;
        PlayVideoUtil.videoHeight = height;
        if (codecId == 4 && dataType == 101) {
            // audio data
            if (PlayVideoUtil.soundSwitcherOn) {
                // The player is created lazily from the first audio frame's channel, height and
                // width; the field is read once, as stopPlay may clear it on the UI thread.
                AudioPlayer player = PlayVideoUtil.audioPlayer;
                if (player == null)
                    player = PlayVideoUtil.audioPlayer = AudioPlayer.getAudioPlayer(channel,
                            height, width);
                player.queueInputBuffer(frame, frameLen);
            }
        } else {
            // Assumes the surface view is already set before the first video frame arrives.
            PlayVideoUtil.glSurfaceView.getRenderer().updateFrame(frame, width, height, frameLen);
        }
    }
}
