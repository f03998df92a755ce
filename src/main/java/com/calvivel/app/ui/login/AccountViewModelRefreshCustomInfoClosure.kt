/*
 * Suspending task that, only while the account manager reports a logged-in user, fetches customer
 * info from Shopify with the HTTP cache bypassed, stores it when it differs from the stored user,
 * and reports it as a profile; failures are only logged.
 */
package com.calvivel.app.ui.login

import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class AccountViewModelRefreshCustomInfoClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        kotlin.runCatching {
            if (!AccountMgr.isBloomLoggedIn()) {
                // This return leaves invoke itself, not just the runCatching block, so nothing is
                // fetched or logged when logged out.
                return
            }
            val accessToken = AccountMgr.getCustomerAccountStore().token
            val customInfo = ShopifyRetrofitRepository.queryCustomInfo(accessToken,
                HttpCachePolicy.FetchStrategy.NETWORK_ONLY)
            // The store is written only when the fetched value is not equal to the current user.
            if (AccountMgr.getCustomerAccountStore().getUser() != customInfo) {
                AccountMgr.getCustomerAccountStore().setUser(customInfo)
            }
            AccountMgr.reportSensorsProfile(customInfo)
            Logger.info("loadCustomInfo Shopify Success customInfo:${customInfo}")
        }.onFailure { error ->
            Logger.warn("refreshToken Backend error $error")
        }
    }
}
