/*
 * Wraps a lambda as an Animator.AnimatorListener and runs it in onAnimationEnd, which Android also
 * calls after a cancel. The other callbacks do nothing.
 */
package com.alritix.android.rich.main.view

import android.animation.Animator

class DoOnEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
