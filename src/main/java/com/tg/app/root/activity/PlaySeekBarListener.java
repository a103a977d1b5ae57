/*
 * Reports a seek only when the user lets go of the bar, so dragging itself sends nothing.
 */
package com.tg.app.root.activity;

import android.widget.SeekBar;

class PlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment fragment;

    PlaySeekBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is passed on only while cb_menu_play is checked, as a progress and maximum pair
        // (for example 30 of 100) for the callback to scale.
        if (fragment.cb_menu_play.isChecked()) {
            fragment.playCallback.onSeekBarDrag(seekBar.getProgress(),
                    seekBar.getMax());
        }
    }
}
