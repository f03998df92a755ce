/*
 * Makes the address setId the customer's default through the Shopify repository and publishes the
 * resulting string on the view model's loadingFlow.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class AddressViewModelSetDefaultAddressClosure(
    private val setId: String,
    private val viewModel: AddressViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The try expression gives the repository result, or an empty string when that result is
        // null or an Exception was logged. The emit happens after the try, so it runs in every one
        // of these cases.
        val result = try {
            val accessToken = AccountMgr.getCustomerAccountStore().token
            ShopifyRetrofitRepository.setDefaultAddress(setId, accessToken, FetchStrategy.NETWORK_ONLY) ?: ""
        } catch (e: Exception) {
            Logger.exceptionLogger.e(e,"Shopify setDefaultAddress failed! $e")
            ""
        }
        viewModel.loadingFlow.emit(result)
    }
}
