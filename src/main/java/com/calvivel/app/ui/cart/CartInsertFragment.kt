/*
 * Base for panels that slide up over the cart from below the screen and leave by sliding down
 * while a background view fades out, then get removed. Subclasses give the title key and host tag,
 * which is also the page name. prepareSlideIn puts the view at the start offset before slideIn
 * animates it to rest; closeWithAnimation hands removal to a CartFragment parent by tag or removes
 * the fragment itself. onStart sets the status bar color and onDestroyView resets it.
 */
package com.calvivel.app.ui.cart

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import app.ui.tracking.PageCodeFragment

abstract class CartInsertFragment : PageCodeFragment() {
    /**
     * Current slide-in animator; each slideIn replaces it, and it is cancelled when the next
     * slideIn starts, when it ends and in onDestroyView.
     */
    internal var slideAnimator: ObjectAnimator? = null

    fun currentSlideAnimator(): ObjectAnimator? = slideAnimator

    companion object {}

    abstract fun getTitleKey(): String

    abstract fun getHostTag(): String

    /**
     * Milliseconds, used by both the slide-in and the closing set.
     */
    open fun getAnimationDuration(): Long = 300L

    // Fraction of the screen height the content slides over
    open fun getSlideDistanceRatio(): Float = 0.8f

    // Puts the panel at the start of its slide before its first frame shows
    fun prepareSlideIn() {
        // With a 2000 px screen and ratio 0.8 the view starts 1600 px down; before the view exists
        // or after it is destroyed nothing moves.
        view?.translationY = ScreenUtils.getScreenHeight() * getSlideDistanceRatio()
    }

    fun slideIn(
        target: View,
        onEnd: ((Animator) -> Unit)?,
    ) {
        // Stops a slide still running so two animators never drive translationY at once.
        slideAnimator?.cancel()
        slideAnimator =
            ObjectAnimator
                .ofFloat(
                    target,
                    "translationY",
                    ScreenUtils.getScreenHeight() * getSlideDistanceRatio(),
                    0f,
                ).apply {
                    duration = getAnimationDuration()
                }
        // The panel moves fast at first and eases into its resting place at 0.
        slideAnimator?.interpolator = DecelerateInterpolator()
        slideAnimator?.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // On Android, cancelling a running animator also delivers onAnimationEnd, so
                    // onEnd runs too when a slide is cut short by a new slideIn or by
                    // onDestroyView.
                    slideAnimator?.cancel()
                    onEnd?.invoke(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            },
        )
        slideAnimator?.start()
    }

    private fun playSlideAnimation(
        translatedView: View,
        alphaView: View,
        onEnd: ((Animator) -> Unit)?,
    ) {
        val viewHeight = ScreenUtils.getScreenHeight()
        val animator1 =
            ObjectAnimator
                .ofFloat(translatedView, "translationY", 0f, viewHeight * getSlideDistanceRatio())
        // Fades from the current alpha, so a partly faded background does not jump back to opaque.
        val alpha = alphaView.alpha
        val animator2 = ObjectAnimator.ofFloat(alphaView, "alpha", alpha, 0f)
        AnimatorSet()
            .apply {
                playTogether(animator1, animator2)
                // The set's duration is applied to both child animators.
                duration = getAnimationDuration()
                addListener(FinishAnimationListener(animator1, animator2, this, onEnd))
            }.start()
    }

    fun closeWithAnimation(
        contentView: View,
        bgView: View,
        tag: String,
    ) {
        playSlideAnimation(contentView, bgView) {
            if (parentFragment is CartFragment) {
                (parentFragment as CartFragment).closeInsertFragment(tag)
            } else {
                // Not hosted by the cart: remove this fragment directly, ignoring failures
                runCatching {
                    // commitAllowingStateLoss lets removal happen after state is saved;
                    // runCatching drops the exception parentFragmentManager throws when the
                    // fragment is no longer attached.
                    parentFragmentManager
                        .beginTransaction()
                        .remove(this@CartInsertFragment)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun getPageName(): String = getHostTag()

    class FinishAnimationListener(
        private val translationAnimator: ObjectAnimator,
        private val alphaAnimator: ObjectAnimator,
        private val animatorSet: AnimatorSet,
        private val onEnd: ((Animator) -> Unit)?,
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            translationAnimator.cancel()
            alphaAnimator.cancel()
            // Listeners are removed before the set is cancelled, so this listener is not reached
            // again and onEnd runs once.
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            onEnd?.invoke(animator)
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the status bar to textColorWhite, undoing the color set in onStart.
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.textColorWhite)
        slideAnimator?.cancel()
    }

    override fun onStart() {
        super.onStart()
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.color_000_50)
    }
}
