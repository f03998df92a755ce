/*
 * Suspends until a Lottie composition has been parsed from a JSON file. It resumes at once when
 * the task already has a value, and otherwise waits on success and failure listeners attached to
 * the task.
 */
package com.calvivel.app.ui.member

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

internal class MemberNoticeViewModelReadJsonFileToCacheClosure2(
    private val jsonFile: File,
    private val model: MemberNoticeViewModel
) : suspend (CoroutineScope) -> LottieComposition {

    override suspend fun invoke(scope: CoroutineScope): LottieComposition = suspendCancellableCoroutine {
        val jsonName = jsonFile
        Logger.tree.debug("Lottie jsonName:${jsonName.absolutePath}")
        // The file name is the cache key, and passing true lets the factory close the input stream
        // itself.
        val task = LottieCompositionFactory.fromJsonInputStream(FileInputStream(jsonName), jsonName.name, true)
        Logger.tree.debug("lottie task :${task.result?.value}")
        // A missing value, including the case where the result holds an error, falls through to
        // the listener path rather than failing here.
        val composition = task.result?.value
        if (composition != null) {
            it.resume(composition)
        } else {
            val listener = SuccessListener(it)
            task.addListener(listener)

            val failListener = FailureListener(model, it)
            task.addFailureListener(failListener)
            // Detaches both listeners from the task when the caller is cancelled
            it.invokeOnCancellation(RemoveListenersCallback(task, listener, failListener))
        }
    }
}
