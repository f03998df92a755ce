/*
 * Supplies an Animator.AnimatorListener whose four callbacks do nothing, for code that requires a
 * listener but needs no reaction.
 */
package com.calvivel.app.ui.settings

import android.animation.Animator

class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
