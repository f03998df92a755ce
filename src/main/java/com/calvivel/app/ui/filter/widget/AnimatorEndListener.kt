/*
 * Animator listener that acts only on end: it removes every listener from the given animator,
 * cancels it, then invokes the optional onEnd callback with the finished animation.
 */
package com.calvivel.app.ui.filter.widget

import android.animation.Animator
import android.animation.ValueAnimator

class AnimatorEndListener(
    private val valueAnimator: ValueAnimator,
    private val onEnd: ((Animator) -> Unit)?,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        valueAnimator.removeAllListeners()
        valueAnimator.cancel()

        onEnd?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
