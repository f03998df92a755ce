/*
 * Loads recommended products for the cart from a YMALDataSource set up under the "cart_more"
 * global config entry, and publishes them as view components through productsLiveData.
 * restoreState reads the handle from a Bundle, shows only emptyComponent unless product components
 * are already posted, then calls requestYMALData. Each successful request adds the new page to
 * products and reposts all of them followed by the footer component. Both status components call
 * requestYMALData again on retry. The data source is built on the first request with the handle at
 * that moment, and later requests reuse it.
 */
package com.calvivel.app.ui.cart.buymore

import com.calvivel.app.common.viewholder.Component2
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calvivel.app.R
import com.calvivel.app.common.source.YMALDataSource
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.byteplus.RequestExtra
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.Product
import app.analytics2.toErrorMessage
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Cart上面列出的推荐商品
 */
class CartBuyMoreProsViewModel(context: Application) : ViewModelBase(context) {

    /**
     * Built on the first request and kept, so every later request calls loadMore on the same
     * instance.
     */
    private var dataSource: YMALDataSource? = null

    private val application: Application
    private var handle: String

    val productsLiveData: MutableLiveData<List<Component2>> = MutableLiveData()
    /**
     * Holds every page loaded so far, so each post contains earlier items as well as the newest
     * page.
     */
    private val products: ArrayList<Product> = arrayListOf()

    /**
     * Placeholder shown alone before any products arrive, or when none came back.
     */
    val emptyComponent: LoadingStatusComponent =
        object : LoadingStatusComponent(1) {
            override fun retry() {
                requestYMALData()
            }

            override fun onNavigate(controller: NavController) {
            }
        }

    /**
     * Footer appended after the products. Its state also serves as the in-flight guard in
     * requestYMALData.
     */
    private val ymalComponent: LoadingComponent =
        object : LoadingComponent(2) {
            override fun retry() {
                requestYMALData()
            }
        }

    init {
        application = context
        handle = ""
    }

    fun requestYMALData() {
        // With no "cart_more" entry in the global config, the call does nothing.
        val config = GlobalConfigMgr.getGlobalConfigLiveData().value?.ymal_bytedance_config?.get("cart_more") ?: return
        // When the config is enabled, config.fallback_handle is used whenever nullIfEmpty gives
        // null for handle. When it is disabled, handle is passed as it is.
        val usedHandle = if (config.isEnable())
            nullIfEmpty(handle) ?: config.fallback_handle
        else handle

        if (dataSource == null) {
            dataSource = YMALDataSource(
                "cart_more",
                RequestExtra(),
                config,
                usedHandle,
                "Storefront\$##\$购物车\$##\$凑单推荐"
            )
        }

        // The footer is set to content just before loading starts, so this skips a second request
        // while one is running.
        if (ymalComponent.loadingStatus.isContent() || ymalComponent.loadingStatus.isNetworkError()) {
            return
        }

        viewModelScope.launch {
            Logger.i("requestYMALData start")
            emptyComponent.loadingStatus.showContent()
            // Setting this before the suspend call is what lets the guard above see a load in
            // progress.
            ymalComponent.loadingStatus.showContent()
            try {
                val ymalUiData = dataSource!!.loadMore()
                products.addAll(ymalUiData.products.filterIsInstance<Product>())
                if (products.isNotEmpty()) {
                    if (ymalUiData.hadMoreData) {
                        ymalComponent.loadingStatus.showEmpty()
                    } else {
                        ymalComponent.loadingStatus.showDefault()
                    }
                    val postList: List<Component2> =
                        products.map { ProductComponent(it) }.plus(ymalComponent)
                    productsLiveData.value = postList
                } else {
                    // Products only accumulate, so this branch is reached only when no page has
                    // ever returned a product.
                    emptyComponent.loadingStatus.showNetworkErrorRes(R.string.empty_data)
                    productsLiveData.value = listOf(emptyComponent)
                }
            } catch (throwable: Throwable) {
                // Both components leave the content state here, so a retry passes the guard again.
                emptyComponent.loadingStatus.showMessage(throwable.toErrorMessage())
                ymalComponent.loadingStatus.showMessage(throwable.toErrorMessage())
                Logger.error(throwable, "requestYMALData error $throwable")
            }
        }
    }

    fun restoreState(bundle: Bundle) {
        // Missing key gives "", which makes requestYMALData fall back to the config handle when
        // enabled.
        handle = bundle.getString("handle", "") ?: ""

        val data = productsLiveData.value
        if (data != null) {
            val productViews = data.filterIsInstance<ProductComponent>()
            if (productViews.isNotEmpty()) {
                // 已有商品数据，不用再请求
                return
            }
        }

        // Replaces any previous list with the placeholder before requesting.
        productsLiveData.value = mutableListOf(emptyComponent)

        requestYMALData()
    }
}
