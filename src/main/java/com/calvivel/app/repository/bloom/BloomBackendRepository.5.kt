package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.Backend
import app.analytics2.toErrorCode
import logging.Logger
import metrics.MetricFactory
import reporting.CrashReporterRef

object BloomBackendRepository {

    suspend fun queryOrderCommentStatus(orderIds: List<String>): List<Backend.OrderCommentStatus> {
        if (orderIds.isEmpty()) return emptyList()

        val urlPath = "https://backend.example/order_comments"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY

        // No HTTP metric when metrics are disabled or the response may come from the cache
        if (AppFeatureFlags.isMetricDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val req = Backend.OrderCommentStatusReq(orderIds)
            return BloomApi.instance().filterOrderComments(req).unwrapResponse()
        }
        val metric = MetricFactory.create(CrashReporterRef.reporter).newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(200)
            val req = Backend.OrderCommentStatusReq(orderIds)
            BloomApi.instance().filterOrderComments(req).unwrapResponse()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

    suspend fun queryWishlist(page: Int, pageSize: Int): Backend.ListResponse<BloomEntity.WishItem> {
        val urlPath = "https://backend.example/queryWishlist"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY

        if (AppFeatureFlags.isMetricDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.instance().getWishlist(page, pageSize).unwrapResponse()
        }
        val metric = MetricFactory.create(CrashReporterRef.reporter).newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(200)
            BloomApi.instance().getWishlist(page, pageSize).unwrapResponse()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

    suspend fun readNotice(data: Backend.ReadNoticeReq) {
        val urlPath = "https://backend.example/member/read-notice-info"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.instance().markNoticeRead(req = data).responseNull()
        }
        val metric = MetricFactory.create(CrashReporterRef.reporter).newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(200)
            BloomApi.instance().markNoticeRead(req = data).responseNull()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }

    suspend fun recommendSize(
        productId: String,
        productHandle: String,
    ): Backend.ProductRecommendSize {
        val urlPath = "https://backend.example/product-recommend-size"
        val method = "POST"
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val map = hashMapOf<String, String>()
            if (productId.isNotEmpty()) {
                map["product_id"] = productId
            }
            if (productHandle.isNotEmpty()) {
                map["product_handle"] = productHandle
            }

            return BloomApi.instance().getProductRecommendSize(params = map).unwrapResponse()
        }
        val metric = MetricFactory.create(CrashReporterRef.reporter).newHttpMetric(urlPath, method)
        return try {
            metric.start()
            metric.setHttpResponseCode(200)
            val map = hashMapOf<String, String>()
            if (productId.isNotEmpty()) {
                map["product_id"] = productId
            }
            if (productHandle.isNotEmpty()) {
                map["product_handle"] = productHandle
            }
            BloomApi.instance().getProductRecommendSize(params = map).unwrapResponse()
        } catch (t: Throwable) {
            Logger.log(t, "metric error? ${t.toErrorCode()}")
            metric.setHttpResponseCode(t.toErrorCode())
            throw t
        } finally {
            metric.stop()
        }
    }
}
