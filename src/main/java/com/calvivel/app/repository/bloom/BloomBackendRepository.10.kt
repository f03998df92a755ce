package com.calvivel.app.repository.bloom

import com.calvivel.app.BloomApp
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.RsaDecryptor
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.vo.Backend
import logging.Logger
import java.net.HttpURLConnection
import m9.CrashReporterRef
import t9.PerformanceMonitor
import app.analytics2.toErrorCode

// Requests that really go to the network are timed with an HTTP metric;
// flagged or cache-served requests call the API directly.
object BloomBackendRepository{

        suspend fun commentHelpful(content: Backend.CommentHelpfulReq): Any? {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.flag.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                BloomApi.holder.instance().markCommentHelpful(content)
            } else {
                val metric = PerformanceMonitor.create(
                    crashReporter = CrashReporterRef.instance
                ).newHttpMetric("https://api.shop.example/comment-helpful", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val result = BloomApi.holder.instance().markCommentHelpful(content)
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


        suspend fun syncCartListWithWebKey(webKey:String): Any {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.flag.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                BloomApi.holder.instance().syncWebCart(Backend.BackendCartWebReq(webKey))
            } else {
                val metric = PerformanceMonitor.create(
                    crashReporter = CrashReporterRef.instance
                ).newHttpMetric("https://api.shop.example/web-sync", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    BloomApi.holder.instance()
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

        suspend fun comments( productID: String,
                              pageSize: Int,
                              page: Int,
                              sortKey:String,
                              reverse:Int,
                              onlyMedia:Int): Any? {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.flag.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                val req = mapOf(
                    "product_id" to productID,
                    "page_size" to pageSize.toString(),
                    "page" to page.toString(),
                    "sort_key" to sortKey,
                    "reverse" to reverse.toString(),
                    "page_size" to pageSize.toString(),
                    "only_media" to onlyMedia.toString(),
                    )

                BloomApi.holder.instance().getCommentList(req).unwrapResponse()
            } else {
                val metric = PerformanceMonitor.create(
                    crashReporter = CrashReporterRef.instance
                ).newHttpMetric("https://api.shop.example/comments", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val req = mapOf(
                        "product_id" to productID,
                        "page_size" to pageSize.toString(),
                        "page" to page.toString(),
                        "sort_key" to sortKey,
                        "reverse" to reverse.toString(),
                        "page_size" to pageSize.toString(),
                        "only_media" to onlyMedia.toString(),
                    )
                    BloomApi.holder.instance().getCommentList(req).unwrapResponse()
                } catch (e: Throwable) {
                    Logger.reportError(e, "metric error? ${e.toErrorCode()}")
                    metric.setHttpResponseCode(e.toErrorCode())
                    throw e
                } finally {
                    metric.stop()
                }
            }
        }

        suspend fun topComment( productID: String): Any? {
            val fetchStrategy = FetchStrategy.NETWORK_ONLY
            return if(AppFeatureFlags.flag.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
                val req = mapOf(
                    "product_id" to productID
                )
                BloomApi.holder.instance().getProductDetailComments(req)
                    .unwrapResponse()
            } else{
                val metric = PerformanceMonitor.create(
                    crashReporter = CrashReporterRef.instance
                ).newHttpMetric("https://api.shop.example/top-comment", "POST")
                try {
                    metric.start()
                    metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                    val req = mapOf(
                        "product_id" to productID
                    )
                    BloomApi.holder.instance().getProductDetailComments(req)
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

    suspend fun userSiteInfo( fetchStrategy: FetchStrategy = FetchStrategy.NETWORK_ONLY): SiteBean? {
        val locale = mutableListOf<String>()
        val localeList = BloomApp.instance.resources.configuration.locales
        for (index in 0 until localeList.size()) {
            locale.add("${localeList[index].language}-${localeList[index].country}")
        }

        return (if (AppFeatureFlags.flag.isEnabled() || fetchStrategy == FetchStrategy.CACHE_ONLY || fetchStrategy == FetchStrategy.CACHE_FIRST) {
            val data = BloomApi.holder.instance()
                .getUserSites(fetchStrategy, Backend.UserSiteReq(locale).apply {
                    Logger.debug("userSiteInfo req:${this}")
                }).responseNull()
            data
        } else {
            val metric = PerformanceMonitor.create(
                crashReporter = CrashReporterRef.instance
            ).newHttpMetric("https://api.shop.example/get/user_site_info", "POST")
            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val data = BloomApi.holder.instance()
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


}
