/*
 * Gives empty bodies to the start, cancel and repeat callbacks, leaving onAnimationEnd for
 * subclasses.
 */
package com.tortazo.basetools.systemdialog;

import android.animation.Animator;

/**
 * An AnimatorListener for callers that only need onAnimationEnd.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * A cancelled animation still gets onAnimationEnd afterwards, so end handlers also run on
     * cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
