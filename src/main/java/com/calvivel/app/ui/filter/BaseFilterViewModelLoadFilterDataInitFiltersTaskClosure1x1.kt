/*
 * Wraps the model's initial filter-data load as a suspend function that takes a coroutine scope,
 * so the caller gets either the filter option list or null.
 */
package com.calvivel.app.ui.filter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Loads the initial filter data; any failure is logged and yields null.
 */
internal class BaseFilterViewModelLoadFilterDataInitFiltersTaskClosure1x1(private val model: BaseFilterViewModel) :
    suspend (CoroutineScope) -> List<BaseFilterViewModel.FilterOption2>? {

    override suspend fun invoke(
        scope: CoroutineScope
    ): List<BaseFilterViewModel.FilterOption2>? {
        return try {
            model.delegateInitFilterData()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the catch-all below, so a cancelled load ends its
            // coroutine instead of being logged and turned into null.
            throw e
        } catch (e: Throwable) {
            Logger.exceptionLogger.log(e, "loadFilterData")
            null
        }
    }
}
