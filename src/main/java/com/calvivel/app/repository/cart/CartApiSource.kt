/*
 * Sends the storefront GraphQL calls for carts and checkouts. Each call builds its query text from
 * the shared field selections, wraps it with its variables in RequestData, and posts it through
 * the cart API for carts or the general API for checkouts. Every answer goes through failOn, which
 * returns the payload or throws. The two batch updates build a variable list and a field list side
 * by side, one mutation field per kind of change, and read the result from the last field, since
 * GraphQL runs a mutation's top-level fields in order.
 */
package com.calvivel.app.repository.cart

import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyApi
import com.calvivel.app.repository.shopify.ShopifyCartApi
import com.calvivel.app.repository.vo.CartCreateVar
import com.calvivel.app.repository.vo.CartLineItemVo
import com.calvivel.app.repository.vo.CartMutationResp
import com.calvivel.app.repository.vo.CartMutationRespVo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutCreateInput
import com.calvivel.app.repository.vo.CheckoutLineItemVo
import com.calvivel.app.repository.vo.CheckoutMutationResp
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.KeyValuePair
import com.calvivel.app.repository.vo.RequestBatchCartUpdate
import com.calvivel.app.repository.vo.RequestCartCreateInput
import com.calvivel.app.repository.vo.RequestCheckoutBatchModify
import com.calvivel.app.repository.vo.RequestCheckoutCreate
import com.calvivel.app.repository.vo.RequestData
import com.calvivel.app.repository.vo.RequestID
import com.calvivel.app.repository.vo.RequestIDS

/**
 * The storefront's cart (cart API) and checkout (checkout API): create and change them, and read
 * them back. Every call fails with ShopifyErrorException when the server answers with errors.
 */
object CartApiSource {

    /**
     * Amount and currency for every money field in the selections below.
     */
    private const val MONEY = "amount currencyCode"

    /**
     * Cart fields read by every cart query and by the last change of a batch. Lines are capped at
     * the first 250 and delivery groups at one.
     */
    private const val CART_FIELDS = """
id checkoutUrl createdAt updatedAt note totalQuantity
cost { totalAmount { $MONEY } subtotalAmount { $MONEY } totalTaxAmount { $MONEY } checkoutChargeAmount { $MONEY } totalAmountEstimated totalTaxAmountEstimated }
lines(first: 250) { nodes { id quantity attributes { key value }
  merchandise { ... on ProductVariant { id title sku availableForSale quantityAvailable
    priceV2: price { $MONEY } compareAtPriceV2: compareAtPrice { $MONEY } image { id url width height }
    selectedOptions { name value } product { id handle title tags productType vendor } } } } }
discountCodes { code applicable }
appliedGiftCards { id lastCharacters amountUsed { $MONEY } }
deliveryGroups(first: 1) { nodes { selectedDeliveryOption { estimatedCost { $MONEY } } } }
buyerIdentity { email }
"""

    /**
     * Per-mutation user errors. failOn does not look at these, so they reach the caller inside the
     * payload.
     */
    private const val USER_ERRORS = "userErrors { code field message }"

    /**
     * Checkout fields read by every checkout query and mutation here. Line items are capped at the
     * first 250.
     */
    private const val CHECKOUT_FIELDS = """
id webUrl email currencyCode createdAt completedAt ready requiresShipping taxExempt taxesIncluded
paymentDueV2 { $MONEY } subtotalPriceV2 { $MONEY } totalPriceV2 { $MONEY } totalTaxV2 { $MONEY }
order { id name processedAt }
lineItems(first: 250) { nodes { quantity title customAttributes { key value }
  variant { id title sku availableForSale priceV2 { $MONEY } compareAtPriceV2 { $MONEY } image { id url width height }
    selectedOptions { name value } product { id handle title tags productType } } } }
"""

    /**
     * Throws when the top-level errors list has entries or the payload is null. A null payload
     * with no errors still throws, carrying a null list.
     */
    private fun <T> failOn(errors: List<com.calvivel.app.repository.vo.Error>?, data: T?): T {
        if (!errors.isNullOrEmpty() || data == null) throw ShopifyErrorException(errors)
        return data
    }

    suspend fun createCart(
        dataList: List<CartLineItemVo>,
        coupons: List<String>,
        giftCards: List<String>,
        productNotes: List<KeyValuePair>
    ): CartMutationRespVo {
        // The ${'$'} escapes put a literal dollar sign before the GraphQL variable names inside
        // the raw string.
        val query = """
mutation cartCreate(${'$'}input: CartInput!) {
  cartCreate(input: ${'$'}input) { cart { $CART_FIELDS } $USER_ERRORS }
}"""
        // With no customer token the cart is created without a buyer. Otherwise the token is
        // mapped through CartApiSourceCreateCartResponseClosure2x1.
        val buyer = AccountMgr.getCustomerAccountStore().token.nullIfEmpty()?.let(CartApiSourceCreateCartResponseClosure2x1)
        val input = RequestCartCreateInput(dataList, coupons, giftCards, productNotes, buyer)
        val response = ShopifyCartApi.cartApi.createCart(RequestData(query, CartCreateVar(input)))
        // A missing cartCreate payload counts as failure even when no errors came back.
        return failOn(response.errors, response.data?.cartCreate)
    }

    /**
     * Changes cart [cartId] in one request: lines added, removed and updated, and, when given,
     * discount codes, gift cards and (with [resetKey]) the buyer.
     */
    suspend fun batchModifyCart(
        cartId: String,
        resetKey: Boolean,
        discountCodes: List<String>?,
        insertedLines: List<CartLineItemVo>,
        deletedLines: List<String>,
        updatedLines: List<CartLineItemVo>,
        giftCards: List<String>?
    ): CartMutationResp {
        // The id variable is always declared. The others are added only alongside the field that
        // uses them, so the declarations match the fields.
        val vars = arrayListOf("${'$'}id: ID!")
        val fields = ArrayList<String>()
        // When resetKey is set, the buyer identity change comes first, before any line changes.
        if (resetKey) {
            vars += "${'$'}accessToken: String"
            vars += "${'$'}email: String"
            fields += "cartBuyerIdentityUpdate(cartId: ${'$'}id, buyerIdentity: {customerAccessToken: ${'$'}accessToken, email: ${'$'}email}) { cart { id } $USER_ERRORS }"
        }
        if (insertedLines.isNotEmpty()) {
            vars += "${'$'}insert: [CartLineInput!]!"
            fields += "cartLinesAdd(cartId: ${'$'}id, lines: ${'$'}insert) { cart { id } $USER_ERRORS }"
        }
        if (deletedLines.isNotEmpty()) {
            vars += "${'$'}removed: [ID!]!"
            fields += "cartLinesRemove(cartId: ${'$'}id, lineIds: ${'$'}removed) { cart { id } $USER_ERRORS }"
        }
        if (updatedLines.isNotEmpty()) {
            vars += "${'$'}update: [CartLineUpdateInput!]!"
            fields += "cartLinesUpdate(cartId: ${'$'}id, lines: ${'$'}update) { cart { id } $USER_ERRORS }"
        }
        // Null skips the discount update, while an empty list still sends it with no codes. Gift
        // cards below follow the same rule.
        if (discountCodes != null) {
            vars += "${'$'}discountCodes: [String!]!"
            fields += "cartDiscountCodesUpdate(cartId: ${'$'}id, discountCodes: ${'$'}discountCodes) { cart { id } $USER_ERRORS }"
        }
        if (giftCards != null) {
            vars += "${'$'}giftCardCodes: [String!]!"
            fields += "cartGiftCardCodesUpdate(cartId: ${'$'}id, giftCardCodes: ${'$'}giftCardCodes) { cart { id } $USER_ERRORS }"
        }
        // The last change returns the whole cart, as it stands after all of them: the changes go in the order
        // that CartLocalRepository.applyCartChanges reads their answers.
        if (fields.isEmpty()) return CartMutationResp()
        // Only the last entry's short cart selection is swapped for the full one; each entry holds
        // that text once.
        fields[fields.lastIndex] = fields.last().replace("cart { id }", "cart { $CART_FIELDS }")
        // For example, one inserted line and an empty discount list give the variables "$id: ID!,
        // $insert: [CartLineInput!]!, $discountCodes: [String!]!" and two fields, with the full
        // cart fields only on cartDiscountCodesUpdate.
        val query = "mutation cartBatchUpdate(${vars.joinToString()}) {\n${fields.joinToString("\n")}\n}"
        // Token and email are passed whether or not resetKey declared them. Null discount and gift
        // card lists go in as empty lists.
        val request = RequestBatchCartUpdate(
            cartId, discountCodes.orEmpty(), giftCards.orEmpty(), insertedLines, deletedLines, updatedLines,
            AccountMgr.getCustomerAccountStore().token.nullIfEmpty(), AccountMgr.getEmail()
        )
        val response = ShopifyCartApi.cartApi.updateCarts(RequestData(query, request))
        // Returns the whole data object rather than a single field's payload.
        return failOn(response.errors, response.data)
    }

    suspend fun queryCarts(ids: List<String>): List<CartVo> {
        // No ids means no request is sent.
        if (ids.isEmpty()) return emptyList()
        // Looks the ids up through the nodes query; only nodes that are carts get the cart fields.
        val query = "query carts(${'$'}ids: [ID!]!) { nodes(ids: ${'$'}ids) { ... on Cart { $CART_FIELDS } } }"
        val response = ShopifyCartApi.cartApi.queryCarts(RequestData(query, RequestIDS(ids)))
        return failOn(response.errors, response.data).nodes
    }

    suspend fun queryCheckouts(ids: List<String>): List<CheckoutVo> {
        if (ids.isEmpty()) return emptyList()
        val query = "query checkouts(${'$'}ids: [ID!]!) { nodes(ids: ${'$'}ids) { ... on Checkout { $CHECKOUT_FIELDS } } }"
        val response = ShopifyApi.getApi().queryCheckouts(RequestData(query, RequestIDS(ids)))
        return failOn(response.errors, response.data).nodes
    }

    suspend fun queryCheckoutInfo(id: String): CheckoutVo? {
        val query = "query checkout(${'$'}id: ID!) { node(id: ${'$'}id) { ... on Checkout { $CHECKOUT_FIELDS } } }"
        val response = ShopifyApi.getApi().queryCheckout(RequestData(query, RequestID(id)))
        // A null node is returned as null; only a null data object throws.
        return failOn(response.errors, response.data).node
    }

    suspend fun createCheckout(
        email: String?,
        attributes: List<KeyValuePair>,
        vararg items: CheckoutLineItemVo
    ): CheckoutMutationResp {
        val query = """
mutation checkoutCreate(${'$'}input: CheckoutCreateInput!) {
  checkoutCreate(input: ${'$'}input) { checkout { $CHECKOUT_FIELDS } $USER_ERRORS }
}"""
        // The vararg items become the line item list.
        val input = CheckoutCreateInput(items.toList(), email, attributes)
        val response = ShopifyApi.getApi().createCheckout(RequestData(query, RequestCheckoutCreate(input)))
        return failOn(response.errors, response.data?.checkoutCreate)
    }

    /** Puts the customer, the first coupon and the gift cards on checkout [id]. */
    suspend fun checkoutUpdate(id: String, coupons: List<String>, giftCards: List<String>): CheckoutMutationResp {
        // Only the first coupon is applied; the rest of the list is not sent.
        val token = AccountMgr.getCustomerAccountStore().token.nullIfEmpty()
        val coupon = coupons.firstOrNull()
        val vars = arrayListOf("${'$'}checkoutId: ID!")
        val fields = ArrayList<String>()
        // Each change asks for the full checkout, so whichever runs last returns the final state.
        if (token != null) {
            vars += "${'$'}customerAccessToken: String!"
            fields += "checkoutCustomerAssociateV2(checkoutId: ${'$'}checkoutId, customerAccessToken: ${'$'}customerAccessToken) { checkout { $CHECKOUT_FIELDS } $USER_ERRORS }"
        }
        if (coupon != null) {
            vars += "${'$'}discountCode: String!"
            fields += "checkoutDiscountCodeApplyV2(checkoutId: ${'$'}checkoutId, discountCode: ${'$'}discountCode) { checkout { $CHECKOUT_FIELDS } $USER_ERRORS }"
        }
        if (giftCards.isNotEmpty()) {
            vars += "${'$'}giftCardCodes: [String!]!"
            fields += "checkoutGiftCardsAppend(checkoutId: ${'$'}checkoutId, giftCardCodes: ${'$'}giftCardCodes) { checkout { $CHECKOUT_FIELDS } $USER_ERRORS }"
        }
        // With nothing to change, no mutation is sent. The checkout is read back instead, with an
        // empty user-error list.
        if (fields.isEmpty()) {
            return CheckoutMutationResp(emptyList(), queryCheckoutInfo(id))
        }
        val query = "mutation checkoutUpdate(${vars.joinToString()}) {\n${fields.joinToString("\n")}\n}"
        val response = ShopifyApi.getApi().batchModifyCheckout(
            RequestData(query, RequestCheckoutBatchModify(id, token, coupon, giftCards))
        )
        // The answer is picked in the order gift cards, then discount, then customer, which is the
        // reverse of the field order, so the result comes from the last field that ran. For
        // example, a token with no coupon and gift card G1 sends two fields, and the answer comes
        // from checkoutGiftCardsAppend. If no payload came back, it throws with the top-level
        // errors.
        val data = failOn(response.errors, response.data)
        // The last change holds the checkout as it stands after all of them.
        return data.checkoutGiftCardsAppend ?: data.checkoutDiscountCodeApplyV2 ?: data.checkoutCustomerAssociateV2
            ?: throw ShopifyErrorException(response.errors)
    }
}
