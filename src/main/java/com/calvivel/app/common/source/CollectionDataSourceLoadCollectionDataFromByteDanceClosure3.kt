/*
 * Wraps a recommendation result and its filter map as a suspending block for a coroutine launcher;
 * running it passes both to the repository callback and logs what comes back.
 */
package com.calvivel.app.common.source

import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.byteplus.RecommendResult
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class CollectionDataSourceLoadCollectionDataFromByteDanceClosure3(
    private val bytePlusResp: RecommendResult,
    private val byteDanceFilters: Map<String, Any>,
) : suspend (CoroutineScope) -> Unit {

    // Reports the recommendation result back; failures are only logged.
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The scope argument goes unused; only the two constructor values reach this call.
            val callback = BytePlusRepository.callback(bytePlusResp, filter = byteDanceFilters)
            Logger.i("callback " + callback)
        } catch (e: Throwable) {
            Logger.error(e, "callback Failed")
        }
    }
}
