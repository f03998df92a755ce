package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.ui.me.MemberInfo
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import app.analytics2.toErrorCode
import logging.Logger

// Backend requests, each timed with a Firebase HTTP metric unless the flag or the fetch
// strategy skips the metric.
object BloomBackendRepository {

    suspend fun meUserCountInfo() = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isRemovedBloomBackend ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.holder.instance.launchConfig()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/launchConfigs", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                BloomApi.holder.instance.launchConfig()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + httpStatusCode(e))
                metric.setHttpResponseCode(httpStatusCode(e))
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    suspend fun memberBaseInfo(): MemberInfo = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isRemovedBloomBackend ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.holder.instance.memberBaseInfo()
                .unwrapResponse<Backend.MemberBaseInfo>().parseToLocalMemberInfo()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/member/base-info", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                BloomApi.holder.instance.memberBaseInfo()
                    .unwrapResponse<Backend.MemberBaseInfo>().parseToLocalMemberInfo()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + httpStatusCode(e))
                metric.setHttpResponseCode(httpStatusCode(e))
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    suspend fun memberNoticeInfo(): Backend.MemberNoticeResp? {
        fun Backend.MemberNoticeResp.fillExtend() {
            extend?.link = button_redirect_link
            extend?.notice_id = id
            extend?.title = title
            extend?.type = type
        }

        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isRemovedBloomBackend ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val resp = BloomApi.holder.instance.userNoticeWithDefaults()
                .responseNull<Backend.MemberNoticeResp>()
            if (resp != null) {
                resp.fillExtend()
            }
            return resp
        }
        val metric = Firebase.performance.newHttpMetric("https://api.shop.example/member/notice-info", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val resp = BloomApi.holder.instance.userNoticeWithDefaults()
                .responseNull<Backend.MemberNoticeResp>()
            if (resp != null) {
                resp.fillExtend()
            }
            return resp
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + httpStatusCode(e))
            metric.setHttpResponseCode(httpStatusCode(e))
            throw e
        } finally {
            metric.stop()
        }
    }

    suspend fun modifyPhoneNumber(req: Backend.SmsReq) = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isRemovedBloomBackend ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.holder.instance.updateSmsSubscribe(req)
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/nodify-phone-number", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                BloomApi.holder.instance.updateSmsSubscribe(req)
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + httpStatusCode(e))
                metric.setHttpResponseCode(httpStatusCode(e))
                throw e
            } finally {
                metric.stop()
            }
        }
    }

    suspend fun multipass(shopifyToken: String): Backend.MultipassResp? = run {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isRemovedBloomBackend ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApi.holder.instance.multipassToken(shopifyToken).unwrapResponse()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://api.shop.example/customer/multipass", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                BloomApi.holder.instance.multipassToken(shopifyToken).unwrapResponse()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + httpStatusCode(e))
                metric.setHttpResponseCode(httpStatusCode(e))
                throw e
            } finally {
                metric.stop()
            }
        }
    }

}
