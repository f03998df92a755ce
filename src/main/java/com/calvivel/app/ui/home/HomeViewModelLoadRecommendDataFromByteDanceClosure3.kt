/*
 * Runs as a suspending block that ignores its coroutine scope, passes the stored recommendation
 * result and optional filter map to BytePlusRepository.callback, and logs the returned value.
 */
package com.calvivel.app.ui.home

import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.byteplus.RecommendResult
import kotlinx.coroutines.CoroutineScope
import logging.Logger

// Sends the recommendation response back to BytePlus; a failure is only logged.
internal class HomeViewModelLoadRecommendDataFromByteDanceClosure3(
    private val bytePlusResp: RecommendResult,
    private val defaultBytePlusFilter: Map<String, Any>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching turns any Throwable from the callback into a logged error, so the caller
        // never sees an exception from this block.
        runCatching {
            val callbackResult = BytePlusRepository.callback(bytePlusResp, filter = defaultBytePlusFilter)
            Logger.info("callback $callbackResult")
        }.onFailure {
            Logger.error(it, "callback Failed")
        }
    }
}
