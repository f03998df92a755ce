/*
 * Turns three customer-account GraphQL mutations (address deletion, password login and multipass
 * login) into suspend calls that either return one field of the response or throw. Each method
 * builds a RequestData from a fixed mutation text and a variables object, sends it through
 * ShopifyApi.getInstance(), checks top-level errors and then unwraps the payload. Every method has
 * two near-identical branches: a plain call, and the same call wrapped in a PerformanceMonitor
 * HTTP metric. The metric branch calls b, then a with HTTP_OK, then makes the request, calls a
 * with an error code on failure, and always calls c last.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.R
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.SimpleAppException
import com.calvivel.app.repository.vo.DeleteAddressVariables
import com.calvivel.app.repository.vo.LoginMultipassVariables
import com.calvivel.app.repository.vo.LoginVariables
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.TokenInfo
import logging.Logger
import m9.CrashReporterRef
import t9.PerformanceMonitor
import app.analytics2.toErrorCode
import java.net.HttpURLConnection

/**
 * The metric branches catch Throwable on purpose, so the lint warning for generic catches is
 * silenced for the whole object.
 */
@Suppress("TooGenericExceptionCaught")
object ShopifyRetrofitRepository {
    /**
     * Returns the deleted address id, and passes the caller's strategy on to the API so the
     * response may come from the HTTP cache.
     */
    suspend fun deleteAddress(
        token: String,
        uid: String,
        strategy: FetchStrategy,
    ): String {
        // The metric is skipped when the flag asks for it, or when the strategy may be answered
        // from cache, since no real network request is then measured; any other strategy goes
        // through the metric branch below.
        if (AppFeatureFlags.skipHttpMetric() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val res =
                ShopifyApi.getInstance().deleteAddress(
                    RequestData(
                        "\n        mutation MyMutation(\$token:String!,\$id:ID!) {\n  customerAddressDelete(customerAccessToken: \$token, id: \$id) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    deletedCustomerAddressId\n    userErrors {\n      field\n      message\n    }\n  }\n}\n\n",
                        DeleteAddressVariables(token, uid),
                    ),
                    strategy,
                )
            // Success needs all three: no top-level errors, non-null data and a non-empty deleted
            // id. For example, errors empty and data present but deletedCustomerAddressId null
            // falls through to the throw below.
            if (res.errors.isNullOrEmpty() && res.data != null) {
                res.data.customerAddressDelete?.deletedCustomerAddressId?.let {
                    if (it.isNotEmpty()) return it
                }
            }
            // The exception carries res.errors as is, which may be null or empty when the failure
            // was a missing id rather than a reported error.
            throw ShopifyErrorException(res.errors)
        } else {
            // 监控路由
            val ref = PerformanceMonitor.getInstance(CrashReporterRef.instance).newHttpMetric("https://shopify.app/account/delete_address", "POST")
            // This try also wraps the ShopifyErrorException thrown inside it, so business failures
            // are recorded on the metric the same way as network failures.
            try {
                ref.b()
                ref.a(HttpURLConnection.HTTP_OK)
                val res =
                    ShopifyApi.getInstance().deleteAddress(
                        RequestData(
                            "\n        mutation MyMutation(\$token:String!,\$id:ID!) {\n  customerAddressDelete(customerAccessToken: \$token, id: \$id) {\n    customerUserErrors {\n      code\n      field\n      message\n    }\n    deletedCustomerAddressId\n    userErrors {\n      field\n      message\n    }\n  }\n}\n\n",
                            DeleteAddressVariables(token, uid),
                        ),
                        strategy,
                    )
                if (res.errors.isNullOrEmpty() && res.data != null) {
                    res.data.customerAddressDelete?.deletedCustomerAddressId?.let {
                        if (it.isNotEmpty()) return it
                    }
                }
                throw ShopifyErrorException(res.errors)
            } catch (e: Throwable) {
                // The catch covers every Throwable, coroutine cancellation included, and always
                // rethrows, so callers see the same exception as in the unmonitored branch.
                Logger.e(e, "metric error? ${e.toErrorCode()}")
                ref.a(e.toErrorCode())
                throw e
            } finally {
                // Runs exactly once per call whether the mutation returned, threw or was
                // cancelled, so c is never skipped after b.
                ref.c()
            }
        }
    }

    /**
     * Returns the access token for an email and password pair, or throws one of three exception
     * types that callers can tell apart.
     */
    suspend fun login(
        email: String,
        pwd: String,
    ): TokenInfo {
        // Login is never cached, so the strategy is fixed and the branch below depends only on
        // AppFeatureFlags.skipHttpMetric().
        val strategy = FetchStrategy.NETWORK_ONLY
        return if (AppFeatureFlags.skipHttpMetric() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val res =
                ShopifyApi.getInstance().login(
                    RequestData(
                        "\nmutation LoginShopify(\$email:String!,\$password:String!){\n    customerAccessTokenCreate(input: {email: \$email, password: \$password}) {\n      userErrors {\n        field\n        message\n      }\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                        LoginVariables(email, pwd),
                    ),
                )
            // Top-level GraphQL errors, or a missing data object, become ShopifyErrorException
            // before the payload is read.
            if (!res.errors.isNullOrEmpty() || res.data == null) {
                throw ShopifyErrorException(res.errors)
            } else {
                // The token is returned as soon as it is present, even if userErrors is not empty.
                res.data.customerAccessTokenCreate.customerAccessToken?.let {
                    return it
                } ?: run {
                    // Only the first user error is checked. For example, a list whose first
                    // message is exactly "Unidentified customer" becomes a localized
                    // wrong-credentials message. The same message in second place, or with
                    // different wording, gives the generic user-error exception.
                    if (res.data.customerAccessTokenCreate.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    // This is thrown even when userErrors is empty, so a null token never returns
                    // normally.
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreate.userErrors)
                }
            }
        } else {
            // 监控路由
            val ref = PerformanceMonitor.getInstance(CrashReporterRef.instance).newHttpMetric("https://shopify.app/account/login", "POST")
            try {
                ref.b()
                ref.a(HttpURLConnection.HTTP_OK)
                val res =
                    ShopifyApi.getInstance().login(
                        RequestData(
                            "\nmutation LoginShopify(\$email:String!,\$password:String!){\n    customerAccessTokenCreate(input: {email: \$email, password: \$password}) {\n      userErrors {\n        field\n        message\n      }\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                            LoginVariables(email, pwd),
                        ),
                    )
                // Same checks as the unmonitored branch, written as an early throw so the catch
                // below can record it.
                if (!res.errors.isNullOrEmpty() || res.data == null) {
                    throw ShopifyErrorException(res.errors)
                }
                res.data.customerAccessTokenCreate.customerAccessToken?.let {
                    return it
                } ?: run {
                    if (res.data.customerAccessTokenCreate.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreate.userErrors)
                }
            } catch (e: Throwable) {
                Logger.e(e, "metric error? ${e.toErrorCode()}")
                ref.a(e.toErrorCode())
                throw e
            } finally {
                ref.c()
            }
        }
    }

    /**
     * Same flow as login, but the credential is a single multipass token. The strategy comparisons
     * below compare constants, so the branch again depends only on the flag.
     */
    suspend fun loginByMutlipass(multiPassToken: String): TokenInfo =
        if (AppFeatureFlags.skipHttpMetric() || FetchStrategy.NETWORK_ONLY == FetchStrategy.CACHE_ONLY ||
            FetchStrategy.NETWORK_ONLY == FetchStrategy.CACHE_FIRST
        ) {
            val res =
                ShopifyApi.getInstance().loginByMultipass(
                    RequestData(
                        "\nmutation LoginShopify(\$token:String!){\n    customerAccessTokenCreateWithMultipass(multipassToken: \$token) {\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                        LoginMultipassVariables(multiPassToken),
                    ),
                )
            if (!res.errors.isNullOrEmpty() || res.data == null) {
                throw ShopifyErrorException(res.errors)
            } else {
                // A present token is returned at once. Otherwise the same first-user-error rule as
                // login decides between the localized credential message and
                // ShopifyUserErrorException.
                res.data.customerAccessTokenCreateWithMultipass.customerAccessToken?.let {
                    return it
                } ?: run {
                    if (res.data.customerAccessTokenCreateWithMultipass.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreateWithMultipass.userErrors)
                }
            }
        } else {
            // 监控路由
            val ref = PerformanceMonitor.getInstance(CrashReporterRef.instance).newHttpMetric("https://shopify.app/account/login", "POST")
            try {
                ref.b()
                ref.a(HttpURLConnection.HTTP_OK)
                val res =
                    ShopifyApi.getInstance().loginByMultipass(
                        RequestData(
                            "\nmutation LoginShopify(\$token:String!){\n    customerAccessTokenCreateWithMultipass(multipassToken: \$token) {\n      customerAccessToken {\n        accessToken\n        expiresAt\n      }\n    }\n  }\n",
                            LoginMultipassVariables(multiPassToken),
                        ),
                    )
                // Top-level errors or missing data are thrown here, so the catch passes them to
                // the metric before the caller sees them.
                if (!res.errors.isNullOrEmpty() || res.data == null) {
                    throw ShopifyErrorException(res.errors)
                }
                res.data.customerAccessTokenCreateWithMultipass.customerAccessToken?.let {
                    return it
                } ?: run {
                    if (res.data.customerAccessTokenCreateWithMultipass.userErrors
                            .firstOrNull()
                            ?.message == "Unidentified customer"
                    ) {
                        throw SimpleAppException(R.string.incorrect_email_or_pwd)
                    }
                    throw ShopifyUserErrorException(res.data.customerAccessTokenCreateWithMultipass.userErrors)
                }
            } catch (e: Throwable) {
                Logger.e(e, "metric error? ${e.toErrorCode()}")
                ref.a(e.toErrorCode())
                throw e
            } finally {
                // Closes the metric opened for this call on every exit path, matching the other
                // two methods.
                ref.c()
            }
        }
}
