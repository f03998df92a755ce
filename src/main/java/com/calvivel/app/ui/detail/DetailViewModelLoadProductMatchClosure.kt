/*
 * Coroutine body that loads products matched to the given product id and builds the view model's
 * recommendation component from them. The matched ids are added to recommendedIds, and the product
 * is refreshed if any of them are already shown as product components. The ids are then queried as
 * product GIDs, and each result is tagged with the parent id and its feature image. The product is
 * refreshed again once a non-empty component is set. Any failure is only logged.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.ProductsComponent
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class DetailViewModelLoadProductMatchClosure(
    private val proId: String,
    private val viewModel: DetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val pros = BloomBackendRepository.productMatch(proId)
            // A null or empty match result ends the load with nothing changed.
            if (pros.isNullOrEmpty()) {
                return
            }

            // The intersection below checks the whole recommendedIds collection, so ids added by
            // earlier loads also count.
            viewModel.recommendedIds.addAll(pros)
            // Products already shown in the list that are also recommended
            viewModel.productsLiveData.value?.filterIsInstance<ProductComponent>()?.map {
                it.product.id.extractProductId()
            }?.toSet()?.intersect(viewModel.recommendedIds).let {
                if (it.isNullOrEmpty()) {
                    Logger.instance.debug("match ymal no duplicate pros")
                } else {
                    Logger.instance.debug("match ymal duplicate pros:$it")
                    viewModel.refreshProduct(viewModel.product)
                }
            }
            val handles = pros.filter { it.isNotEmpty() && it != proId }.map {
                "gid://shopify/Product/$it"
            }
            val products = ShopifyRetrofitRepository.batchQueryProducts(handles)
            // Null entries from the batch query are discarded.
            products.filterNotNull().also { ls ->
                ls.forEach {
                    it.parentProId = proId
                    it.findFeatureImage(null)
                }
                Logger.instance.debug("loadProductMatch success size:${ls.size}")
                if (ls.isNotEmpty()) {
                    //大于0才算有数据
                    viewModel.productsComponent = ProductsComponent(222)
                    // Only the first nine products go into the component.
                    viewModel.productsComponent?.success(*ls.take(9).toTypedArray())
                    viewModel.refreshProduct(viewModel.product)
                }
            }
        } catch (err: Throwable) {
            Logger.instance.error(err, "loadProductMatch failed! ${err.message}")
        }
    }
}
