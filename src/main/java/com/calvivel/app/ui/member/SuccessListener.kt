package com.calvivel.app.ui.member

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SuccessListener(
    private val continuation: CancellableContinuation<LottieComposition>,
) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        onSuccess(result)
    }

    fun onSuccess(result: LottieComposition) {
        Logger.d("Lottie success:$result")
        // a task that finishes while the listener is added tells it twice (at once, and from its posted notice)
        if (continuation.isActive) continuation.resume(result)
    }
}
