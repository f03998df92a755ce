/*
 * Removes a temporary cart-drop image from its container and releases its Glide request when the
 * animation it listens to ends or is cancelled. Only a normal end goes on to make the fragment
 * scale its cart icon and to shut down the drop, fade and scale animators and the set that holds
 * them. The animators are passed in so this listener can tear them down.
 */
package com.calvivel.app.ui.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import logging.Logger

class CartDropListener(private val layout: FrameLayout, private val view: ImageView, private val fragment: DetailFragment,
                       private val dropAnimator: ObjectAnimator, private val fadeAnimator: ValueAnimator,
                       private val scaleAnimator: ValueAnimator, private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * The view is detached before its Glide request is cleared, and the cart icon then reacts once
     * the drop has finished.
     */
    override fun onAnimationEnd(animation: Animator) {
        layout.removeView(view)
        Glide.with(view).clear(view)
        fragment.scaleCartIcon()
        cancelAnimators()
    }

    /**
     * A cancel only detaches the view and logs it. It neither scales the cart icon nor tears down
     * the other animators.
     */
    override fun onAnimationCancel(animation: Animator) {
        layout.removeView(view)
        Glide.with(view).clear(view)
        Logger.i("cartDropAnim onAnimationCancel $view")
    }

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * Listeners are removed before each cancel call, so cancelling does not deliver cancel or end
     * callbacks to them.
     */
    private fun cancelAnimators() {
        dropAnimator.removeAllUpdateListeners()
        dropAnimator.removeAllListeners()
        dropAnimator.cancel()
        fadeAnimator.removeAllUpdateListeners()
        fadeAnimator.removeAllListeners()
        fadeAnimator.cancel()
        scaleAnimator.removeAllUpdateListeners()
        scaleAnimator.removeAllListeners()
        scaleAnimator.cancel()
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

}
