/*
 * Turns audio on or off through the shared PlayVideoUtil instance, passing the checkbox state
 * straight to switchSound; the fragment reference is not used here.
 */
package com.tg.app.root.activity;

import android.widget.CompoundButton;

import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PlayerFragment fragment;

    SoundCheckListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
        PlayVideoUtil.getInstance().switchSound(isCheck);
    }

}
