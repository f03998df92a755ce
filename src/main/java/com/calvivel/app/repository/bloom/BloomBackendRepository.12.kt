package com.calvivel.app.repository.bloom

import com.calvivel.app.BloomApp
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.base.BaseRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.SearchConfigResp
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import logging.Logger
import app.analytics2.toErrorMessage

object BloomBackendRepository {

    /**
     * 推送配置
     * 非缓存场景下上报 Firebase Performance HttpMetric；
     * 请求失败时（NETWORK_ONLY 除外）回退至 assets/push_setting_config.json。
     */
    suspend fun getPushConfig(strategy: HttpCachePolicy.FetchStrategy): Backend.PushConfigResp? {
        return try {
            if (AppFeatureFlags.isEnabled() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST) {
                BloomApi.getInstance().getPushConfig(strategy).responseNull()
            } else {
                val metric = Firebase.performance.newHttpMetric("https://service.example/get/push-setting-config", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(200)
                    BloomApi.getInstance().getPushConfig(strategy).responseNull()
                } catch (e: Throwable) {
                    Logger.error(e, "metric error? " + e.toErrorMessage())
                    metric.setResponseContentType(e.toErrorMessage())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        } catch (e: Throwable) {
            if (strategy == HttpCachePolicy.FetchStrategy.NETWORK_ONLY) throw e
            Logger.info("getPushConfig failed,use push_setting_config.json")
            // 网络获取失败，退回随包默认配置
            BloomApp.instance.assets.open("push_setting_config.json").use {
                BaseRepository.loadConfigFromAssert(it, PushConfigType()).response()
            }
        }
    }

    /**
     * 搜索配置（hotSearch）
     * 非缓存场景下上报 Firebase Performance HttpMetric
     */
    suspend fun getSearchConfig(strategy: HttpCachePolicy.FetchStrategy, body: String): SearchConfigResp? {
        return if (AppFeatureFlags.isEnabled()) {
            BloomApi.getInstance().getHotKeys(strategy, body).responseNull()
        } else {
            val metric = Firebase.performance.newHttpMetric("https://service.example/hotSearch", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                BloomApi.getInstance().getHotKeys(strategy, body).responseNull()
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorMessage())
                metric.setResponseContentType(e.toErrorMessage())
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
    suspend fun getUserProfile(strategy: HttpCachePolicy.FetchStrategy): Any? {
        return if (AppFeatureFlags.isEnabled()) {
            unwrapResponse(BloomApi.getInstance().getUserProfile(strategy))
        } else {
            val metric = Firebase.performance.newHttpMetric("https://service.example/get/customer/profile", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(200)
                unwrapResponse(BloomApi.getInstance().getUserProfile(strategy))
            } catch (e: Throwable) {
                Logger.error(e, "metric error? " + e.toErrorMessage())
                metric.setResponseContentType(e.toErrorMessage())
                throw e
            } finally {
                metric.stop()
            }
        }
    }

}
