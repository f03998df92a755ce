/*
 * Declares the Retrofit service for a store's GraphQL endpoint: every method is a suspend POST to
 * graphql.json, relative to the base URL that createShopifyRetrofit builds for a site with the
 * "2024-04" argument. Each request body is a RequestData wrapper around a per-operation variables
 * type, and each reply is decoded into ShopifyResponse of a matching payload type. Callers reach
 * the service through the companion's getApi, whose instance is rebuilt whenever
 * SiteHolder.siteLiveData emits a site, so later calls go to the newly selected site. Many reads
 * also send a cache key and an HttpCachePolicy.FetchStrategy as request headers.
 */
package com.calvivel.app.repository.shopify

import android.os.Looper
import androidx.lifecycle.Observer
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.sites.createShopifyRetrofit
import com.calvivel.app.repository.vo.AccessTokenReqVar
import com.calvivel.app.repository.vo.ActivateAccountVariables
import com.calvivel.app.repository.vo.AddAddressVariables
import com.calvivel.app.repository.vo.BatchProducts
import com.calvivel.app.repository.vo.CheckoutBatchModifyData
import com.calvivel.app.repository.vo.CheckoutData
import com.calvivel.app.repository.vo.CheckoutNode
import com.calvivel.app.repository.vo.CheckoutNodes
import com.calvivel.app.repository.vo.CollectionRequestVariables
import com.calvivel.app.repository.vo.CreateAddressBean
import com.calvivel.app.repository.vo.CustomerActivate
import com.calvivel.app.repository.vo.CustomerAddress
import com.calvivel.app.repository.vo.CustomerRecover
import com.calvivel.app.repository.vo.CustomerReset
import com.calvivel.app.repository.vo.CustomerResp
import com.calvivel.app.repository.vo.DefaultAddressUpdateBean
import com.calvivel.app.repository.vo.DefaultAddressVariables
import com.calvivel.app.repository.vo.DeleteAddressBean
import com.calvivel.app.repository.vo.DeleteAddressVariables
import com.calvivel.app.repository.vo.LoginMultipassVariables
import com.calvivel.app.repository.vo.LoginResp
import com.calvivel.app.repository.vo.LoginRespMultipass
import com.calvivel.app.repository.vo.LoginVariables
import com.calvivel.app.repository.vo.OrderNodes
import com.calvivel.app.repository.vo.OrdersReqVar
import com.calvivel.app.repository.vo.PredictiveSearchReq
import com.calvivel.app.repository.vo.PredictiveSearchResp
import com.calvivel.app.repository.vo.ProductHandlesVariables
import com.calvivel.app.repository.vo.ProductNodes
import com.calvivel.app.repository.vo.ProductRecommendations
import com.calvivel.app.repository.vo.ProductVariants
import com.calvivel.app.repository.vo.QueryData
import com.calvivel.app.repository.vo.RefreshTokenResp
import com.calvivel.app.repository.vo.RegisterResp
import com.calvivel.app.repository.vo.RegisterVariables
import com.calvivel.app.repository.vo.RequestCheckoutBatchModify
import com.calvivel.app.repository.vo.RequestCheckoutCreate
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestID
import com.calvivel.app.repository.vo.RequestIDS
import com.calvivel.app.repository.vo.RequestShopifyVariables
import com.calvivel.app.repository.vo.ResetPasswordVariables
import com.calvivel.app.repository.vo.SearchData
import com.calvivel.app.repository.vo.SearchVariablesRequest
import com.calvivel.app.repository.vo.ShopifyResponse
import com.calvivel.app.repository.vo.TokenDeleteResp
import com.calvivel.app.repository.vo.UpdateAddressBean
import com.calvivel.app.repository.vo.UpdateAddressVariables
import com.calvivel.app.repository.vo.WishlistNodes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit generates the implementation from these annotations; a suspend method returns the
 * decoded body, and under Retrofit's rules a non-2xx reply throws HttpException while a transport
 * failure throws IOException.
 */
interface ShopifyApi {

    companion object{
        /**
         * Built eagerly when the companion is first initialized, from whichever site is current at
         * that moment; it is nullable so the observer can replace it, and the shown code only ever
         * assigns it a created service.
         */
        private var api: ShopifyApi? = SiteHolder.currentSite.createShopifyRetrofit("2024-04").create(ShopifyApi::class.java)

        /**
         * LiveData.observeForever must be called on the main thread, so the observer is registered
         * directly when initialization happens there and is otherwise posted to the main
         * dispatcher.
         */
        init {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                observeSite()
            } else {
                // the site observer has to be registered on the main thread
                MainScope().launch {
                    // Until this coroutine runs, site changes are not observed; once it registers,
                    // LiveData delivers its latest value, if one is set, so api is rebuilt to
                    // match it at that point.
                    observeSite()
                }
            }
        }

        /**
         * Fetch the instance on each use rather than storing it, because a stored reference keeps
         * pointing at the previous site after a switch. The !! relies on api having been assigned
         * during initialization.
         */
        fun getApi() = api!!

        private fun observeSite() {
            // Registered without a lifecycle owner, so this observer stays attached for the life
            // of the process and is never removed.
            SiteHolder.siteLiveData.observeForever(Observer {
                // Uses the same version argument as the initial instance, so a site switch changes
                // the site but not the version passed to createShopifyRetrofit.
                api = it.createShopifyRetrofit("2024-04").create(ShopifyApi::class.java)
            })
        }
    }


    /******** register *********/
    @POST("graphql.json")
    suspend fun register(@Body data: RequestData<RegisterVariables>): ShopifyResponse<RegisterResp>

    /******** user *********/

    @POST("graphql.json")
    suspend fun queryCustomer(
        @Body data: RequestData<AccessTokenReqVar>,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy): ShopifyResponse<CustomerResp>

    /**
     * Like the other account mutations here, this sends no cache headers, only the body.
     */
    @POST("graphql.json")
    suspend fun recoverPassword(@Body data: RequestData<ResetPasswordVariables>): ShopifyResponse<CustomerRecover>

    @POST("graphql.json")
    suspend fun activateAccount(@Body data: RequestData<ActivateAccountVariables>): ShopifyResponse<CustomerActivate>

    /**
     * Takes the same ActivateAccountVariables type as activateAccount; at this level only the
     * response type, CustomerReset, tells the two apart.
     */
    @POST("graphql.json")
    suspend fun resetAccountPassword(@Body data: RequestData<ActivateAccountVariables>): ShopifyResponse<CustomerReset>

    /******** address *********/

    @POST("graphql.json")
    suspend fun updateDefaultAddress(
        @Body data: RequestData<DefaultAddressVariables>,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<DefaultAddressUpdateBean>

    /**
     * Address mutations send a fetch-strategy header but no cache key, unlike the address and
     * customer reads, which send both.
     */
    @POST("graphql.json")
    suspend fun deleteAddress(
        @Body data: RequestData<DeleteAddressVariables>,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<DeleteAddressBean>

    /**
     * The reply is decoded as CreateAddressBean; the strategy header is passed through unchanged
     * from the caller.
     */
    @POST("graphql.json")
    suspend fun createAddress(
        @Body data: RequestData<AddAddressVariables>,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<CreateAddressBean>

    /**
     * Same header set as createAddress and deleteAddress, with UpdateAddressVariables as the body
     * variables.
     */
    @POST("graphql.json")
    suspend fun updateAddress(
        @Body data: RequestData<UpdateAddressVariables>,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<UpdateAddressBean>

    /**
     * Uses OrdersReqVar as its variables type, the same type that queryCustomerOrders sends.
     */
    @POST("graphql.json")
    suspend fun queryCustomerAddresses(
        @Body data: RequestData<OrdersReqVar>,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<CustomerAddress>

    /******** login *********/

    @POST("graphql.json")
    suspend fun login(@Body data: RequestData<LoginVariables>): ShopifyResponse<LoginResp>

    /**
     * Sends the same AccessTokenReqVar type as queryCustomer and deleteAccessToken; only the
     * decoded response type differs.
     */
    @POST("graphql.json")
    suspend fun refreshAccessToken(@Body data: RequestData<AccessTokenReqVar>): ShopifyResponse<RefreshTokenResp>

    /**
     * Takes LoginMultipassVariables instead of LoginVariables and decodes into LoginRespMultipass,
     * with no cache headers.
     */
    @POST("graphql.json")
    suspend fun loginMultipass(@Body data: RequestData<LoginMultipassVariables>): ShopifyResponse<LoginRespMultipass>

    /**
     * Carries no cache headers, so a token deletion is never tied to a cache key.
     */
    @POST("graphql.json")
    suspend fun deleteAccessToken(@Body data: RequestData<AccessTokenReqVar>): ShopifyResponse<TokenDeleteResp>

    /******** orders *********/

    @POST("graphql.json")
    suspend fun queryCustomerOrders(
        @Body data: RequestData<OrdersReqVar>,
        @Header("HTTP-CACHE-KEY") cacheKey: String, @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<CustomerResp>

    /******** product *********/

    @POST("graphql.json")
    suspend fun queryProductVariants(
        @Body data: RequestData<RequestIDS>, @Header("HTTP-CACHE-KEY") cacheKey: String, @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<ProductVariants>

    /**
     * Shares the RequestIDS variables type with queryProductVariants, queryWishlist and
     * queryCheckouts; the response type selects how the reply is decoded.
     */
    @POST("graphql.json")
    suspend fun queryProductNodes(
        @Body data: RequestData<RequestIDS>, @Header("HTTP-CACHE-KEY") cacheKey: String, @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<ProductNodes>

    /**
     * Both headers have defaults so callers can pass only the body; the fetch strategy then
     * defaults to NETWORK_ONLY, and the cache key also has a default.
     */
    @POST("graphql.json")
    suspend fun queryWishlist(
        @Body data: RequestData<RequestIDS>, @Header("HTTP-CACHE-KEY") cacheKey: String = "", @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
    ): ShopifyResponse<WishlistNodes>

    /**
     * Takes a single RequestID, unlike the batch reads above that take RequestIDS.
     */
    @POST("graphql.json")
    suspend fun queryRecommendations(
        @Body data: RequestData<RequestID>, @Header(
            "HTTP-CACHE-KEY"
        ) cacheKey: String, @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<ProductRecommendations>


    /**
     * Looks products up by handle through ProductHandlesVariables and decodes the result as
     * BatchProducts.
     */
    @POST("graphql.json")
    suspend fun queryProductsByHandles(
        @Body data: RequestData<ProductHandlesVariables>,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<BatchProducts>

    /******** search collection data *********/

    @POST("graphql.json")
    suspend fun search(
        @Body data: RequestData<SearchVariablesRequest>,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<SearchData>

    /**
     * collection
     */
    @POST("graphql.json")
    suspend fun queryCollection(
        @Body data: RequestData<CollectionRequestVariables>,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<QueryData>

    /**
     * order
     */
    @POST("graphql.json")
    suspend fun queryOrder(
        @Body data: RequestData<RequestID>,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<OrderNodes>

    /**
     * Decodes into QueryData, the same payload type as queryCollection, but takes
     * RequestShopifyVariables as its variables.
     */
    @POST("graphql.json")
    suspend fun queryData(
        @Body data: RequestData<RequestShopifyVariables>, @Header(
            "HTTP-CACHE-KEY"
        ) cacheKey: String, @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<QueryData>

    /**
     * Same defaults as queryWishlist: only the body is required, and the strategy falls back to
     * NETWORK_ONLY.
     */
    @POST("graphql.json")
    suspend fun queryCheckouts(
        @Body data: RequestData<RequestIDS>, @Header(
            "HTTP-CACHE-KEY"
        ) cacheKey: String = "", @Header(
            "HTTP-CACHE-FETCH-STRATEGY"
        ) fetchStrategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
    ): ShopifyResponse<CheckoutNodes>

    /**
     * Reads one checkout by a single RequestID and sends no cache headers, unlike queryCheckouts,
     * which reads several by IDs.
     */
    @POST("graphql.json")
    suspend fun queryCheckout(
        @Body data: RequestData<RequestID>,
    ): ShopifyResponse<CheckoutNode>

    /**
     * predictive search
     */
    @POST("graphql.json")
    suspend fun predictiveSearch(
        @Body data: RequestData<PredictiveSearchReq>,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): ShopifyResponse<PredictiveSearchResp>


    /**
     * Checkout creation sends only the body, with no cache key or strategy header.
     */
    @POST("graphql.json")
    suspend fun createCheckout(
        @Body data: RequestData<RequestCheckoutCreate>
    ): ShopifyResponse<CheckoutData>

    /**
     * Applies a batch of checkout changes in one request and decodes the reply as
     * CheckoutBatchModifyData, again with no cache headers.
     */
    @POST("graphql.json")
    suspend fun batchModifyCheckout(@Body data: RequestData<RequestCheckoutBatchModify>): ShopifyResponse<CheckoutBatchModifyData>


}
