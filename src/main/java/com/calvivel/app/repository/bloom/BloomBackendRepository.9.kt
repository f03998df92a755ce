package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.BodyParamResp
import app.analytics2.toErrorCode
import logging.Logger
import metrics.MetricFactory
import reporting.CrashReporterRef

// Reads body metrics, submits feedback, checks product comments, posts anonymous comments
// and syncs the cart. Unless the feature flag is set or the strategy reads from the cache,
// each call is wrapped in a network performance metric.
object BloomBackendRepository {

    private const val URL_BODY_METRICS: String = "https://service.example" + "/" + "review" + "/" + "body-metrics"
    private const val URL_FEEDBACK: String = "https://service.example" + "/" + "set" + "/" + "feedback"
    private const val URL_CHECK_PRODUCT_COMMENT: String = "https://service.example" + "/" + "check-product-comment"
    private const val URL_NODIFY_ANONYMOUS: String = "https://service.example" + "/" + "nodify-anonymous"
    private const val URL_CART_SYNC: String = "https://service.example" + "/" + "cartSync"

    suspend fun bodyMetrics(): BodyParamResp? {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.instance.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val resp =
                    unwrapResponse(BloomApi.holder.api().getBodyMetrics()) as Backend.BodyMetricsResp?
            return resp?.body_metrics
        }

        val httpMetric = MetricFactory.create(CrashReporterRef.instance)
                .newHttpMetric(URL_BODY_METRICS, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(200)
            val resp =
                    unwrapResponse(BloomApi.holder.api().getBodyMetrics()) as Backend.BodyMetricsResp?
            return resp?.body_metrics
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    suspend fun submitFeedback(req: Backend.FeedbackReq, fetchStrategy: FetchStrategy): Any? {
        val metricStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.instance.isEnabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.holder.api().submitFeedback(req, fetchStrategy)
        }

        val httpMetric = MetricFactory.create(CrashReporterRef.instance).newHttpMetric(URL_FEEDBACK, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(200)
            return BloomApi.holder.api().submitFeedback(req, fetchStrategy)
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    suspend fun checkProductComment(commentStr: String): Any? {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.instance.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.holder.api().getProductCommentFilter(commentStr))
        }

        val httpMetric = MetricFactory.create(CrashReporterRef.instance)
                .newHttpMetric(URL_CHECK_PRODUCT_COMMENT, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(200)
            val result = unwrapResponse(BloomApi.holder.api().getProductCommentFilter(commentStr))
            return result
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    suspend fun commentAnonymous(req: Backend.CommentAnonymousReq): Any? {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.instance.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.holder.api().setCommentAnonymous(req)
        }

        val httpMetric = MetricFactory.create(CrashReporterRef.instance)
                .newHttpMetric(URL_NODIFY_ANONYMOUS, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(200)
            return BloomApi.holder.api().setCommentAnonymous(req)
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }

    suspend fun syncCartList(items: List<Backend.BackendCartItem>): List<Backend.BackendCartItem> {
        val fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.instance.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val resp =
                    unwrapResponse(BloomApi.holder.api().syncShoppingCart(Backend.BackendCartList(items))) as Backend.BackendCartList
            return resp.cart
        }

        val httpMetric = MetricFactory.create(CrashReporterRef.instance)
                .newHttpMetric(URL_CART_SYNC, "POST")
        try {
            httpMetric.start()
            httpMetric.setHttpResponseCode(200)
            val resp =
                    unwrapResponse(BloomApi.holder.api().syncShoppingCart(Backend.BackendCartList(items))) as Backend.BackendCartList
            return resp.cart
        } catch (t: Throwable) {
            Logger.exceptionLogger.logError(t, "metric error? " + t.toErrorCode())
            httpMetric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            httpMetric.stop()
        }
    }
}
