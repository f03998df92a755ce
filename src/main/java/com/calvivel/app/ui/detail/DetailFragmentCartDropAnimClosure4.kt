/*
 * A lifecycle observer that holds the cart-drop animators and shuts them down when its owner
 * reaches the stopped state, so no animation keeps running after the screen stops.
 */
package com.calvivel.app.ui.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DetailFragmentCartDropAnimClosure4(private val dropAnimator: ObjectAnimator, private val fadeAnimator: ValueAnimator,
                           private val scaleAnimator: ValueAnimator, private val animatorSet: AnimatorSet) : DefaultLifecycleObserver  {

    // Stops and releases the cart drop animators once the owner is stopped
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Here each animator is cancelled before its listeners are removed. Any listener still
        // attached therefore gets its cancel and end callbacks before it is dropped.
        dropAnimator.cancel()
        dropAnimator.removeAllUpdateListeners()
        dropAnimator.removeAllListeners()
        fadeAnimator.cancel()
        fadeAnimator.removeAllUpdateListeners()
        fadeAnimator.removeAllListeners()
        scaleAnimator.cancel()
        scaleAnimator.removeAllUpdateListeners()
        scaleAnimator.removeAllListeners()
        animatorSet.cancel()
        animatorSet.removeAllListeners()
    }

}
