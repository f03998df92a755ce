package com.calvivel.app.repository.bloom

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.Backend.DeviceInfoReq
import com.calvivel.app.repository.vo.Backend.DeviceInfoResp
import com.calvivel.app.repository.vo.Backend.ModifyWishlistResp
import com.calvivel.app.repository.vo.Backend.ProSkuReq
import com.calvivel.app.repository.vo.Backend.WishlistReq
import com.calvivel.app.repository.vo.SaveBodySizeReq
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import logging.Logger
import java.net.HttpURLConnection
import m9.CrashReporterRef
import t9.PerfMonitor
import app.analytics2.toErrorCode

// This file shows part of the class BloomBackendRepository. This part holds the calls that
// register the device, report out-of-stock items, remove wishlist entries and save body metrics.
// Used here, declared in other parts:
//   private fun unwrapResponse(result: BloomResult): Any?
object BloomBackendRepository {
    suspend fun registerDevice() {
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isFeatureEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val result = BloomApiHolder.getInstance().registerDevice(DeviceInfoReq())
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
                    AccountMgr.getBloomAccountStore().saveToken(response.token)
                }
            }
        } else {
            val metric = PerfMonitor.get(CrashReporterRef).newHttpMetric(
                "https://api.shop.example/user/registerDevice",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val result = BloomApiHolder.getInstance().registerDevice(DeviceInfoReq())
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
                        AccountMgr.getBloomAccountStore().saveToken(response.token)
                    }
                }
            } catch (throwable: Throwable) {
                Logger.error(throwable, "metric error? ${throwable.toErrorCode()}")
                metric.setHttpResponseCode(throwable.toErrorCode())
                throw throwable
            } finally {
                metric.stop()
            }
        }
    }

    suspend fun registerOutOfStock(proSkuReq: ProSkuReq): Any? {
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        return if (AppFeatureFlags.isFeatureEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            BloomApiHolder.getInstance().reportOutOfStock(proSkuReq).responseNull()
        } else {
            val metric = PerfMonitor.get(CrashReporterRef).newHttpMetric(
                "https://api.shop.example/set/out_of_stock",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val result = BloomApiHolder.getInstance().reportOutOfStock(proSkuReq).responseNull()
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

    suspend fun removeWishlist(wishlistReq: WishlistReq): Any? {
        val fetchStrategy =  HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isFeatureEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            if (wishlistReq.product_ids.isEmpty()) {
                return ModifyWishlistResp()
            }
            val result = BloomApiHolder.getInstance().removeWishlistItem(wishlistReq)
            return unwrapResponse(result)
        } else {
            val metric = PerfMonitor.get(CrashReporterRef).newHttpMetric(
                "https://api.shop.example/removeWishlist",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)

                if (wishlistReq.product_ids.isEmpty()) {
                    return ModifyWishlistResp()
                }
                val result = BloomApiHolder.getInstance().removeWishlistItem(wishlistReq)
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

    suspend fun saveBodyMetrics(saveBodySizeReq: SaveBodySizeReq): Any? {
        val fetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isFeatureEnabled() ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            fetchStrategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            return BloomApiHolder.getInstance().saveBodyMetrics(saveBodySizeReq)
        } else {
            val metric = PerfMonitor.get(CrashReporterRef).newHttpMetric(
                "https://api.shop.example/review/save-body-metrics",
                "POST"
            )

            try {
                metric.start()
                metric.setHttpResponseCode(HttpURLConnection.HTTP_OK)
                val result = BloomApiHolder.getInstance().saveBodyMetrics(saveBodySizeReq)
                return result
            } catch (throwable: Throwable) {
                Logger.error(throwable, "metric error? ${throwable.toErrorCode()}")
                metric.setHttpResponseCode(throwable.toErrorCode())
                throw throwable
            } finally {
                metric.stop()
            }
        }
    }
}
