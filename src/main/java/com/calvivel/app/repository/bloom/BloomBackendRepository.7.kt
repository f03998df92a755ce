package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.RsaDecryptor
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.vo.ActivityVo
import com.calvivel.app.repository.vo.Backend
import app.analytics2.toErrorCode
import logging.Logger
import perfmetrics.PerformanceProvider
import reporting.CrashReporterRef

// Calls to the backend; requests that go to the network are traced with an HTTP metric.
object BloomBackendRepository {

    suspend fun activities(): List<ActivityVo> {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.skipMetrics() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val data = BloomApi.get().activity()
            return (unwrapResponse(data) as Backend.ActivitysResp).activitys
        } else {
            val netUrl = "https://api-server.example/activities"
            val metric = PerformanceProvider.of(CrashReporterRef).newHttpMetric(netUrl, "POST")
            try {
                metric.b()
                metric.a(200)
                val data = BloomApi.get().activity()
                return (unwrapResponse(data) as Backend.ActivitysResp).activitys
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.a(e.toErrorCode())
                throw e
            } finally {
                metric.c()
            }
        }
    }

    suspend fun searchResult(req: Backend.SearchResultReq): Any {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.skipMetrics() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val data =
                BloomApi.get().searchProducts(req)
            return unwrapResponse(data)
        } else {
            val netUrl = "https://api-server.example/product/search-result"
            val metric = PerformanceProvider.of(CrashReporterRef).newHttpMetric(netUrl, "POST")
            try {
                metric.b()
                metric.a(200)
                val data =
                    BloomApi.get().searchProducts(req)
                return unwrapResponse(data)
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.a(e.toErrorCode())
                throw e
            } finally {
                metric.c()
            }
        }
    }

    suspend fun addWishlist(req: Backend.AddWishlistReq): Any {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (
            AppFeatureFlags.skipMetrics() ||
            strategy == FetchStrategy.CACHE_ONLY ||
            strategy == FetchStrategy.CACHE_FIRST
        ) {
            return if (req.products.isEmpty()) Backend.ModifyWishlistResp() else unwrapResponse(BloomApi.get().addWishlistItem(req))
        } else {
            val netUrl = "https://api-server.example/addWishlist"
            val metric = PerformanceProvider.of(CrashReporterRef).newHttpMetric(netUrl, "POST")
            try {
                metric.b()
                metric.a(200)
                return if (req.products.isEmpty()) {
                    Backend.ModifyWishlistResp()
                } else {
                    unwrapResponse(BloomApi.get().addWishlistItem(req))
                }
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.a(e.toErrorCode())
                throw e
            } finally {
                metric.c()
            }
        }
    }

    /**
     * 请求筛选条件
     */
    suspend fun searchResultFilter(req: Backend.SearchResultReq): List<Backend.BackendFilterBean> {
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.skipMetrics() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val data =
                BloomApi.get().searchFilter(req)
            return (unwrapResponse(data) as Backend.SearchFilterResp).filter_aggs
        } else {
            val netUrl = "https://api-server.example/searchFilter"
            val metric = PerformanceProvider.of(CrashReporterRef).newHttpMetric(netUrl, "POST")
            try {
                metric.b()
                metric.a(200)
                val data =
                    BloomApi.get().searchFilter(req)
                return (unwrapResponse(data) as Backend.SearchFilterResp).filter_aggs
            } catch (e: Throwable) {
                Logger.report(
                    e,
                    "metric error? ${e.toErrorCode()}",
                )
                metric.a(e.toErrorCode())
                throw e
            } finally {
                metric.c()
            }
        }
    }

    suspend fun allSiteInfo(strategy: FetchStrategy): List<SiteBean> {
        val result =
            if (AppFeatureFlags.skipMetrics() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
                val data =
                    BloomApi.get().getAllSites(strategy)
                unwrapResponse(data) as List<SiteBean>
            } else {
                val netUrl = "https://api-server.example/get/all_site_info"
                val metric = PerformanceProvider.of(CrashReporterRef).newHttpMetric(netUrl, "POST")
                try {
                    metric.b()
                    metric.a(200)
                    val data = BloomApi.get().getAllSites(strategy)
                    unwrapResponse(data) as List<SiteBean>
                } catch (e: Throwable) {
                    Logger.report(
                        e,
                        "metric error? ${e.toErrorCode()}",
                    )
                    metric.a(e.toErrorCode())
                    throw e
                } finally {
                    metric.c()
                }
            }

        result.forEach { site ->
            val token = runCatching { RsaDecryptor.decryptRsa(site.shopify_token) }
            token.exceptionOrNull()
                ?.let {
                    Logger.e(it, "encrypt shopify token failed")
                }
            site.shopify_token = token.getOrDefault("")
        }

        // Sites whose token could not be processed are dropped.
        val sites = result.filter { it.shopify_token.isNotEmpty() }
        MultiSitesMgr.updateSites(sites)
        return sites
    }
}
