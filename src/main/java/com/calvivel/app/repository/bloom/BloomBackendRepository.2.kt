package com.calvivel.app.repository.bloom

import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.PerfMonitor
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.vo.Backend
import app.analytics2.toErrorCode
import logging.Logger
import perf.performance
import reporting.CrashReporterRef
import java.net.HttpURLConnection
import java.util.Locale

// Handles the app's backend calls, among them the home ad flow config, launch configs,
// login, and me config items, plus the response unwrapping they share.
object BloomBackendRepository {

    private fun unwrapResponse(result: Backend.BloomResult): Any? {
        val response = result.response()
        return response
    }

    suspend fun homeAdFlowConfig(strategy: FetchStrategy): List<Backend.HomeFlowAdConfigBean> {
        // Whether the HTTP metric is skipped depends on the network-only default, not on the requested strategy.
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (PerfMonitor.isDisabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            val result = BloomApi.instance().getHomeFlowAdConfig(strategy)
            return (unwrapResponse(result) as Backend.HomeFlowAdConfigResp).config
        }
        val mc = performance(CrashReporterRef).newHttpMetric("https://backend.example/home-ad-flow-config", "POST")
        try {
            mc.b()
            mc.a(HttpURLConnection.HTTP_OK)
            val result = BloomApi.instance().getHomeFlowAdConfig(strategy)
            return (unwrapResponse(result) as Backend.HomeFlowAdConfigResp).config

        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + errorCode(e))
            mc.a(errorCode(e))
            throw e
        } finally {
            mc.c()
        }
    }

    suspend fun launchConfigs(strategy: FetchStrategy = FetchStrategy.NETWORK_ONLY): Any? {
        // Whether the HTTP metric is skipped depends on the network-only default, not on the requested strategy.
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (PerfMonitor.isDisabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            val result = BloomApi.instance().launchConfigs(strategy)
            return unwrapResponse(result)

        }
        val mc = performance(CrashReporterRef).newHttpMetric("https://backend.example/launchConfigs", "POST")
        try {
            mc.b()
            mc.a(HttpURLConnection.HTTP_OK)
            val result = BloomApi.instance().launchConfigs(strategy)
            return unwrapResponse(result)
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + errorCode(e))
            mc.a(errorCode(e))
            throw e

        } finally {
            mc.c()
        }
    }

    suspend fun login(password: String, email: String): Any? {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (PerfMonitor.isDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val result =
                BloomApi.instance().login(Backend.LoginReq(email.lowercase(Locale.getDefault()), password))
            val response = result.response()
            (response as Backend.BloomAccountInfo).apply {
                AccountMgr.setUserFirstOrderTime(first_order_created_at)
                AccountMgr.getBloomAccountStore().saveToken(token)
                AccountMgr.getBloomAccountStore().saveUserInfo(toUserInfoBean())
                MmkvDef.recordRefreshTokenTime()
                AccountMgr.updateBackendUid(uid.toString())
                MultiSitesMgr.onLogin()
            }
            return response
        }
        val mc = performance(CrashReporterRef).newHttpMetric("https://backend.example/customer/login", "POST")
        try {
            mc.b()
            mc.a(HttpURLConnection.HTTP_OK)
            val result =
                BloomApi.instance()
                    .login(Backend.LoginReq(email.lowercase(Locale.getDefault()), password))
            val response = result.response()
            (response as Backend.BloomAccountInfo).apply {
                AccountMgr.setUserFirstOrderTime(first_order_created_at)
                AccountMgr.getBloomAccountStore().saveToken(token)
                AccountMgr.getBloomAccountStore().saveUserInfo(toUserInfoBean())
                MmkvDef.recordRefreshTokenTime()
                AccountMgr.updateBackendUid(uid.toString())
                MultiSitesMgr.onLogin()
            }
            return response
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + errorCode(e))
            mc.a(errorCode(e))
            throw e

        } finally {
            mc.c()
        }
    }

    suspend fun meConfigItems(strategy: FetchStrategy): Any? {
        // Whether the HTTP metric is skipped depends on the network-only default, not on the requested strategy.
        val metricStrategy = FetchStrategy.NETWORK_ONLY
        if (PerfMonitor.isDisabled() || metricStrategy == FetchStrategy.CACHE_ONLY || metricStrategy == FetchStrategy.CACHE_FIRST) {
            return BloomApi.instance().getMeConfigWithDefaults(strategy)
        }
        val mc = performance(CrashReporterRef).newHttpMetric("https://backend.example/launchConfigs", "POST")
        try {
            mc.b()
            mc.a(HttpURLConnection.HTTP_OK)
            return BloomApi.instance().getMeConfigWithDefaults(strategy)
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + errorCode(e))
            mc.a(errorCode(e))
            throw e

        } finally {
            mc.c()
        }
    }

}
