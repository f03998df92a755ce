/*
 * Sends three Shopify GraphQL customer mutations through ShopifyApi and turns each response into a
 * plain result or an exception: setting the default address, editing an address, and activating an
 * account. Each method builds a RequestData from the query text and a variables object. It then
 * takes one of two identical paths: a direct call, or the same call wrapped in a Firebase
 * Performance HTTP metric that is started first and stopped in finally. Top-level GraphQL errors
 * become ShopifyErrorException, while per-field user errors are returned or thrown depending on
 * the method.
 */
package com.calvivel.app.repository.shopify

import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.vo.ActivateAccountVariables
import com.calvivel.app.repository.vo.AddressNode
import com.calvivel.app.repository.vo.CustomerActivate
import com.calvivel.app.repository.vo.CustomerResp
import com.calvivel.app.repository.vo.DefaultAddressUpdateBean
import com.calvivel.app.repository.vo.DefaultAddressVariables
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.UpdateAddressBean
import com.calvivel.app.repository.vo.UpdateAddressVariables
import com.calvivel.app.repository.vo.UserError
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import app.analytics2.toErrorCode
import logging.Logger
import java.net.HttpURLConnection

object ShopifyRetrofitRepository {

    /**
     * Returns the id of the customer whose default address changed, or an empty string when the
     * payload has no customer. mode is passed to ShopifyApi and also decides whether the metric is
     * recorded.
     */
    suspend fun setDefaultAddress(
        addressId: String, accessToken: String, mode: FetchStrategy
    ): String? {

        // The ${'$'} escapes put literal dollar signs into the raw string, so $id and $token stay
        // GraphQL variable references instead of Kotlin templates.
        val request = RequestData(
            query = """
        mutation MyMutation(${'$'}id:ID!,${'$'}token:String!) {
  customerDefaultAddressUpdate(addressId: ${'$'}id, customerAccessToken: ${'$'}token) {
    customerUserErrors {
      code
      field
      message
    }
    userErrors {
      field
      message
    }
    customer {
      id
    }
  }
}
        """, variables = DefaultAddressVariables(addressId, accessToken)
        )
        // Cached requests, or when HTTP metrics are off, skip the Firebase HTTP metric
        if (AppFeatureFlags.isHttpMetricDisabled() || mode == FetchStrategy.CACHE_ONLY || mode == FetchStrategy.CACHE_FIRST) {
            val resp = ShopifyApi.getInstance().updateDefaultAddress(request, mode)
            // Success needs errors to be null or empty and data to be present; a null resp fails
            // this test and throws with null errors.
            if (resp?.errors.isNullOrEmpty() && resp?.data != null) {
                val default = (resp.data as DefaultAddressUpdateBean).customerDefaultAddressUpdate
                // The user error lists in the payload are not read here, so the result depends
                // only on customer.id, falling back to "" when any level is null.
                return default?.customer?.id ?: ""
            } else {
                throw ShopifyErrorException(resp?.errors)
            }
        }

        // The metric is keyed by this fixed URL and method; the request itself is made by
        // ShopifyApi below.
        val p = Firebase.performance.newHttpMetric("https://shopify.app/account/set_default_address", "POST")
        try {
            p.start()
            // The code is set to 200 up front and only the catch block replaces it, so a normal
            // return leaves 200 recorded.
            p.setHttpResponseCode(HttpURLConnection.HTTP_OK)

            val resp = ShopifyApi.getInstance().updateDefaultAddress(request, mode)
            if (resp?.errors.isNullOrEmpty() && resp?.data != null) {
                val default = (resp.data as DefaultAddressUpdateBean).customerDefaultAddressUpdate
                return default?.customer?.id ?: ""
            } else {
                throw ShopifyErrorException(resp?.errors)
            }

        } catch (e: Throwable) {
            // Every Throwable is caught here, including the ShopifyErrorException thrown just
            // above. Its toErrorCode() value is logged and stored on the metric, and the exception
            // is rethrown unchanged, so callers see the same exception as on the unmetered path.
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            p.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            // stop() runs on both return and throw, so each started metric is finished once.
            p.stop()
        }
    }

    /**
     * Returns customerAddressUpdate.userErrors, or a new empty list when that is null or empty, so
     * callers treat isEmpty() as success; GraphQL errors or missing data throw instead.
     */
    suspend fun updateAddress(
        accessToken: String, addressId: String, node: AddressNode, mode: FetchStrategy
    ): List<UserError> {

        // The $address default of empty strings applies only when the variables omit address;
        // UpdateAddressVariables supplies the node.
        val request = RequestData(
            query = """
        mutation MyMutation(${'$'}address: MailingAddressInput = {address1: "", address2: "", city: "", company: "", country: "", firstName: "", lastName: "", phone: "", province: "", zip: ""},${'$'}token:String!,${'$'}id:ID!) {
  customerAddressUpdate(customerAccessToken: ${'$'}token, address: ${'$'}address, id: ${'$'}id) {
    userErrors {
      field
      message
    }
    customerAddress {
      address1
      address2
      city
      company
      country
      firstName
      lastName
      phone
      province
      zip
    }
  }
}

         """,
            variables = UpdateAddressVariables(accessToken, addressId, node)
        )

        if (AppFeatureFlags.isHttpMetricDisabled() || mode == FetchStrategy.CACHE_ONLY || mode == FetchStrategy.CACHE_FIRST) {
            val resp = ShopifyApi.getInstance().updateAddress(request, mode)
            if (resp?.errors.isNullOrEmpty() && resp?.data != null ) {
                val addr = (resp.data as UpdateAddressBean).customerAddressUpdate
                return if (addr?.userErrors.isNullOrEmpty()) {
                    ArrayList()
                } else {
                    // The !! holds because isNullOrEmpty returned false, which rules out a null
                    // addr.
                    addr!!.userErrors
                }
            } else {
                throw ShopifyErrorException(resp?.errors)
            }
        }

        val p = Firebase.performance.newHttpMetric("https://shopify.app/account/update_address", "POST")
        try {
            p.start()
            p.setHttpResponseCode(HttpURLConnection.HTTP_OK)

            val resp = ShopifyApi.getInstance().updateAddress(request, mode)
            if (resp?.errors.isNullOrEmpty() && resp?.data != null ) {
                val addr = (resp.data as UpdateAddressBean).customerAddressUpdate
                return if (addr?.userErrors.isNullOrEmpty()) {
                    ArrayList()
                } else {
                    addr!!.userErrors
                }
            } else {
                throw ShopifyErrorException(resp?.errors)
            }
        } catch (e: Throwable) {
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            p.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            p.stop()
        }
    }

    /**
     * Activates an account and returns the customerActivate payload with the customer and access
     * token; it always runs with NETWORK_ONLY.
     */
    suspend fun activateAccount(customerId: String, activationToken: String, password: String): CustomerResp? {

        val request = RequestData(
            query = """
mutation ActivateAccount(${'$'}customerId:ID!,${'$'}token:String!, ${'$'}password:String!){
    customerActivate(id: ${'$'}customerId, input: {activationToken: ${'$'}token,password: ${'$'}password}) {
    customerUserErrors {
      code
      field
      message
    }
    customerAccessToken {
      accessToken
      expiresAt
    }
    customer 
{
  acceptsMarketing
  createdAt
  displayName
  email
  firstName
  id
  lastName
  numberOfOrders
  phone
  tags
  updatedAt
  defaultAddress {
    countryCode
  }
  first:orders(first: 1,reverse:false) {
    nodes {
      processedAt
    }
  }
  last:orders(first: 1,reverse:true) {
    nodes {
      processedAt
    }
  }
}
  }
}    
    """,
            variables = ActivateAccountVariables(customerId, activationToken, password)
        )

        // With strategy fixed to NETWORK_ONLY, only the metrics flag chooses between the two
        // paths.
        val strategy = FetchStrategy.NETWORK_ONLY
        if (AppFeatureFlags.isHttpMetricDisabled() || strategy == FetchStrategy.CACHE_ONLY || strategy == FetchStrategy.CACHE_FIRST) {
            val resp = ShopifyApi.getInstance().activateAccount(request)
            val c = (resp.data as CustomerActivate?)?.customerActivate
            // customerUserErrors must be present and empty; a null list gives null == true, which
            // is false, so it counts as failure.
            if (resp?.errors.isNullOrEmpty() && c?.customerUserErrors?.isEmpty() == true) {
                return c
            } else {
                val uErrors = (resp?.data as CustomerActivate?)?.customerActivate?.customerUserErrors
                // User errors take precedence over resp.errors. If customerUserErrors is null and
                // there are no GraphQL errors, ShopifyErrorException is thrown with null or empty
                // errors.
                if (!uErrors.isNullOrEmpty()) {
                    throw ShopifyUserErrorException(uErrors)
                }
                throw ShopifyErrorException(resp?.errors)
            }
        }
        val p = Firebase.performance.newHttpMetric("https://shopify.app/account/activate", "POST")
        try {
            p.start()
            p.setHttpResponseCode(HttpURLConnection.HTTP_OK)

            val resp = ShopifyApi.getInstance().activateAccount(request)
            val c = (resp.data as CustomerActivate?)?.customerActivate
            if (resp?.errors.isNullOrEmpty() && c?.customerUserErrors?.isEmpty() == true) {
                return c
            } else {
                val uErrors = (resp?.data as CustomerActivate?)?.customerActivate?.customerUserErrors
                if (!uErrors.isNullOrEmpty()) {
                    throw ShopifyUserErrorException(uErrors)
                }
                throw ShopifyErrorException(resp?.errors)
            }

        } catch (e: Throwable) {
            // ShopifyUserErrorException also passes through here, so it is logged and its code
            // recorded before it reaches the caller.
            Logger.logError(e, "metric error? ${e.toErrorCode()}")
            p.setHttpResponseCode(e.toErrorCode())
            throw e
        } finally {
            p.stop()
        }
    }

}
