/*
 * Bridges a Lottie failure callback to a suspended caller: it clears the lottie cache through the
 * view model, logs the cause, then ends the waiting continuation with an exception.
 */
package com.calvivel.app.ui.member

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import logging.Logger
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class FailureListener(
    val model: MemberNoticeViewModel, private val continuation: CancellableContinuation<LottieComposition>,
) : LottieListener<Throwable> {
    override fun onResult(result: Throwable?) {
        onFailure(result)
    }

    fun onFailure(result: Throwable?) {
        model.deleteLottieCacheFile()
        Logger.d("Lottie failed:$result")
        // The original throwable is only logged, so the awaiting caller gets a new
        // IllegalArgumentException with a fixed message.
        continuation.resumeWithException(IllegalArgumentException("read lottie failed from json"))
    }
}
