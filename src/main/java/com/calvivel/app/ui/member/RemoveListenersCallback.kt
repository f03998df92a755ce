/*
 * Works as a function of the ending cause, which it ignores, and removes the given success and
 * failure listeners from the Lottie composition task, so later task results reach neither
 * listener.
 */
package com.calvivel.app.ui.member

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask

// Detaches both listeners from the task once the waiting continuation ends.
internal class RemoveListenersCallback(
    private val task: LottieTask<LottieComposition>,
    private val successListener: LottieListener<LottieComposition>,
    private val failureListener: LottieListener<Throwable>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        task.removeListener(successListener)
        task.removeFailureListener(failureListener)
    }
}
