/*
 * Animator listener for the main screen that acts only when an animation ends, where it requests
 * garbage collection. The cancel, repeat and start callbacks are left empty.
 */
package com.tg.app.root.activity;

import android.animation.Animator;

class MainAnimatorListener implements Animator.AnimatorListener {

    final MainActivity activity;


    MainAnimatorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * 通过回调手动触发回收
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        System.gc();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
