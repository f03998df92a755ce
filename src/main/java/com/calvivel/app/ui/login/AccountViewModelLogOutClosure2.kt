/*
 * Suspending task that registers the device again with the backend repository; any exception from
 * that call is logged and swallowed.
 */
package com.calvivel.app.ui.login

import com.calvivel.app.repository.bloom.BloomBackendRepository
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class AccountViewModelLogOutClosure2 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            BloomBackendRepository.registerDevice()
        }.onFailure {
            Logger.error(it, "registerDevice failed ")
        }
    }
}
