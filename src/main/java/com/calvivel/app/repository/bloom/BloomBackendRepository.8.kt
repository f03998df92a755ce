package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.Backend
import app.analytics2.toErrorCode
import logging.Logger
import perf.PerformanceLocator
import reporting.CrashReporterRef

object BloomBackendRepository {

    suspend fun setCustomerSubscribe(req: Backend.UserSubscribeReq): Any {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isNetworkDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.updateCustomerSubscribe(req)
        }

        val url = "https://api.shop.example/get/push-setting-config"
        val metric = PerformanceLocator.getInstance(CrashReporterRef).newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return BloomApi.api.updateCustomerSubscribe(req)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }
    suspend fun setUserProfile(req: Backend.UserProfileReq, strategy: FetchStrategy): Any {
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isNetworkDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.updateUserProfile(req, strategy)
        }

        val url = "https://api.shop.example/set/customer/profile"
        val metric = PerformanceLocator.getInstance(CrashReporterRef).newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return BloomApi.api.updateUserProfile(req, strategy)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun awsConfig(key: kotlin.String): Any? {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isNetworkDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val res = BloomApi.api.getUploadConfig(key)
            return unwrapResponse(res)
        }

        val url = "https://api.shop.example/upload/config"
        val metric = PerformanceLocator.getInstance(CrashReporterRef).newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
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

    suspend fun shippingConfig(strategy: FetchStrategy): Any? {
        val fetchStrategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isNetworkDisabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val res = BloomApi.api.getShippingEstimate(strategy)
            return unwrapResponse(res)
        }

        val url = "https://api.shop.example/shipping-config"
        val metric = PerformanceLocator.getInstance(CrashReporterRef).newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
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

    suspend fun submitAppComment(req: Backend.AppCommentReq): Any {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isNetworkDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.api.submitAppComment(req)
        }

        val url = "https://api.shop.example/app-comment"
        val metric = PerformanceLocator.getInstance(CrashReporterRef).newHttpMetric(url, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return BloomApi.api.submitAppComment(req)
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

}
