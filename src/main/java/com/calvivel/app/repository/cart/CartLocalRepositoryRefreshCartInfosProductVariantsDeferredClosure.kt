/*
 * Fetches product variants for the given ids with the NETWORK_ONLY fetch policy. Any failure is
 * logged and turned into an empty list instead of being thrown.
 */
package com.calvivel.app.repository.cart

import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.ProdVariant
import logging.Logger
import kotlinx.coroutines.CoroutineScope

internal class CartLocalRepositoryRefreshCartInfosProductVariantsDeferredClosure(
    private val variantIds: List<String>
) : suspend (CoroutineScope) -> List<ProdVariant> {
    override suspend fun invoke(scope: CoroutineScope): List<ProdVariant> {
        val productVariantsRep = runCatching {
            ShopifyRetrofitRepository.batchQueryProductVariants(variantIds, HttpCachePolicy.FetchStrategy.NETWORK_ONLY)
        }
        productVariantsRep.exceptionOrNull()?.let {
            Logger.e(it, "cart batchQueryProductVariants failed")
        }
        // A failed request and one that returns no variants both give an empty list, so callers
        // cannot tell them apart.
        return productVariantsRep.getOrElse { emptyList() }
    }
}
