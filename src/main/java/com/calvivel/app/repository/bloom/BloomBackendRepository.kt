/*
 * Wraps backend endpoints of BloomApi.api in suspend functions that return either the BloomResult
 * envelope or its payload, taken out through response(), unwrapResponse() or responseNull(). Most
 * functions share one shape: if AppFeatureFlags.isEnabled() is true or the chosen strategy is
 * CACHE_ONLY or CACHE_FIRST, the API is called directly; otherwise a Firebase HttpMetric times the
 * call. login and registerDevice also store token, user and uid in AccountMgr, and allSiteInfo
 * hands its decrypted sites to MultiSitesMgr. getPushConfig falls back to a bundled JSON asset,
 * read through BaseRepository, when the request fails under any strategy but NETWORK_ONLY.
 */
package com.calvivel.app.repository.bloom

import app.analytics2.toErrorCode
import app.analytics2.toErrorMessage
import com.calvivel.app.BloomApp
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.RsaDecryptor
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.base.BaseRepository
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.vo.ActivityVo
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.FilterConfigItem
import com.calvivel.app.repository.vo.Backend.DeviceInfoReq
import com.calvivel.app.repository.vo.Backend.DeviceInfoResp
import com.calvivel.app.repository.vo.Backend.ModifyWishlistResp
import com.calvivel.app.repository.vo.Backend.ProSkuReq
import com.calvivel.app.repository.vo.Backend.WishlistReq
import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.repository.vo.SaveBodySizeReq
import com.calvivel.app.repository.vo.SearchConfigResp
import com.calvivel.app.ui.me.MemberInfo
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.net.HttpURLConnection
import java.util.Locale
import logging.Logger

/**
 * Functions here keep no results between calls. Persistent state is written only through
 * AccountMgr, MmkvDef and MultiSitesMgr, as in login, registerDevice and allSiteInfo, so those are
 * the calls whose order and failure matter beyond their return value.
 */
object BloomBackendRepository {

    /**
     * These TypeToken subclasses keep the full generic type, such as
     * BloomResult<List<CategoryData>>, in their superclass signature, so Gson can read it at
     * runtime despite erasure. The internal constructor limits creation to this module.
     */
    class CategoryListType internal constructor() : TypeToken<Backend.BloomResult<List<Backend.CategoryData>>>()
    /**
     * getPushConfig hands this token to BaseRepository.loadConfigFromAssert when it parses the
     * bundled push settings file after a failed request.
     */
    class PushConfigType internal constructor() : TypeToken<Backend.BloomResult<Backend.PushConfigResp>>()

// Handles the app's backend calls, among them the home ad flow config, launch configs,
// login, and me config items, plus the response unwrapping they share.

    private fun <T> unwrapResponse(result: Backend.BloomResult<T>): T {
        /**
         * Thin private wrapper over BloomResult.response(). How a failed envelope is handled is
         * decided there, so every function that unwraps through this helper gets the same
         * behaviour.
         */
        return result.response()
    }

    /**
     * The caller's strategy is forwarded to getHomeFlowAdConfig unchanged. The payload must be a
     * HomeFlowAdConfigResp, otherwise the cast throws ClassCastException. In the metric branch
     * that exception is caught and recorded like a network failure before being rethrown.
     */
    suspend fun homeAdFlowConfig(strategy: FetchStrategy): List<Backend.HomeFlowAdConfigBean> {
        // Whether the HTTP metric is skipped depends on the network-only default, not on the requested strategy.
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            // The direct branch and the timed branch send the same request and apply the same
            // cast, so a change to the request or the cast must be made in both.
            val result = BloomApi.api.getHomeFlowAdConfig(strategy)
            return (unwrapResponse(result) as Backend.HomeFlowAdConfigResp).config
        }
        // newHttpMetric only creates the trace. The URL and method name it in Firebase
        // Performance, while the request itself is sent by BloomApi.api.
        val mc = Firebase.performance.newHttpMetric("https://backend.example/home-ad-flow-config", "POST")
        try {
            mc.start()
            // Setting 200 before the call means a normal return needs no further step. A failure
            // overwrites the code in the catch below, so a failed call never stays recorded as
            // 200.
            mc.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result = BloomApi.api.getHomeFlowAdConfig(strategy)
            return (unwrapResponse(result) as Backend.HomeFlowAdConfigResp).config

        } catch (e: Throwable) {
            // The throwable is logged and its error code replaces the preset 200. It is then
            // rethrown, so the metric observes the failure without swallowing it, and callers
            // still see the original exception.
            Logger.error(e, "metric error? " + e.toErrorCode())
            mc.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // finally runs after both the return and the rethrow, so each started metric is
            // stopped exactly once, whichever way the function leaves.
            mc.stop()
        }
    }

    /**
     * Defaults to NETWORK_ONLY when the caller gives no strategy. The payload list is returned as
     * unwrapResponse yields it, with no cast and no empty-list substitute.
     */
    suspend fun launchConfigs(strategy: FetchStrategy = FetchStrategy.NETWORK_ONLY): List<Backend.LaunchConfig> {
        // Whether the HTTP metric is skipped depends on the network-only default, not on the requested strategy.
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            // The requested strategy reaches getLaunchPages on both branches; only the choice of
            // branch ignores it.
            val result = BloomApi.api.getLaunchPages(strategy)
            return unwrapResponse(result)

        }
        val mc = Firebase.performance.newHttpMetric("https://backend.example/launchConfigs", "POST")
        try {
            mc.start()
            mc.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result = BloomApi.api.getLaunchPages(strategy)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            mc.setHttpResponseCode(e.toErrorCode())
            throw e

        } finally {
            mc.stop()
        }
    }

    /**
     * On success the account state is updated in a fixed order: first order time, token, user
     * info, refresh-token timestamp, backend uid, then MultiSitesMgr.onLogin(). If any step
     * throws, the later ones are skipped but the earlier writes have already happened, and the
     * exception reaches the caller.
     */
    suspend fun login(password: String, email: String): Backend.BloomAccountInfo {
        val strategy = FetchStrategy.NETWORK_ONLY
        // Here the fixed local is named strategy. Since it is always NETWORK_ONLY, both cache
        // comparisons are false and the flag alone picks the branch.
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val result =
                BloomApi.api.login(Backend.LoginReq(email.lowercase(Locale.getDefault()), password))
            // The payload is cast to BloomAccountInfo. apply runs the store updates against its
            // fields, and the same object is returned to the caller.
            val response = result.response()
            (response as Backend.BloomAccountInfo).apply {
                AccountMgr.setUserFirstOrderTime(first_order_created_at)
                AccountMgr.getBloomAccountStore().setToken(token)
                AccountMgr.getBloomAccountStore().setUser(toUserInfoBean())
                MmkvDef.recordRefreshTokenTime()
                AccountMgr.updateBackendUid(uid.toString())
                MultiSitesMgr.onLogin()
            }
            return response
        }
        // The metric branch repeats the same request and account updates, so a change to one
        // branch must be mirrored in the other.
        val mc = Firebase.performance.newHttpMetric("https://backend.example/customer/login", "POST")
        try {
            mc.start()
            mc.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result =
                BloomApi.api
                    .login(Backend.LoginReq(email.lowercase(Locale.getDefault()), password))
            val response = result.response()
            (response as Backend.BloomAccountInfo).apply {
                AccountMgr.setUserFirstOrderTime(first_order_created_at)
                AccountMgr.getBloomAccountStore().setToken(token)
                AccountMgr.getBloomAccountStore().setUser(toUserInfoBean())
                MmkvDef.recordRefreshTokenTime()
                AccountMgr.updateBackendUid(uid.toString())
                MultiSitesMgr.onLogin()
            }
            return response
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            mc.setHttpResponseCode(e.toErrorCode())
            throw e

        } finally {
            mc.stop()
        }
    }

    /**
     * Returns the list envelope itself rather than its payload, so checking its status is left to
     * the caller. The caller's strategy is forwarded to getMeConfig.
     */
    suspend fun meConfigItems(strategy: FetchStrategy): Backend.BloomListResult<Backend.MeConfigItem> {
        // Whether the HTTP metric is skipped depends on the network-only default, not on the requested strategy.
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            // No unwrapping happens here, so a failed envelope is returned as a normal value, not
            // thrown.
            return BloomApi.api.getMeConfig(strategy)
        }
        val mc = Firebase.performance.newHttpMetric("https://backend.example/meConfigItems", "POST")
        try {
            mc.start()
            mc.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return BloomApi.api.getMeConfig(strategy)
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            mc.setHttpResponseCode(e.toErrorCode())
            throw e

        } finally {
            mc.stop()
        }
    }


// Backend requests, each timed with a Firebase HTTP metric unless the flag or the fetch
// strategy skips the metric.

    suspend fun meUserCountInfo() = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.api.getMeUserCount()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/me-user-config", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                BloomApi.api.getMeUserCount()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorCode())
                metric.setHttpResponseCode(e.toErrorCode())
                // Rethrowing from the try expression means the else branch never produces a value
                // on failure; the caller receives the exception.
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * After unwrapping, parseToLocalMemberInfo converts the payload into the MemberInfo model the
     * screens use. In the timed branch that conversion is inside the metric span and inside the
     * catch.
     */
    suspend fun memberBaseInfo(): MemberInfo = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.api.getMemberBaseInfo()
                .unwrapResponse().parseToLocalMemberInfo()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/member/base-info", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                BloomApi.api.getMemberBaseInfo()
                    .unwrapResponse().parseToLocalMemberInfo()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorCode())
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * Returns null when responseNull yields no payload. Otherwise the notice's own fields are
     * copied into its extend object before the same response is returned.
     */
    suspend fun memberNoticeInfo(): Backend.MemberNoticeResp? {
        // Local extension that copies button_redirect_link, id, title and type onto extend. When
        // extend is null the safe calls turn every assignment into a no-op, and the response is
        // returned without an extend object.
        fun Backend.MemberNoticeResp.fillExtend() {
            extend?.link = button_redirect_link
            extend?.notice_id = id
            extend?.title = title
            extend?.type = type
        }

        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val resp = BloomApi.api.userNotice()
                .responseNull()
            // The null check skips fillExtend when there is no payload, and the null then flows
            // back to the caller.
            if (resp != null) {
                resp.fillExtend()
            }
            return resp
        }
        val metric = Firebase.performance.newHttpMetric("https://api.shop.example/member/notice-info", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val resp = BloomApi.api.userNotice()
                .responseNull()
            if (resp != null) {
                resp.fillExtend()
            }
            return resp
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * Forwards the SmsReq to updateSmsSubscribe and returns its result unchanged. The URL string
     * in the metric branch only labels the trace.
     */
    suspend fun modifyPhoneNumber(req: Backend.SmsReq) = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.api.updateSmsSubscribe(req)
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/nodify-phone-number", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                BloomApi.api.updateSmsSubscribe(req)
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorCode())
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * Sends the given token to getMultipassToken and returns the unwrapped payload, which the
     * signature declares nullable.
     */
    suspend fun multipass(shopifyToken: String): String? = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.api.getMultipassToken(shopifyToken).unwrapResponse()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/customer/multipass", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                BloomApi.api.getMultipassToken(shopifyToken).unwrapResponse()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorCode())
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }



    /**
     * body metrics config
     * 身材配置
     */
    suspend fun myBodySizeConfig(strategy: FetchStrategy): Backend.EditMySizeConfig? {
        // needMetric is the inverse of the flag, so the skip test below is equivalent to the flag
        // check the other functions use.
        val needMetric = !AppFeatureFlags.isEnabled()
        // the metric decision always treats the call as network-only
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            // The caller's strategy still reaches getBodyMetricsConfig on both branches, and the
            // payload may be null, as the return type allows.
            return unwrapResponse(BloomApi.api.getBodyMetricsConfig(strategy))
        }
        val metric =
            Firebase.performance
                .newHttpMetric("https://api.shop.example/body-size-config", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result = BloomApi.api.getBodyMetricsConfig(strategy)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            // Logged through Logger.instance with the error code, which is then written to the
            // metric in place of the preset 200.
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * Only order_source_id, page and per_page are read from req. The caller's fetchStrategy is
     * passed along to getPendingComments, independent of the fixed value used for the metric test.
     */
    suspend fun pendingCommentList(
        req: Backend.MyCommentReq,
        fetchStrategy: FetchStrategy
    ): Backend.MyPendingCommentResp {
        val needMetric = !AppFeatureFlags.isEnabled()
        // the metric decision always treats the call as network-only
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            // The unwrapped payload is returned as is, without paging checks; the page values are
            // whatever the caller put in req.
            return unwrapResponse(
                BloomApi.api
                    .getPendingComments(req.order_source_id, req.page, req.per_page, fetchStrategy)
            )
        }
        val metric =
            Firebase.performance
                .newHttpMetric("https://api.shop.example/get/pending_comment_list", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result =
                BloomApi.api
                    .getPendingComments(req.order_source_id, req.page, req.per_page, fetchStrategy)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * 查询待领取奖励
     */
    suspend fun pendingRewardInfo(): List<Backend.RewardTipInfo>? {
        // getRewardTips takes no strategy, so the fixed NETWORK_ONLY below only feeds the metric
        // test, which therefore depends on the flag alone.
        val needMetric = !AppFeatureFlags.isEnabled()
        val strategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            // The unwrapped tips list may be null, as the return type allows; callers handle that
            // case.
            return unwrapResponse(BloomApi.api.getRewardTips())
        }
        val metric =
            Firebase.performance
                .newHttpMetric("https://api.shop.example/member/pending-receive-reward", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result = BloomApi.api.getRewardTips()
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * 监测是否可达
     *
     * @param scene 场景
     * @param page_type 页面类型
     * @param product_ids 产品id的列表
     */
    suspend fun productDeliveryArea(
        scene: String,
        page_type: String,
        product_ids: List<String>
    ): List<Backend.ProductDeliverBean>? {
        // Returns the unwrapped warehouse list, possibly null. productDeliverInfo and
        // queryProductDeliverAreas turn null into an empty list with orEmpty().
        val needMetric = !AppFeatureFlags.isEnabled()
        val strategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            // The request is built and logged at debug level inside each branch. In the metric
            // branch its construction is part of the timed span and covered by the catch.
            val req = Backend.ProductDeliverReq(scene, page_type, product_ids)
            Logger.instance.debug("productDeliveryArea req:$req")
            return unwrapResponse(BloomApi.api.getProductDeliverWarehouses(req))
        }
        val metric = Firebase.performance
            .newHttpMetric("https://api.shop.example/product--comment", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val req = Backend.ProductDeliverReq(scene, page_type, product_ids)
            Logger.instance.debug("productDeliveryArea req:$req")
            val result = BloomApi.api.getProductDeliverWarehouses(req)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /** Where each SKU of one product can be delivered, for the product page. */
    suspend fun productDeliverInfo(productId: String): List<Backend.ProductDeliverBean> =
        productDeliveryArea("product_detail", "product", listOf(productId)).orEmpty()

    /** Where each of the given SKUs can be delivered, for the cart. */
    suspend fun queryProductDeliverAreas(skuCodes: List<String>): List<Backend.ProductDeliverBean> =
        productDeliveryArea("cart", "sku", skuCodes).orEmpty()


    /**
     * promotion_variant_id defaults to null and is forwarded as is. A missing payload yields an
     * empty list rather than null.
     */
    suspend fun productMatch(
        promotion_id: String,
        promotion_variant_id: String? = null
    ): List<String> {
        val needMetric = !AppFeatureFlags.isEnabled()
        val strategy = FetchStrategy.NETWORK_ONLY
        if (!needMetric || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val result = BloomApi.api.getProductsForPromotion(promotion_id, promotion_variant_id)
            val resp = result.responseNull()
            // The elvis turns a missing payload into an empty list. A payload listing the ids a
            // and b returns exactly those two.
            return resp?.product_id_list ?: emptyList()
        }
        val metric =
            Firebase.performance
                .newHttpMetric("https://api.shop.example/member/product-match", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val result = BloomApi.api.getProductsForPromotion(promotion_id, promotion_variant_id)
            val resp = result.responseNull()
            return resp?.product_id_list ?: emptyList()
        } catch (e: Throwable) {
            Logger.instance.error(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }


    /**
     * Sends every order id in one OrderCommentStatusReq and returns the unwrapped per-order
     * comment info.
     */
    suspend fun queryOrderCommentStatus(orderIds: List<String>): List<Backend.OrderCommentInfo> {
        // An empty orderIds list returns an empty result before any request is sent or any metric
        // is created.
        if (orderIds.isEmpty()) return emptyList()

        // urlPath and method only name the HttpMetric created below; the request goes through
        // filterOrderComments.
        val urlPath = "https://backend.example/order_comments"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY

        // No HTTP metric when metrics are disabled or the response may come from the cache
        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val req = Backend.OrderCommentStatusReq(orderIds)
            return BloomApi.api.filterOrderComments(req).unwrapResponse()
        }
        val metric = Firebase.performance.newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val req = Backend.OrderCommentStatusReq(orderIds)
            BloomApi.api.filterOrderComments(req).unwrapResponse()
        } catch (t: Throwable) {
            // Logged through Logger.log, then the code replaces the preset 200 and the throwable
            // is rethrown.
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

    /**
     * page and pageSize are forwarded unchecked, so their valid range is whatever getWishlist
     * accepts.
     */
    suspend fun queryWishlist(page: Int, pageSize: Int): Backend.WishlistResp {
        val urlPath = "https://backend.example/queryWishlist"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            // unwrapResponse is used here as an extension on the API result, and the unwrapped
            // WishlistResp is returned.
            return BloomApi.api.getWishlist(page, pageSize).unwrapResponse()
        }
        val metric = Firebase.performance.newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            BloomApi.api.getWishlist(page, pageSize).unwrapResponse()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

    /**
     * Marks a notice read. The payload type is Void?, so the returned value carries no data.
     */
    suspend fun readNotice(data: Backend.ReadNoticeReq): Void? {
        val urlPath = "https://backend.example/member/read-notice-info"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            // readNoticeReq is passed by name to markNoticeRead, and responseNull is used because
            // no payload is expected.
            return BloomApi.api.markNoticeRead(readNoticeReq = data).responseNull()
        }
        val metric = Firebase.performance.newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            BloomApi.api.markNoticeRead(readNoticeReq = data).responseNull()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

    /**
     * The request map gets only keys whose values are non-empty. productId 123 with an empty
     * handle sends just product_id=123, and two empty strings send an empty map.
     */
    suspend fun recommendSize(
        productId: String,
        productHandle: String,
    ): Backend.ProductRecommendSize {
        val urlPath = "https://backend.example/product-recommend-size"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val map = hashMapOf<String, String>()
            if (productId.isNotEmpty()) {
                map["product_id"] = productId
            }
            if (productHandle.isNotEmpty()) {
                map["product_handle"] = productHandle
            }

            // The map is built anew in each branch. Any new key must be added to both copies.
            return BloomApi.api.productRecommendSize(map = map).unwrapResponse()
        }
        val metric = Firebase.performance.newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val map = hashMapOf<String, String>()
            if (productId.isNotEmpty()) {
                map["product_id"] = productId
            }
            if (productHandle.isNotEmpty()) {
                map["product_handle"] = productHandle
            }
            BloomApi.api.productRecommendSize(map = map).unwrapResponse()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

// This file shows part of the class BloomBackendRepository. This part holds the calls that
// register the device, report out-of-stock items, remove wishlist entries and save body metrics.
// Used here, declared in other parts:
//   private fun <T> unwrapResponse(result: BloomResult<T>): T
    suspend fun registerDevice() {
        // Both branches register with a DeviceInfoReq built from its defaults. The response's
        // first order time, device token and uid are stored whether or not a user is logged in.
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val result = BloomApi.api.registerDevice(DeviceInfoReq())
            val unwrap = unwrapResponse(result)
            val response = (unwrap as DeviceInfoResp)
            // Only the lengths of the old and the new device token are logged, not their values.
            // The old length is read before setDeviceAuthToken replaces it.
            Logger.i("registerDevice ${AccountMgr.getDeviceAuthToken().length} -> ${response.token.length}")
            Logger.i("registerDevice Uid:${response.uid} isLogin:${response.is_login}")
            AccountMgr.setUserFirstOrderTime(response.first_order_created_at)
            AccountMgr.setDeviceAuthToken(response.token)
            AccountMgr.updateBackendUid(response.uid.toString())

            // The server's is_login matters only when the app believes a user is logged in.
            // is_login == false is compared explicitly, so a null value keeps the session and
            // stores the new token.
            if (AccountMgr.isBloomLoggedIn()) {
                if (response.is_login == false) {
                    Logger.i("registerDevice Server HadLogout?? ${SensorsDataAPI.sharedInstance().distinctId} Uid:${response.uid} isLogin:${response.is_login}")
                    // The server no longer sees this device as logged in: end the local session
                    AccountMgr.getBloomAccountStore().logout()
                    // logout() runs before tryRefreshToken(), so the refresh is attempted after
                    // the local session has been cleared.
                    AccountMgr.tryRefreshToken()
                } else {
                    // Keep the account store in step with the new device token
                    AccountMgr.getBloomAccountStore().setToken(response.token)
                }
            }
        } else {
            // The same registration steps run inside the metric. Both branches must be changed
            // together.
            val metric = Firebase.performance.newHttpMetric(
                "https://api.shop.example/user/registerDevice",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val result = BloomApi.api.registerDevice(DeviceInfoReq())
                val unwrap = unwrapResponse(result)
                val response = (unwrap as DeviceInfoResp)
                Logger.i("registerDevice ${AccountMgr.getDeviceAuthToken().length} -> ${response.token.length}")
                Logger.i("registerDevice Uid:${response.uid} isLogin:${response.is_login}")
                AccountMgr.setUserFirstOrderTime(response.first_order_created_at)
                AccountMgr.setDeviceAuthToken(response.token)
                AccountMgr.updateBackendUid(response.uid.toString())

                if (AccountMgr.isBloomLoggedIn()) {
                    if (response.is_login == false) {
                        Logger.i("registerDevice Server HadLogout?? ${SensorsDataAPI.sharedInstance().distinctId} Uid:${response.uid} isLogin:${response.is_login}")
                        // The server no longer sees this device as logged in: end the local session
                        AccountMgr.getBloomAccountStore().logout()
                        AccountMgr.tryRefreshToken()
                    } else {
                        // Keep the account store in step with the new device token
                        AccountMgr.getBloomAccountStore().setToken(response.token)
                    }
                }
            } catch (throwable: Throwable) {
                // Failures from the account updates are recorded on the metric too, since they run
                // inside the try.
                Logger.error(throwable, "metric error? ${throwable.toErrorCode()}")
                metric.setHttpResponseCode(throwable.toErrorCode())
                throw throwable
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * The if/else is the return expression, so the Void? from responseNull is returned on both
     * branches.
     */
    suspend fun registerOutOfStock(proSkuReq: ProSkuReq): Void? {
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        return if (AppFeatureFlags.isEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.api.reportOutOfStock(proSkuReq).responseNull()
        } else {
            val metric = Firebase.performance.newHttpMetric(
                "https://api.shop.example/set/out_of_stock",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                // The result is bound to a name only to make it the try expression's value.
                val result = BloomApi.api.reportOutOfStock(proSkuReq).responseNull()
                result
            } catch (throwable: Throwable) {
                Logger.error(throwable, "metric error? ${throwable.toErrorCode()}")
                metric.setHttpResponseCode(throwable.toErrorCode())
                throw throwable
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * An empty product_ids list returns a fresh ModifyWishlistResp() without contacting the
     * server.
     */
    suspend fun removeWishlist(wishlistReq: WishlistReq): Backend.ModifyWishlistResp {
        val fetchStrategy =  HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            if (wishlistReq.product_ids.isEmpty()) {
                return ModifyWishlistResp()
            }
            val result = BloomApi.api.removeWishlistItem(wishlistReq)
            return unwrapResponse(result)
        } else {
            val metric = Firebase.performance.newHttpMetric(
                "https://api.shop.example/removeWishlist",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)

                // In this branch the check comes after the metric has started, so an empty request
                // still leaves a stopped trace with code 200 and no request behind it.
                if (wishlistReq.product_ids.isEmpty()) {
                    return ModifyWishlistResp()
                }
                val result = BloomApi.api.removeWishlistItem(wishlistReq)
                return unwrapResponse(result)
            } catch (throwable: Throwable) {
                Logger.error(throwable, "metric error? ${throwable.toErrorCode()}")
                metric.setHttpResponseCode(throwable.toErrorCode())
                throw throwable
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * Returns the raw envelope for the caller to inspect; nothing here unwraps or checks it.
     */
    suspend fun saveBodyMetrics(saveBodySizeReq: SaveBodySizeReq): Backend.BloomResult<Void> {
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            return BloomApi.api.saveBodyMetrics(saveBodySizeReq)
        } else {
            val metric = Firebase.performance.newHttpMetric(
                "https://api.shop.example/review/save-body-metrics",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                return BloomApi.api.saveBodyMetrics(saveBodySizeReq)
            } catch (throwable: Throwable) {
                Logger.error(throwable, "metric error? ${throwable.toErrorCode()}")
                metric.setHttpResponseCode(throwable.toErrorCode())
                throw throwable
            } finally {
                metric.stop()
            }
        }
    }

// Calls to the backend; requests that go to the network are traced with an HTTP metric.

    suspend fun activities(): List<ActivityVo> {
        // The payload is cast to ActivitysResp and its activitys list is returned. A payload of
        // another type throws ClassCastException, which the metric branch records as a failure.
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val data = BloomApi.api.activity()
            return (unwrapResponse(data) as Backend.ActivitysResp).activitys
        } else {
            val netUrl = "https://api-server.example/activities"
            val metric = Firebase.performance.newHttpMetric(netUrl, "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val data = BloomApi.api.activity()
                return (unwrapResponse(data) as Backend.ActivitysResp).activitys
            } catch (e: Throwable) {
                // Logger.report receives the throwable and the error code text. The code itself is
                // then written to the metric before rethrowing.
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * req is sent as given and the unwrapped SearchResultResp is returned. The timed branch
     * differs only in the metric around the call.
     */
    suspend fun searchResult(req: Backend.SearchResultReq): Backend.SearchResultResp {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val data =
                BloomApi.api.searchProducts(req)
            return unwrapResponse(data)
        } else {
            val netUrl = "https://api-server.example/product/search-result"
            val metric = Firebase.performance.newHttpMetric(netUrl, "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val data =
                    BloomApi.api.searchProducts(req)
                return unwrapResponse(data)
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * An empty products list short-circuits to a default ModifyWishlistResp() with no request. In
     * the metric branch the trace is still started, set to 200 and stopped.
     */
    suspend fun addWishlist(req: Backend.AddWishlistReq): Backend.ModifyWishlistResp {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (
            AppFeatureFlags.isEnabled() ||
            strategy == FetchStrategy.CACHE_ONLY ||
            strategy == FetchStrategy.CACHE_FIRST
        ) {
            return if (req.products.isEmpty()) Backend.ModifyWishlistResp() else unwrapResponse(BloomApi.api.addWishlistItem(req))
        } else {
            val netUrl = "https://api-server.example/addWishlist"
            val metric = Firebase.performance.newHttpMetric(netUrl, "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                return if (req.products.isEmpty()) {
                    Backend.ModifyWishlistResp()
                } else {
                    unwrapResponse(BloomApi.api.addWishlistItem(req))
                }
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * 请求筛选条件
     */
    suspend fun searchResultFilter(req: Backend.SearchResultReq): List<Backend.BackendFilterBean> {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val data =
                BloomApi.api.searchFilter(req)
            return unwrapResponse(data).filter_aggs.orEmpty()
        } else {
            val netUrl = "https://api-server.example/searchFilter"
            val metric = Firebase.performance.newHttpMetric(netUrl, "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val data =
                    BloomApi.api.searchFilter(req)
                return unwrapResponse(data).filter_aggs.orEmpty()
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * Unlike most functions here, the caller's strategy decides the branch: CACHE_ONLY and
     * CACHE_FIRST skip the metric, and every other strategy is timed. The same strategy is also
     * forwarded to getAllSites.
     */
    suspend fun allSiteInfo(strategy: FetchStrategy): List<SiteBean> {
        val result =
            if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
                val data =
                    BloomApi.api.getAllSites(strategy)
                // Because of erasure the cast to List<SiteBean> is unchecked, so element types are
                // checked only when elements are used, as in the loop below.
                unwrapResponse(data) as List<SiteBean>
            } else {
                val netUrl = "https://api-server.example/get/all_site_info"
                val metric = Firebase.performance.newHttpMetric(netUrl, "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val data = BloomApi.api.getAllSites(strategy)
                    unwrapResponse(data) as List<SiteBean>
                } catch (e: Throwable) {
                    Logger.report(
                        e,
                        "metric error? ${e.toErrorCode()}",
                    )
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }

        // Each SiteBean is changed in place: its token is replaced by the decrypted value, or by
        // an empty string when decryptRsa throws, after the error is logged.
        result.forEach { site ->
            val token = runCatching { RsaDecryptor.decryptRsa(site.shopify_token) }
            token.exceptionOrNull()
                ?.let {
                    Logger.e(it, "encrypt shopify token failed")
                }
            // A decrypt that fails and one that returns an empty string both end in an empty token
            // and are filtered out below. Three sites with one failed decrypt leave two.
            site.shopify_token = token.getOrDefault("")
        }

        // Sites whose token could not be processed are dropped.
        val sites = result.filter { it.shopify_token.isNotEmpty() }
        // MultiSitesMgr receives only the kept sites, even when that list is empty, and the same
        // list is returned.
        MultiSitesMgr.updateSites(sites)
        return sites
    }


    /**
     * Returns the raw envelope. The fixed local strategy leaves the flag as the only switch for
     * the metric.
     */
    suspend fun setCustomerSubscribe(req: Backend.UserSubscribeReq): Backend.BloomResult<Void> {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.updateCustomerSubscribe(req)
        }

        val url = "https://api.shop.example/set/push-setting-config"
        val metric = Firebase.performance.newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return BloomApi.api.updateCustomerSubscribe(req)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }
    /**
     * Two strategies meet here. The fixed local one only feeds the metric test, while the strategy
     * parameter goes to updateUserProfile on both branches.
     */
    suspend fun setUserProfile(req: Backend.UserProfileReq, strategy: FetchStrategy): Backend.BloomResult<Backend.UserProfileResp> {
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.updateUserProfile(req, strategy)
        }

        val url = "https://api.shop.example/set/customer/profile"
        val metric = Firebase.performance.newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return BloomApi.api.updateUserProfile(req, strategy)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /** The upload credentials and bucket for review media. */
    suspend fun fetchAwsConfig(): Backend.AwsConfig = awsConfig("image")


    /**
     * key is forwarded to getUploadConfig; fetchAwsConfig above passes image. The unwrapped
     * AwsConfig is returned.
     */
    suspend fun awsConfig(key: kotlin.String): Backend.AwsConfig {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val res = BloomApi.api.getUploadConfig(key)
            return unwrapResponse(res)
        }

        val url = "https://api.shop.example/upload/config"
        val metric = Firebase.performance.newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val res = BloomApi.api.getUploadConfig(key)
            return unwrapResponse(res)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * As in setUserProfile, the parameter goes to getShippingEstimate and the fixed NETWORK_ONLY
     * is used only for the metric test. The unwrapped result may be null.
     */
    suspend fun shippingConfig(strategy: FetchStrategy): Backend.ShippingConfigResp? {
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val res = BloomApi.api.getShippingEstimate(strategy)
            return unwrapResponse(res)
        }

        val url = "https://api.shop.example/shipping-config"
        val metric = Firebase.performance.newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val res = BloomApi.api.getShippingEstimate(strategy)
            return unwrapResponse(res)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * Returns the raw envelope. The metric wraps only the single API call.
     */
    suspend fun submitAppComment(req: Backend.AppCommentReq): Backend.BloomResult<Void> {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.submitAppComment(req)
        }

        val url = "https://api.shop.example/app-comment"
        val metric = Firebase.performance.newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return BloomApi.api.submitAppComment(req)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }


// Reads body metrics, submits feedback, checks product comments, posts anonymous comments
// and syncs the cart. Unless the feature flag is set or the strategy reads from the cache,
// each call is wrapped in a network performance metric.

    private const val URL_BODY_METRICS: String = "https://service.example" + "/" + "review" + "/" + "body-metrics"
    /**
     * These constants and URL_BODY_METRICS above are joined from literals at compile time. Each
     * one only labels the HttpMetric of the matching function below; the requests go through
     * BloomApi.api.
     */
    private const val URL_FEEDBACK: String = "https://service.example" + "/" + "set" + "/" + "feedback"
    private const val URL_CHECK_PRODUCT_COMMENT: String = "https://service.example" + "/" + "check-product-comment"
    private const val URL_NODIFY_ANONYMOUS: String = "https://service.example" + "/" + "nodify-anonymous"
    private const val URL_CART_SYNC: String = "https://service.example" + "/" + "cartSync"

    /**
     * The payload is cast to BodyMetricsResp?, so a null payload gives null rather than throwing.
     * body_metrics is then read through a safe call.
     */
    suspend fun bodyMetrics(): BodyParamResp? {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val resp =
                    unwrapResponse(BloomApi.api.getBodyMetrics()) as Backend.BodyMetricsResp?
            return resp?.body_metrics
        }

        val httpMetric = Firebase.performance
                .newHttpMetric(URL_BODY_METRICS, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val resp =
                    unwrapResponse(BloomApi.api.getBodyMetrics()) as Backend.BodyMetricsResp?
            return resp?.body_metrics
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    /**
     * Returns BloomResult<Any> untouched. The caller's fetchStrategy is forwarded to
     * submitFeedback, while the fixed local one only decides the metric.
     */
    suspend fun submitFeedback(req: Backend.FeedbackReq, fetchStrategy: FetchStrategy): Backend.BloomResult<Any> {
        val metricStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isEnabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.submitFeedback(req, fetchStrategy)
        }

        val httpMetric = Firebase.performance.newHttpMetric(URL_FEEDBACK, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return BloomApi.api.submitFeedback(req, fetchStrategy)
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    /**
     * Sends commentStr to getProductCommentFilter and returns the unwrapped ProductCommentResp.
     */
    suspend fun checkProductComment(commentStr: String): Backend.ProductCommentResp {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.api.getProductCommentFilter(commentStr))
        }

        val httpMetric = Firebase.performance
                .newHttpMetric(URL_CHECK_PRODUCT_COMMENT, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return unwrapResponse(BloomApi.api.getProductCommentFilter(commentStr))
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    /**
     * Returns the raw envelope from setCommentAnonymous for the caller to check.
     */
    suspend fun commentAnonymous(req: Backend.CommentAnonymousReq): Backend.BloomResult<Void> {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.setCommentAnonymous(req)
        }

        val httpMetric = Firebase.performance
                .newHttpMetric(URL_NODIFY_ANONYMOUS, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return BloomApi.api.setCommentAnonymous(req)
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    /**
     * The items are wrapped in a BackendCartList for the request. The payload is cast back to
     * BackendCartList, and the cart it holds is returned; any other payload type throws
     * ClassCastException.
     */
    suspend fun syncCartList(items: List<Backend.BackendCartItem>): List<Backend.BackendCartItem> {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val resp =
                    unwrapResponse(BloomApi.api.syncShoppingCart(Backend.BackendCartList(items))) as Backend.BackendCartList
            return resp.cart
        }

        val httpMetric = Firebase.performance
                .newHttpMetric(URL_CART_SYNC, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            val resp =
                    unwrapResponse(BloomApi.api.syncShoppingCart(Backend.BackendCartList(items))) as Backend.BackendCartList
            return resp.cart
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

// Requests that really go to the network are timed with an HTTP metric;
// flagged or cache-served requests call the API directly.

        suspend fun commentHelpful(content: Backend.CommentHelpfulReq): Backend.BloomResult<Void> {
            // Returns the raw envelope. In the metric branch the try is the value of the else
            // branch, so the result flows out through it.
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                BloomApi.api.markCommentHelpful(content)
            } else {
                val metric = Firebase.performance.newHttpMetric("https://api.shop.example/comment-helpful", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val result = BloomApi.api.markCommentHelpful(content)
                    result
                } catch (e: Throwable) {
                    Logger.reportError(e, "metric error? ${e.toErrorCode()}")
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        }


        /**
         * webKey is wrapped in BackendCartWebReq, and the returned envelope is not unwrapped.
         */
        suspend fun syncCartListWithWebKey(webKey:String): Backend.BloomResult<Void> {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                BloomApi.api.syncWebCart(Backend.BackendCartWebReq(webKey))
            } else {
                val metric = Firebase.performance.newHttpMetric("https://api.shop.example/web-sync", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    BloomApi.api
                        .syncWebCart(Backend.BackendCartWebReq(webKey))
                } catch (e: Throwable) {
                    Logger.reportError(e, "metric error? ${e.toErrorCode()}")
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        }

        /**
         * Every value is sent as a string in a map. productId p1, page 2, sortKey created and
         * reverse 1 with the defaults send product_id=p1, page_size=20, page=2, sort_key=created,
         * reverse=1 and only_media=0.
         */
        suspend fun comments( productId: String,
                              pageSize: Int = 20,
                              page: Int,
                              sortKey:String,
                              reverse:Int,
                              onlyMedia:Int = 0): Backend.CommentResp {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                val req = mapOf(
                    "product_id" to productId,
                    "page_size" to pageSize.toString(),
                    "page" to page.toString(),
                    "sort_key" to sortKey,
                    "reverse" to reverse.toString(),
                    "only_media" to onlyMedia.toString(),
                    )

                // The map is repeated in the timed branch, so a new parameter must be added to
                // both.
                BloomApi.api.getCommentList(req).unwrapResponse()
            } else {
                val metric = Firebase.performance.newHttpMetric("https://api.shop.example/comments", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val req = mapOf(
                        "product_id" to productId,
                        "page_size" to pageSize.toString(),
                        "page" to page.toString(),
                        "sort_key" to sortKey,
                        "reverse" to reverse.toString(),
                        "only_media" to onlyMedia.toString(),
                    )
                    BloomApi.api.getCommentList(req).unwrapResponse()
                } catch (e: Throwable) {
                    Logger.reportError(e, "metric error? ${e.toErrorCode()}")
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        }

        /**
         * Sends a map with the single key product_id and returns the unwrapped CommentResp.
         */
        suspend fun topComment( productID: String): Backend.CommentResp {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                val req = mapOf(
                    "product_id" to productID
                )
                BloomApi.api.getProductDetailComments(req)
                    .unwrapResponse()
            } else{
                val metric = Firebase.performance.newHttpMetric("https://api.shop.example/top-comment", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val req = mapOf(
                        "product_id" to productID
                    )
                    BloomApi.api.getProductDetailComments(req)
                        .unwrapResponse()
                } catch (e: Throwable) {
                    Logger.reportError(e, "metric error? ${e.toErrorCode()}")
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        }

    /**
     * Unlike allSiteInfo, the resulting site is returned only to the caller and not handed to
     * MultiSitesMgr. The caller's strategy both picks the branch and goes to getUserSites.
     */
    suspend fun userSiteInfo( fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY): SiteBean? {
        val locale = mutableListOf<String>()
        val localeList = BloomApp.instance.resources.configuration.locales
        // Each configured locale, in the list's order, becomes a language-country tag such as
        // en-US. A locale without a country gives a tag such as en-.
        for (index in 0 until localeList.size()) {
            locale.add("${localeList[index].language}-${localeList[index].country}")
        }

        // Here too the caller's strategy, not a fixed local, decides whether the metric runs.
        return (if (AppFeatureFlags.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val data = BloomApi.api
                .getUserSites(fetchStrategy, Backend.UserSiteReq(locale).apply {
                    // apply logs the request and returns it unchanged, so the log line is written
                    // just before the request is sent.
                    Logger.debug("userSiteInfo req:${this}")
                }).responseNull()
            data
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/get/user_site_info", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val data = BloomApi.api
                    .getUserSites(fetchStrategy, Backend.UserSiteReq(locale).apply {
                        Logger.debug("userSiteInfo req:${this}")
                    }).responseNull()
                data
            } catch (e: Throwable) {
                Logger.reportError(e, "metric error? ${e.toErrorCode()}")
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        })?.apply {
            // A null token is decrypted as an empty string. Any throw is logged and the token is
            // set to empty, which the takeUnless below turns into a null result.
            shopify_token = kotlin.runCatching {
                RsaDecryptor.decryptRsa(shopify_token ?: "")
            }.getOrElse {
                Logger.error(it, "encrypt shopify token failed")
                ""
            }
        }?.takeUnless {
            // A site whose token ended up empty counts as no site at all.
            it.shopify_token?.isEmpty() == true
        }
    }



    private const val REQ_URL_PROD = "https://api.shop.example/"

    /**
     * REQ_URL aliases REQ_URL_PROD and serves only as the prefix of the metric names built below.
     */
    private const val REQ_URL = REQ_URL_PROD

    /**
     * Returns the unwrapped filter config list. getFilterConfigs-style calls below follow the same
     * direct-or-timed shape.
     */
    suspend fun filterConfigs(): List<FilterConfigItem> {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.api.filterConfigs())
        }
        val apiurl = REQ_URL + "filterConfigs"
        val metric = Firebase.performance.newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return unwrapResponse(BloomApi.api.filterConfigs())
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * cachePolicy goes to getCustomerSubscribe, while the fixed local only feeds the metric test.
     */
    suspend fun getCustomerSubscribe(cachePolicy: FetchStrategy): Backend.UserSubscribeResp {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.api.getCustomerSubscribe(fetchStrategy = cachePolicy))
        }
        val apiurl = REQ_URL + "get/push-setting-config"
        val metric = Firebase.performance.newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return unwrapResponse(BloomApi.api.getCustomerSubscribe(fetchStrategy = cachePolicy))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * Requests an upload URL with the given AwsUrlReq and returns the unwrapped AwsUrlResp.
     */
    suspend fun getFileUploadUrlNoLogin(req: Backend.AwsUrlReq): Backend.AwsUrlResp {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.api.getUploadUrl(req))
        }
        val apiurl = REQ_URL + "get_file_upload_url_nologin"
        val metric = Firebase.performance.newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return unwrapResponse(BloomApi.api.getUploadUrl(req))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * req is spread into avaliable, page and per_page arguments, and cachePolicy is passed by name
     * as the fetch strategy.
     */
    suspend fun getGiftCardList(req: Backend.GiftCardReq, cachePolicy: FetchStrategy): Backend.GiftCardListResp {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.api.getGiftCards(req.avaliable, req.page, req.per_page, fetchStrategy = cachePolicy))
        }
        val apiurl = REQ_URL + "get/my_giftcard_list"
        val metric = Firebase.performance.newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return unwrapResponse(BloomApi.api.getGiftCards(req.avaliable, req.page, req.per_page, fetchStrategy = cachePolicy))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    /**
     * As in pendingCommentList, only order_source_id, page and per_page are read from req.
     * cachePolicy is passed by name.
     */
    suspend fun getMyReviews(req: Backend.MyCommentReq, cachePolicy: FetchStrategy): Backend.MyCommentedResp {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isEnabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.api.getMyComments(req.order_source_id, req.page, req.per_page, fetchStrategy = cachePolicy))
        }
        val apiurl = REQ_URL + "get/my_comment_list"
        val metric = Firebase.performance.newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
            return unwrapResponse(BloomApi.api.getMyComments(req.order_source_id, req.page, req.per_page, fetchStrategy = cachePolicy))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }



    /**
     * 推送配置
     * 非缓存场景下上报 Firebase Performance HttpMetric；
     * 请求失败时（NETWORK_ONLY 除外）回退至 assets/push_setting_config.json。
     */
    suspend fun getPushConfig(strategy: HttpCachePolicy.FetchStrategy): Backend.PushConfigResp? {
        // The outer try catches failures from both branches, including the rethrow from the metric
        // branch, so the fallback sees every failed request.
        return try {
            if (AppFeatureFlags.isEnabled() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
                // A missing payload is returned as null. Only a throw leads to the fallback.
                BloomApi.api.getPushConfig(strategy).responseNull()
            } else {
                val metric = Firebase.performance.newHttpMetric("https://service.example/get/push-setting-config", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    BloomApi.api.getPushConfig(strategy).responseNull()
                } catch (e: Throwable) {
                    // The log gets the error message while the metric gets the error code.
                    Logger.error(e, "metric error? " + e.toErrorMessage())
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        } catch (e: Throwable) {
            // Under NETWORK_ONLY the failure is rethrown and no bundled config is used.
            if (strategy == HttpCachePolicy.FetchStrategy.NETWORK_ONLY) throw e
            Logger.info("getPushConfig failed,use push_setting_config.json")
            // 网络获取失败，退回随包默认配置
            BloomApp.instance.assets.open("push_setting_config.json").use {
                // The asset stream is closed by use after parsing, and the parsed envelope is
                // unwrapped with response(). A failure here propagates to the caller, since
                // nothing catches it.
                BaseRepository.loadConfigFromAssert(it, PushConfigType()).response()
            }
        }
    }

    /**
     * 搜索配置（hotSearch）
     * 非缓存场景下上报 Firebase Performance HttpMetric
     */
    suspend fun getSearchConfig(strategy: HttpCachePolicy.FetchStrategy, body: String): SearchConfigResp? {
        // Only the flag decides the branch here, so cache strategies are timed too. strategy and
        // body are forwarded to getHotKeys.
        return if (AppFeatureFlags.isEnabled()) {
            BloomApi.api.getHotKeys(strategy, body).responseNull()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://service.example/hotSearch", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                BloomApi.api.getHotKeys(strategy, body).responseNull()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorMessage())
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    /**
     * 用户信息（get/customer/profile）
     * 非缓存场景下上报 Firebase Performance HttpMetric
     */
    suspend fun getUserProfile(strategy: HttpCachePolicy.FetchStrategy): Backend.UserProfileResp {
        // Same flag-only branch choice as getSearchConfig. The profile payload is unwrapped and
        // returned.
        return if (AppFeatureFlags.isEnabled()) {
            unwrapResponse(BloomApi.api.getUserProfile(strategy))
        } else {
            val metric = Firebase.performance.newHttpMetric("https://service.example/get/customer/profile", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                unwrapResponse(BloomApi.api.getUserProfile(strategy))
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorMessage())
                metric.setHttpResponseCode(e.toErrorCode())
                throw e
            } finally {
                metric.stop()
            }
        }
    }


    // Calls the screens make under these names.

    suspend fun categories(strategy: FetchStrategy): List<Backend.CategoryData> =
        BloomApi.api.getCategories(strategy).response()

    /**
     * These last calls have no metric and no flag check. couponList returns the list field of the
     * unwrapped payload.
     */
    suspend fun couponList(): List<Backend.CouponItem> = BloomApi.api.couponList().response().list

    /** Closes the customer's account on the backend; the caller reads the envelope's code. */
    suspend fun deleteAccount(): Backend.BloomResult<Void> = BloomApi.api.signOut()

    /**
     * Returns the envelope, whose payload type is Any?, for the caller to check;
     * updateProductComment below does the same.
     */
    suspend fun submitProductComment(req: Backend.ProductCommentReq): Backend.BloomResult<Any?> =
        BloomApi.api.createComment(req)

    suspend fun updateProductComment(req: Backend.ProductCommentReq): Backend.BloomResult<Any?> =
        BloomApi.api.updateComment(req)
}
