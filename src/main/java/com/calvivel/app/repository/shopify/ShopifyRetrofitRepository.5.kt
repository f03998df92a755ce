/*
 * Sends three customer-account GraphQL mutations (token renewal, account creation and password
 * recovery) through ShopifyApi.api and turns each reply into a value or an exception. Each method
 * builds its query text and variables, sends them, and checks results in a fixed order: top-level
 * errors and missing data first, then the mutation's own userErrors. When metrics are enabled, the
 * same request is wrapped in an HTTP metric that is started, given a status code and always
 * stopped. Nothing is stored between calls, so the methods can be called in any order.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.vo.AccessTokenReqVar
import com.calvivel.app.repository.vo.CustomerInfo
import com.calvivel.app.repository.vo.CustomerRecover
import com.calvivel.app.repository.vo.RefreshTokenResp
import com.calvivel.app.repository.vo.RegisterResp
import com.calvivel.app.repository.vo.RegisterVariables
import com.calvivel.app.repository.vo.RegisterVo
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.ResetPasswordVariables
import com.calvivel.app.repository.vo.ShopifyResponse
import com.calvivel.app.repository.vo.TokenInfo
import logging.Logger
import metrics.PerformanceMonitor
import platform.CrashReporterRef
import app.analytics2.toErrorCode

object ShopifyRetrofitRepository {

    /**
     * Renews the customer access token passed in req and returns the new token with its expiry; it
     * throws ShopifyErrorException for request-level errors and ShopifyUserErrorException when no
     * token comes back.
     */
    suspend fun refreshToken(req: String): TokenInfo {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        // The dollar signs are escaped so Kotlin keeps the GraphQL variable $accessToken as
        // literal text instead of treating it as a string template.
        val query = "\n  mutation refreshToken(\$accessToken:String!){\n  customerAccessTokenRenew(customerAccessToken: \$accessToken) {\n    customerAccessToken {\n      accessToken\n      expiresAt\n    }\n    userErrors {\n      field\n      message\n    }\n  }\n  }\n"
        // No HTTP metric is recorded when metrics are off or the result may come from the cache
        if (AppFeatureFlags.skipNetworkMetrics() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            // With strategy fixed to NETWORK_ONLY, this branch runs only when skipNetworkMetrics()
            // is true, and it sends the same request without timing it.
            val response = ShopifyApi.api.refreshAccessToken(RequestData(query, AccessTokenReqVar(req)))

            // Any non-empty errors list wins even if data is also present, and null errors with
            // null data also end here, so the exception may carry a null or empty list.
            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val tokenInfo = (response.data as RefreshTokenResp).customerAccessTokenRenew.customerAccessToken
                // A null token means the server rejected the renewal, and userErrors then holds
                // the reasons.
                if (tokenInfo != null) {
                    tokenInfo
                } else {
                    val userErrors = (response.data as RefreshTokenResp).customerAccessTokenRenew.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        }
        // The metric is keyed by a fixed name for this operation and the POST method, not by the
        // real request URL.
        val metric = PerformanceMonitor.of(CrashReporterRef)
            .newHttpMetric("https://shopify.app/account/refresh_token", "POST")
        try {
            metric.start()
            // Setting 200 before the call makes success report 200, while the catch block replaces
            // it for any exception thrown in the try, including the user-error exceptions built
            // below.
            metric.setHttpResponseCode(200)
            val response = ShopifyApi.api.refreshAccessToken(RequestData(query, AccessTokenReqVar(req)))

            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val tokenInfo = (response.data as RefreshTokenResp).customerAccessTokenRenew.customerAccessToken
                if (tokenInfo != null) {
                    tokenInfo
                } else {
                    val userErrors = (response.data as RefreshTokenResp).customerAccessTokenRenew.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // Stopping in finally closes the metric on every path, after its final status code has
            // been set.
            metric.stop()
        }
    }


    /**
     * Creates an account from vo, sent as the $input variable, and returns the created customer,
     * using the same error order as refreshToken.
     */
    suspend fun register(vo: RegisterVo): CustomerInfo {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        // Besides the profile fields, the aliases first and last each fetch one order with reverse
        // false and true, so the customer carries the processedAt of one order from each end of
        // the list.
        val query = "\nmutation CreateAccount(\$input: CustomerCreateInput!) {\n  customerCreate(input: \$input) {\n    userErrors {\n      field\n      message\n    }\n    customer \n{\n  acceptsMarketing\n  createdAt\n  displayName\n  email\n  firstName\n  id\n  lastName\n  numberOfOrders\n  phone\n  tags\n  updatedAt\n  defaultAddress {\n    countryCode\n  }\n  first:orders(first: 1,reverse:false) {\n    nodes {\n      processedAt\n    }\n  }\n  last:orders(first: 1,reverse:true) {\n    nodes {\n      processedAt\n    }\n  }\n}\n  }\n}     \n    "
        // No HTTP metric is recorded when metrics are off or the result may come from the cache
        if (AppFeatureFlags.skipNetworkMetrics() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val response = ShopifyApi.api.register(RequestData(query, RegisterVariables(vo)))

            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val cus = (response.data as RegisterResp).customerCreate.customer
                // A null customer is how customerCreate reports rejected input, such as an email
                // already in use, so its userErrors are thrown instead.
                if (cus != null) {
                    cus
                } else {
                    val userErrors = (response.data as RegisterResp).customerCreate.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        }
        val metric = PerformanceMonitor.of(CrashReporterRef)
            .newHttpMetric("https://shopify.app/account/register", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val response = ShopifyApi.api.register(RequestData(query, RegisterVariables(vo)))

            return if (response.errors.isNullOrEmpty() && response.data != null) {
                val cus = (response.data as RegisterResp).customerCreate.customer
                if (cus != null) {
                    cus
                } else {
                    val userErrors = (response.data as RegisterResp).customerCreate.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } catch (e: Throwable) {
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }


    /**
     * Starts password recovery for the email in req; it returns true on success and never returns
     * false, because every failure throws.
     */
    suspend fun resetPassword(req: String): Boolean {
        val strategy = HttpCachePolicy.FetchStrategy.NETWORK_ONLY
        val query = "\nmutation ForgetPassword(\$email:String!){\n    customerRecover(email: \$email) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    userErrors {\n      field\n      message\n    }\n  }\n}    \n    "
        // No HTTP metric is recorded when metrics are off or the result may come from the cache
        if (AppFeatureFlags.skipNetworkMetrics() || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY ||
            strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
        ) {
            val response = ShopifyApi.api.recoverPassword(RequestData(query, ResetPasswordVariables(req)))
            return if (response.errors.isNullOrEmpty() && response.data != null) {
                // Success depends only on userErrors being empty; customerUserErrors is requested
                // by the query but is not checked here.
                if ((response.data as CustomerRecover).customerRecover.userErrors.isEmpty()) {
                    true
                } else {
                    val userErrors = (response.data as CustomerRecover).customerRecover.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        }
        // This is the timed path, with the same request and checks as the branch above, recorded
        // under the reset-password metric name.
        val metric = PerformanceMonitor.of(CrashReporterRef)
            .newHttpMetric("https://shopify.app/account/reset_password", "POST")
        try {
            metric.start()
            metric.setHttpResponseCode(200)
            val response = ShopifyApi.api.recoverPassword(RequestData(query, ResetPasswordVariables(req)))
            return if (response.errors.isNullOrEmpty() && response.data != null) {
                if ((response.data as CustomerRecover).customerRecover.userErrors.isEmpty()) {
                    true
                } else {
                    val userErrors = (response.data as CustomerRecover).customerRecover.userErrors
                    throw ShopifyUserErrorException(userErrors)
                }
            } else {
                throw ShopifyErrorException(response.errors)
            }
        } catch (e: Throwable) {
            // The status code comes from ErrorClassifier.statusCodeOf for both the log line and
            // the metric, so both report the same value for the same exception.
            Logger.error(e, "metric error? " + e.toErrorCode())
            metric.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            metric.stop()
        }
    }

}
