/*
 * Declares the Retrofit service for the backend's REST endpoints, together with a companion that
 * keeps one implementation bound to the currently selected site. Each suspend method maps to a
 * path with a date prefix. Many methods pass cache instructions as the request headers
 * HTTP-CACHE-FETCH-STRATEGY, HTTP-CACHE-KEY and HTTP-CACHE-ASSERT-RESOURCE rather than as query
 * parameters, so those values never change the URL. Callers reach the service through
 * BloomApi.api. The companion builds the first instance from SiteHolder.currentSite, then swaps in
 * a freshly built instance whenever SiteHolder reports a site change.
 */
package com.calvivel.app.repository.bloom

import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.sites.createBackendRetrofit
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.FilterConfigItem
import com.calvivel.app.repository.vo.SaveBodySizeReq
import com.calvivel.app.repository.vo.SearchConfigResp
import com.google.gson.JsonElement
import logging.Logger
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit generates the implementation from these annotations. Each method returns the decoded
 * body directly, so a failed call surfaces as an exception in the calling coroutine rather than as
 * a wrapped response.
 */
interface BloomApi {

    @POST("2023-06/feedback")
    suspend fun submitFeedback(
        @Body feedbackReq: Backend.FeedbackReq,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Any>

    /**
     * Returns the raw JsonElement instead of a typed result, so the caller parses it. The caller
     * also supplies the config name, cache key and resource path on every call, which lets one
     * endpoint serve several cached configs.
     */
    @GET("2023-06/app/config/home")
    suspend fun getHomeConfig(
        @Query("config") config: String,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-ASSERT-RESOURCE") assetPath: String
    ): JsonElement

    /**
     * The fetch strategy defaults to NETWORK_FIRST, so callers can omit it and still send the
     * header.
     */
    @GET("2024-01/activity")
    suspend fun activity(
        @Header("HTTP-CACHE-FETCH-STRATEGY")
        fetchStrategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST
    ): Backend.BloomResult<Backend.ActivitysResp>

    @GET("2023-06/launch-page")
    @Headers("HTTP-CACHE-KEY:launch-page.cfg")
    suspend fun getLaunchPages(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomListResult<Backend.LaunchConfig>

    /**
     * Kotlin evaluates these defaults on each call, so they read SiteHolder.currentSite at request
     * time. The site code is joined with no separator; for example, a site code of "us" gives the
     * key "ussearch-filter-config.cfg". Callers that pass their own key lose this per-site prefix.
     */
    @GET("2024-01/product/filter-config")
    suspend fun filterConfigs(
        @Header("HTTP-CACHE-FETCH-STRATEGY")
        fetchStrategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST,
        @Header("HTTP-CACHE-KEY")
        cacheKey: String = SiteHolder.currentSite.siteCodeForEvent + "search-filter-config.cfg",
        @Header("HTTP-CACHE-ASSERT-RESOURCE")
        resource: String = SiteHolder.currentSite.siteCodeForEvent + "search_filter_config_default.json"
    ): Backend.BloomListResult<FilterConfigItem>

    @GET("2023-06/app/config/category")
    suspend fun getCategories(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<List<Backend.CategoryData>>

    /**
     * Follows the same pattern as getHomeConfig. The caller picks the key and the resource, and
     * parses the JsonElement itself.
     */
    @GET("2023-06/app/config/collection-handle")
    suspend fun getCollectionHandleConfig(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-ASSERT-RESOURCE") assetPath: String
    ): JsonElement

    @GET("2023-06/middle-control/config")
    suspend fun getMiddleControlConfig(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy,
        @Header("HTTP-CACHE-KEY") cacheKey: String,
        @Header("HTTP-CACHE-ASSERT-RESOURCE") assetPath: String
    ): JsonElement

    /**
     * Lists every site as SiteBean values, the same type the companion rebuilds the service from
     * when the site changes.
     */
    @GET("2024-05/multi-site/all")
    suspend fun getAllSites(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<List<SiteBean>>

    /**
     * POST with a request body that returns the single SiteBean for the user described in the
     * request.
     */
    @POST("2024-05/multi-site/belong")
    suspend fun getUserSites(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy,
        @Body req: Backend.UserSiteReq
    ): Backend.BloomResult<SiteBean>

    @GET("2023-06/hotKeys")
    suspend fun getHotKeys(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy,
        @Header("HTTP-CACHE-KEY") cacheKey: String
    ): Backend.BloomResult<SearchConfigResp>

    /**
     * Uses the same request type as searchProducts but a different path. It defaults to
     * NETWORK_FIRST, whereas searchProducts sends no cache header at all.
     */
    @POST("2024-05/product/search-aggs")
    suspend fun searchFilter(
        @Body filterReq: Backend.SearchResultReq,
        @Header("HTTP-CACHE-FETCH-STRATEGY")
        fetchStrategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST
    ): Backend.BloomResult<Backend.SearchFilterResp>

    @POST("2024-05/product/search")
    suspend fun searchProducts(
        @Body searchReq: Backend.SearchResultReq
    ): Backend.BloomResult<Backend.SearchResultResp>

    @GET("2024-05/products-for-promotion")
    suspend fun getProductsForPromotion(
        @Query("product_id") productId: String?,
        @Query("product_handle") productHandle: String?
    ): Backend.BloomResult<Backend.ProductMatchResp>

    @POST("2024-05/customer/login")
    suspend fun login(
        @Body req: Backend.LoginReq
    ): Backend.BloomResult<Backend.BloomAccountInfo>

    @POST("2024-05/customer-sms-subscribe")
    suspend fun updateSmsSubscribe(
        @Body req: Backend.SmsReq
    ): Backend.BloomResult<Void>

    @GET("2024-05/customer-subscribe/config")
    suspend fun getPushConfig(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.PushConfigResp>

    /**
     * DELETE with no parameters or body; the session it ends is not named anywhere in the call.
     */
    @DELETE("2023-06/customer/sign-out")
    suspend fun signOut(
    ): Backend.BloomResult<Void>

    @POST("2023-06/user/device-register")
    suspend fun registerDevice(
        @Body info: Backend.DeviceInfoReq
    ): Backend.BloomResult<Backend.DeviceInfoResp>

    @GET("2024-05/customer/profile")
    suspend fun getUserProfile(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.UserProfileResp>

    /**
     * The same path as getUserProfile but as a POST, and it returns the updated profile in the
     * same response type.
     */
    @POST("2024-05/customer/profile")
    suspend fun updateUserProfile(
        @Body userProfileReq: Backend.UserProfileReq,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.UserProfileResp>

    @GET("2024-05/customer/body-metrics")
    suspend fun getBodyMetrics(): Backend.BloomResult<Backend.BodyMetricsResp>

    @POST("2024-05/customer/body-metrics")
    suspend fun saveBodyMetrics(
        @Body bodyMetricsReq: SaveBodySizeReq
    ): Backend.BloomResult<Void>

    @GET("2024-05/customer-subscribe")
    suspend fun getCustomerSubscribe(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.UserSubscribeResp>

    @POST("2024-05/customer-subscribe")
    suspend fun updateCustomerSubscribe(
        @Body req: Backend.UserSubscribeReq
    ): Backend.BloomResult<Void>

    @GET("2023-06/upload/config")
    suspend fun getUploadConfig(
        @Query("media_type") type: String
    ): Backend.BloomResult<Backend.AwsConfig>

    @POST("2023-06/upload/url")
    suspend fun getUploadUrl(
        @Body req: Backend.AwsUrlReq
    ): Backend.BloomResult<Backend.AwsUrlResp>

    /**
     * Paged with page and per_page. A null orderSourceId drops that filter from the query.
     */
    @GET("2024-05/my-comment")
    suspend fun getMyComments(
        @Query("order_source_id") orderSourceId: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.MyCommentedResp>

    /**
     * The trailing comma after the only parameter is allowed by Kotlin and has no effect.
     */
    @POST("2023-06/order-comment-filter")
    suspend fun filterOrderComments(
        @Body orderCommentStatusReq: Backend.OrderCommentStatusReq,
    ): Backend.BloomListResult<Backend.OrderCommentInfo>

    @GET("2024-01/product-comment-filter")
    suspend fun getProductCommentFilter(
        @Query("spu") spu: String
    ): Backend.BloomResult<Backend.ProductCommentResp>

    @POST("2024-05/comment-create")
    suspend fun createComment(
        @Body productCommentReq: Backend.ProductCommentReq
    ): Backend.BloomResult<Any?>

    @POST("2024-05/comment-update")
    suspend fun updateComment(
        @Body productCommentReq: Backend.ProductCommentReq
    ): Backend.BloomResult<Any?>

    /**
     * Uses the same paging and nullable order filter as getMyComments, but returns the
     * pending-comment type.
     */
    @GET("2024-01/pending-comment")
    suspend fun getPendingComments(
        @Query("order_source_id") orderSourceId: String?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.MyPendingCommentResp>

    /**
     * Each map entry becomes one query parameter, so the caller chooses which filters and paging
     * keys to send.
     */
    @GET("2024-05/comment-list")
    suspend fun getCommentList(
        @QueryMap map: Map<String, String>
    ): Backend.BloomResult<Backend.CommentResp>

    /**
     * Takes a free-form query map like getCommentList and decodes into the same CommentResp type.
     */
    @GET("2024-05/comment/product-detail")
    suspend fun getProductDetailComments(
        @QueryMap map: Map<String, String>
    ): Backend.BloomResult<Backend.CommentResp>

    @POST("2024-05/comment-helpful")
    suspend fun markCommentHelpful(
        @Body helpfulReq: Backend.CommentHelpfulReq
    ): Backend.BloomResult<Void>

    @POST("2023-06/app-comment")
    suspend fun submitAppComment(
        @Body appCommentReq: Backend.AppCommentReq
    ): Backend.BloomResult<Void>

    @GET("2024-05/middle-control/config-home-flow")
    suspend fun getHomeFlowAdConfig(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.HomeFlowAdConfigResp>

    @POST("2024-05/product/delivery-warehouse")
    suspend fun getProductDeliverWarehouses(
        @Body req: Backend.ProductDeliverReq
    ): Backend.BloomResult<List<Backend.ProductDeliverBean>>

    @POST("2024-01/out-of-stock")
    suspend fun reportOutOfStock(
        @Body req: Backend.ProSkuReq
    ): Backend.BloomResult<Void>

    /**
     * Paging here uses the per_page name, while couponList uses page_size for the same role.
     */
    @GET("2023-06/favorites/products")
    suspend fun getWishlist(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Backend.BloomResult<Backend.WishlistResp>

    @POST("2023-06/favorites/products")
    suspend fun addWishlistItem(
        @Body req: Backend.AddWishlistReq
    ): Backend.BloomResult<Backend.ModifyWishlistResp>

    @POST("2023-06/favorites/products/delete")
    suspend fun removeWishlistItem(
        @Body req: Backend.WishlistReq
    ): Backend.BloomResult<Backend.ModifyWishlistResp>

    @POST("2024-05/shopping-cart/sync")
    suspend fun syncShoppingCart(
        @Body cartList: Backend.BackendCartList
    ): Backend.BloomResult<Backend.BackendCartList>

    @POST("2023-06/cart/web-sync")
    suspend fun syncWebCart(
        @Body backendCartWebReq: Backend.BackendCartWebReq
    ): Backend.BloomResult<Void>

    @GET("2024-01/member/notice-info")
    suspend fun getRewardTips(
    ): Backend.BloomResult<List<Backend.RewardTipInfo>>

    @POST("2024-01/notice/read")
    suspend fun markNoticeRead(
        @Body readNoticeReq: Backend.ReadNoticeReq,
    ): Backend.BloomResult<Void>

    /**
     * Sends status=0 when the caller passes nothing.
     */
    @GET("2024-01/notice")
    suspend fun userNotice(
        @Query("status") status: Int = 0
    ): Backend.BloomResult<Backend.MemberNoticeResp>

    /**
     * With no arguments it requests page 1 with 100 entries of type 1.
     */
    @GET("2023-06/coupon")
    suspend fun couponList(
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 100,
        @Query("type") type: Int = 1
    ): Backend.BloomResult<Backend.CouponListResp>

    @GET("2023-06/customer/multipass_token")
    suspend fun getMultipassToken(
        @Query("return_to") return_to: String
    ): Backend.BloomResult<String>

    @GET("2024-01/member/base-info")
    suspend fun getMemberBaseInfo(
    ): Backend.BloomResult<Backend.MemberBaseInfo>

    /**
     * The available flag is sent under the query key "avaliable" exactly as written.
     */
    @GET("2024-01/customer-gift-card")
    suspend fun getGiftCards(
        @Query("avaliable") available: Int,
        @Query("page") page: Int,
        @Query("per_page") pageSize: Int,
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.GiftCardListResp>

    @GET("2024-05/config/body-metrics")
    suspend fun getBodyMetricsConfig(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.EditMySizeConfig>

    /**
     * Both defaults produce the same site-prefixed name. For example, site code "us" gives
     * "usme_config_default.json" for both the cache key and the resource header.
     */
    @GET("2024-01/member/me-icon-config")
    suspend fun getMeConfig(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy,
        @Header("HTTP-CACHE-KEY")
        cacheKey: String = SiteHolder.currentSite.siteCodeForEvent + "me_config_default.json",
        @Header("HTTP-CACHE-ASSERT-RESOURCE")
        assetPath: String = SiteHolder.currentSite.siteCodeForEvent + "me_config_default.json"
    ): Backend.BloomListResult<Backend.MeConfigItem>

    @POST("2024-05/comment-anonymous")
    suspend fun setCommentAnonymous(
        @Body req: Backend.CommentAnonymousReq
    ): Backend.BloomResult<Void>

    @GET("2024-01/member/me-user-config")
    suspend fun getMeUserCount(
    ): Backend.BloomResult<Backend.MeUserCountResp>

    @GET("2024-01/product/shipping-estimate")
    suspend fun getShippingEstimate(
        @Header("HTTP-CACHE-FETCH-STRATEGY") fetchStrategy: HttpCachePolicy.FetchStrategy
    ): Backend.BloomResult<Backend.ShippingConfigResp>

    /**
     * The defaulted strategy comes before the required map. A caller who wants the default must
     * therefore pass map by name, as in productRecommendSize(map = params).
     */
    @GET("2024-01/customer/product-size")
    suspend fun productRecommendSize(
        @Header("HTTP-CACHE-FETCH-STRATEGY")
        fetchStrategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST,
        @QueryMap map: Map<String, String>
    ): Backend.BloomResult<Backend.ProductRecommendSize>


    /**
     * The init block runs once, when the companion is first used. That first use is normally the
     * first read of api.
     */
    companion object {
        // Holds the service for the current site. Every change of site replaces it.
        private var instance: BloomApi? = null

        // Reads instance again on every access, so code that calls BloomApi.api each time follows
        // a site change. Code that keeps the returned object keeps calling the old site's backend.
        val api: BloomApi
            get() = instance!!

        init {
            // Builds the first service from the site that is current when the companion
            // initializes.
            instance = SiteHolder.currentSite.createBackendRetrofit().create(BloomApi::class.java)
            Logger.i("BloomApi::init CreateAPI ${SiteHolder.currentSite}")
            // Registered after instance is assigned, so api already returns a service before any
            // site-change callback can run.
            SiteHolder.observeForever(::onSiteChanged)
        }

        // Rebuilds the API for the newly selected site
        private fun onSiteChanged(it: SiteBean) {
            Logger.i("BloomApi::observeForever $it")
            // Only the reference is replaced. Requests already running on the previous instance
            // finish against the previous site's Retrofit client.
            instance = it.createBackendRetrofit().create(BloomApi::class.java)
        }
    }
}
