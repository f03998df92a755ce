package com.calvivel.app.ui.filter.widget

import android.animation.Animator
import android.animation.ValueAnimator

class AnimatorEndListener(
    private val valueAnimator: ValueAnimator,
    private val onEnd: ((Animator) -> Unit)?,
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        valueAnimator.removeAllListeners()
        valueAnimator.cancel()

        onEnd?.invoke(p0)
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}
