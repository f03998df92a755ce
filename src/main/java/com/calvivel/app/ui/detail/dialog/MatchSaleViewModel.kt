/*
 * Backs a dialog that lists a matched product followed by related products from the Shopify
 * repository, published as a LiveData list of components. bindBean stores the bean and, on the
 * first bind only, seeds the list with the bean's product plus the loading/retry item and then
 * calls refresh. refresh replaces any running load, queries products by the bean's id and type,
 * and rebuilds the list; on failure it shows an error state whose retry calls refresh again. Cart
 * and login requests leave through shared flows, and pendingProduct holds the product waiting for
 * login until showCart clears it.
 */
package com.calvivel.app.ui.detail.dialog

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.ImageVo
import com.calvivel.app.repository.vo.MatchProBean
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductWrapper
import app.analytics2.toErrorMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

class MatchSaleViewModel : ViewModelBase() {
    val componentList = MutableLiveData<List<Component2>>()
    /**
     * Doubles as a list item that shows loading, empty or error status; its retry always reloads
     * with NETWORK_FIRST, whatever strategy failed.
     */
    val retryListener =
        object : LoadingStatusComponent(2) {
            override fun retry() {
                refresh(HttpCachePolicy.FetchStrategy.NETWORK_FIRST)
            }
        }
    /**
     * With no replay or buffer, emit waits for current collectors, and a value emitted while
     * nothing collects is dropped.
     */
    val cartFlow = MutableSharedFlow<Product>()
    val loginFlow = MutableSharedFlow<Boolean>()

    private var refreshJob: Job? = null
    var matchProBean: MatchProBean? = null
        private set
    var pendingProduct: Product? = null

    fun refresh(strategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST) {
        // Calling refresh before bindBean does nothing.
        if (matchProBean == null) return
        // Cancelling first stops a slower earlier request from overwriting the list after a newer
        // one finishes.
        refreshJob?.cancel()
        refreshJob =
            viewModelScope.launch {
                try {
                    retryListener.loadingStatus.showContent()
                    val products =
                        ShopifyRetrofitRepository.queryProductsWithDefaults(
                            matchProBean?.product_id ?: "",
                            matchProBean?.product_type ?: "",
                        )
                    val list = mutableListOf<Component2>()
                    // The bean's own product always comes first, whether or not related products
                    // are found.
                    list.add(ProductComponent(matchProBean!!.toProduct()))
                    if (products.isNotEmpty()) {
                        list.addAll(
                            products.map { product ->
                                val selectColorImagePos =
                                    product.getSkcFirstImagePos(
                                        matchProBean?.color ?: ""
                                    )
                                // An index outside the media range, such as -1 or one equal to the
                                // node count, falls back to the last media node; with no media the
                                // url is an empty string.
                                val url = if (selectColorImagePos >= 0 && selectColorImagePos < product.media.nodes.size) {
                                    product.media.nodes[selectColorImagePos].previewImage?.url ?: ""
                                } else {
                                    product.media.nodes.lastOrNull()?.previewImage?.url ?: ""
                                }
                                // Every related product gets its feature image replaced with this
                                // url at a fixed 750 by 1000 size.
                                product.featureImage = ImageVo(
                                    height = 1000,
                                    url = url,
                                    width = 750
                                )
                                ProductComponent(product)
                            },
                        )
                        retryListener.loadingStatus.showEmpty()
                    } else {
                        retryListener.loadingStatus.showEmptyState()
                    }
                    // The retry item is left out here, so a successful load drops the loading row
                    // added by bindBean.
                    componentList.value = list
                } catch (error: Throwable) {
                    Logger.e(error, "querySearchProducts refresh collection products failed!$strategy ${error.message}")
                    // A failed CACHE_ONLY load leaves the current list and status unchanged.
                    if (strategy != HttpCachePolicy.FetchStrategy.CACHE_ONLY) {
                        retryListener.loadingStatus
                            .showMessage(error.toErrorMessage())
                            .setCountValue(Color.rgb(251, 246, 241))
                            .setSubtitleRes(R.string.retry)
                            .setImageResId(R.drawable.image_network_error)
                        val list = mutableListOf<Component2>()
                        // If building the bean's product throws, the list still gets the retry
                        // item.
                        runCatching {
                            val product = matchProBean!!.toProduct()
                            list.add(ProductComponent(product))
                        }
                        list.add(retryListener)
                        componentList.value = list
                    }
                }
            }
    }

    fun bindBean(bean: MatchProBean) {
        matchProBean = bean
        Logger.d("querySearchProducts=========componentList.value:${componentList.value}")
        // Only the first bind seeds the list and loads; later binds just swap the bean, which the
        // next refresh uses.
        if (componentList.value == null) {
            val list = mutableListOf<Component2>()
            val product = matchProBean!!.toProduct()
            list.add(ProductComponent(product))
            list.add(retryListener)
            componentList.value = list
            refresh(HttpCachePolicy.FetchStrategy.NETWORK_FIRST)
        }
    }

    fun showCart(pro: Product) {
        viewModelScope.launch {
            cartFlow.emit(pro)
            // Cleared only after emit returns, so collectors can still read the pending product
            // while handling it.
            pendingProduct = null
        }
    }

    fun showLoginFg(pro: Product) {
        // Set before emitting, so a login collector sees which product started it.
        pendingProduct = pro
        viewModelScope.launch {
            loginFlow.emit(true)
        }
    }

    // 1603 is the view type of the match sale product item
    class ProductComponent(val product: Product) :
        Component2(1603), ProductWrapper {
        init {
            id = product.id
        }

        override fun product(): Product = product

        /**
         * Equality and hashCode both depend only on the wrapped product, so components for equal
         * products count as the same item.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductComponent) return false
            if (product != other.product) return false

            return true
        }

        override fun hashCode(): Int = product.hashCode()

        override fun toString(): String = "MatchSaleProductComponent(product=$product)"
    }
}
