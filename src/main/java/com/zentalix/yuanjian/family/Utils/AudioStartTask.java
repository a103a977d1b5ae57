/*
 * A Runnable that starts playback on the player's audio track and sets the left and right volume
 * both to full (1.0).
 */
package com.zentalix.yuanjian.family.Utils;

class AudioStartTask implements Runnable {

    final AudioPlayer player;

    AudioStartTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.audioTrack.play();
        player.audioTrack.setStereoVolume(1.0f, 1.0f);
    }
}
