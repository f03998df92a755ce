package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.Backend
import logging.Logger
import m9.CrashReporterRef
import t9.PerfMetrics
import app.analytics2.toErrorCode

object BloomBackendRepository {
    private const val REQ_URL_PROD = "https://api.shop.example/"

    private const val REQ_URL = REQ_URL_PROD

    suspend fun filterConfigs(): ArrayList<Backend.FilterConfig> {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.get().filterConfigs())
        }
        val apiurl = REQ_URL + "filterConfigs"
        val metric = PerfMetrics.create(CrashReporterRef.instance).newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return unwrapResponse(BloomApi.get().filterConfigs())
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun getCustomerSubscribe(cachePolicy: FetchStrategy): Backend.CustomerSubscribe {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.get().getCustomerSubscribe(fetchStrategy = cachePolicy))
        }
        val apiurl = REQ_URL + "get/push-setting-config"
        val metric = PerfMetrics.create(CrashReporterRef.instance).newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return unwrapResponse(BloomApi.get().getCustomerSubscribe(fetchStrategy = cachePolicy))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun getFileUploadUrlNoLogin(req: Backend.AwsUrlReq): Backend.AwsResponse {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.get().getUploadUrl(req))
        }
        val apiurl = REQ_URL + "get_file_upload_url_nologin"
        val metric = PerfMetrics.create(CrashReporterRef.instance).newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return unwrapResponse(BloomApi.get().getUploadUrl(req))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun getGiftCardList(req: Backend.GiftCardReq, cachePolicy: FetchStrategy): Backend.GiftCardListBean {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.get().getGiftCards(req.avaliable, req.page, req.per_page, fetchStrategy = cachePolicy))
        }
        val apiurl = REQ_URL + "get/my_giftcard_list"
        val metric = PerfMetrics.create(CrashReporterRef.instance).newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return unwrapResponse(BloomApi.get().getGiftCards(req.avaliable, req.page, req.per_page, fetchStrategy = cachePolicy))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun getMyReviews(req: Backend.MyCommentReq, cachePolicy: FetchStrategy): Backend.GetMyCommentResp {
        // Requests served through a cache strategy are not reported as HTTP metrics
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            return unwrapResponse(BloomApi.get().getMyComments(req.order_source_id, req.page, req.per_page, fetchStrategy = cachePolicy))
        }
        val apiurl = REQ_URL + "get/my_comment_list"
        val metric = PerfMetrics.create(CrashReporterRef.instance).newHttpMetric(apiurl, "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            return unwrapResponse(BloomApi.get().getMyComments(req.order_source_id, req.page, req.per_page, fetchStrategy = cachePolicy))
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

}
