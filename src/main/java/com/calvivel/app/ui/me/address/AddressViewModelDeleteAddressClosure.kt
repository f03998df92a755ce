/*
 * Deletes the address with the given id through the Shopify repository, using the stored customer
 * token, and reports the outcome as a string on the view model's setDefaultFlow.
 */
package com.calvivel.app.ui.me.address

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * 删除地址
 */
internal class AddressViewModelDeleteAddressClosure(
    private val id: String,
    private val viewModel: AddressViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throwable is caught, so a failure in the token lookup, the request or the emit ends in
        // the catch branch.
        try {
            val accessToken = AccountMgr.getCustomerAccountStore().token
            val result =
            ShopifyRetrofitRepository.deleteAddress(accessToken, id, FetchStrategy.NETWORK_ONLY)
            // A non-empty result is emitted as it is, and an empty one is emitted as an empty
            // string.
            if (result.count() > 0) viewModel.setDefaultFlow.emit(result) else viewModel.setDefaultFlow.emit("")
        } catch (e: Throwable) {
            Logger.exceptionLogger.e(e,"Shopify deleteAddress failed:$e")
            viewModel.setDefaultFlow.emit("")
        }
    }
}
