/*
 * Suspending task that asks the Shopify repository to log out the given token and logs the
 * returned result; any exception is logged rather than rethrown to the caller.
 */
package com.calvivel.app.ui.login

import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class AccountViewModelLogOutClosure(
    private val token: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        kotlin.runCatching {
            val success = ShopifyRetrofitRepository.logout(token)
            Logger.info("logout $success")
        }.onFailure {
            Logger.error(it, "logout failed! ")
        }
    }
}
