/*
 * A Runnable that shuts down the player's audio track by pausing, flushing, stopping and releasing
 * it. It then quits the handler's looper and sets both fields to null.
 */
package com.zentalix.yuanjian.family.Utils;

class AudioStopTask implements Runnable {

    final AudioPlayer player;

    AudioStopTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.audioTrack.pause();
        player.audioTrack.flush();
        player.audioTrack.stop();
        player.audioTrack.release();
        player.audioTrack = null;
        player.handler.getLooper().quit();
        player.handler = null;
    }
}
