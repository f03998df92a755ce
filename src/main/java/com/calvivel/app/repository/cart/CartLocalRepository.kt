/*
 * Keeps the local cart, stored through CartDbSource, in step with the Shopify cart and checkout
 * APIs and with the backend cart sync. Local rows become line items carrying attribute pairs. An
 * existing remote cart is diffed against them and changed in one batch call, with retries that
 * rebuild the cart when the server's state does not match. Creating a checkout marks the local
 * rows as checked out under the returned id and stores an id pair in MMKV. checkCheckoutItems
 * later resolves those ids against remote checkouts, carts and customer orders, then commits or
 * rolls back. Database queries are scoped by userId, and one shared instance is exposed through
 * the companion's lazy delegate.
 */
package com.calvivel.app.repository.cart

import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.extractOrderId
import com.calvivel.app.common.util.extractProductVariantId
import com.calvivel.app.common.util.extractWhere
import com.calvivel.app.common.util.nullIfEmptyList
import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.riseai.GiftInfoResp
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.CalvivelDeviceInfo
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartItem
import com.calvivel.app.repository.vo.CartLineItemVo
import com.calvivel.app.repository.vo.CartMutationRespVo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutLineItemVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.KeyValuePair
import com.calvivel.app.repository.vo.OrderInfo
import com.calvivel.app.repository.vo.ProductVariantBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import androidx.collection.ArrayMap
import app.analytics2.toErrorMessage
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Wraps the database source and adds the network round trips. The only mutable state of its own is
 * the user scope in userId.
 */
class CartLocalRepository(private val dbSource: CartDbSource) {

    /**
     * Email of the signed-in account, or empty when signed out. The dbSource queries that take a
     * user are passed this value, so it must be refreshed through updateUserId after the account
     * changes.
     */
    private var userId: String = ""

    /**
     * Captures the account at construction time; later logins are not seen until updateUserId
     * runs.
     */
    init {
        userId = AccountMgr.emailOrEmpty
    }


    /**
     * Runs only when the mutation returned user errors. Variants whose id appears in an error
     * message that also contains "does not exist" are copied with actived = false. Lines the
     * server returned with a quantity different from the one requested get the server's
     * quantityAvailable and availableForSale copied in. For example, if 3 were requested and the
     * server line holds 2, the local variant takes the server's stock figures. All copies are
     * written in one updateProductVariants call.
     */
    private suspend fun updateVariantQuantities(
        result: CartMutationRespVo,
        productList: List<CartInfo>
    ) {
        if (result.userErrors.isNotEmpty()) {
            val copyUpList = mutableListOf<ProductVariantBean>()
            // Matching is a plain substring test on the error message, so it depends on the server
            // putting the variant's global id into the text.
            val invalidVariantInfos = productList.filter { productInfo ->
                result.userErrors.any { userError ->
                    userError.message.contains(productInfo.variant.variantId) &&
                            userError.message.contains("does not exist")
                }
            }
            copyUpList += invalidVariantInfos.map { it.variant.copy(actived = false) }
            copyUpList += productList.mapNotNull { productInfo ->
                val matched = result.cart?.lines?.nodes?.find {
                    it.merchandise.id == productInfo.variant.variantId
                            && it.quantity != productInfo.cart.quantity
                }
                matched?.let {
                    productInfo.variant.copy(
                        quantityAvailable = it.merchandise.quantityAvailable,
                        availableForSale = it.merchandise.availableForSale
                    )
                }
            }
            // Skips the database write when no variant needed a change.
            if (copyUpList.isNotEmpty()) {
                Logger.tree.i("createOrUpdateCart:After  updateQuantityList:${copyUpList}")
                dbSource.updateProductVariants(*copyUpList.toTypedArray())
            }
        }
    }

    /**
     * Drops rows whose joined variant has an empty productId, so rows without a resolved product
     * are not offered as selected.
     */
    suspend fun getSelectedItems(): List<CartInfo> {
        return dbSource.getSelectedList(userId).filter {
            it.variant.productId.isNotEmpty()
        }
    }

    suspend fun clearCarts() = dbSource.cartInfos(userId)

    suspend fun removeCartInfo(cartInfo: CartInfo) {
        dbSource.addCart(cartInfo)
    }

    /**
     * Returns true at once when no rows are pending checkout. It returns false when the checkout
     * query or the order lookup throws. A failed cart query is tolerated as an empty map.
     * Otherwise the result is true only when every pending id passed the gate below and was
     * resolved. Ids are split by whether their global id text contains "Checkout" or "Cart", and
     * each kind goes to its own query.
     */
    suspend fun checkCheckoutItems(alwaysCheck: Boolean): Boolean {
        val orderingCheckoutIds = dbSource.getOrderingCheckoutIds(userId)
        if (orderingCheckoutIds.isEmpty()) return true
        Logger.tree.i("checkCheckoutItems: $alwaysCheck $orderingCheckoutIds")

        val checkoutIds = orderingCheckoutIds.filter { it.contains("Checkout") }
        val cartIds = orderingCheckoutIds.filter { it.contains("Cart") }

        // The return inside getOrElse leaves checkCheckoutItems itself, not just the lambda.
        val checkoutLists = runCatching {
            CartApiSource.queryCheckouts(checkoutIds).filter { item -> item.id.isNotEmpty() }.associateBy { it.id }
        }.getOrElse { return false }
        val cartLists = runCatching {
            CartApiSource.queryCarts(cartIds).filter { item -> item.id.isNotEmpty() }.associateBy { it.id }
        }.getOrDefault(emptyMap())
        val latestOrderInfos = runCatching {
            findLatestOrderInfoByCheckoutId(orderingCheckoutIds)
        }.getOrElse { return false }

        var matchCount = 0
        // latestOrderInfos is built from orderingCheckoutIds in the same order, so index lines up
        // with checkoutId. It is empty when there is no customer token, which getOrNull turns into
        // null.
        orderingCheckoutIds.forEachIndexed { index, checkoutId ->

            var checkoutInfo: CheckoutVo? = checkoutLists[checkoutId]
            // Cart ids never appear in checkoutLists, so they rely on this fallback: a CheckoutVo
            // synthesized from a customer order whose attributes point back to this id.
            if (checkoutInfo == null) {
                checkoutInfo = latestOrderInfos.getOrNull(index)?.nonEmptyCheckout()
            }

            val cartVo: CartVo? = cartLists[checkoutId]
            // A checkout with no info at all, or one that already has an order, passes the gate
            // immediately. For example, one with no order created 5 hours ago is skipped unless
            // alwaysCheck is set, and the method then returns false because matchCount falls
            // short.
            val createdAt = checkoutInfo?.createdAt
            // A checkout without an order is only checked once it is older than a day
            if (alwaysCheck
                || checkoutInfo == null
                || checkoutInfo.order != null
                || (createdAt != null && System.currentTimeMillis() - createdAt.time > TimeUnit.HOURS.toMillis(1 * 24))
            ) ++matchCount else {
                Logger.tree.i("checkCheckoutItems skip:$checkoutId ")
                return@forEachIndexed
            }

            // With an order id the rows are committed; without one they are rolled back.
            // checkoutResult returns true on the rollback path, so reporting also runs there, with
            // a null order id.
            val toCheckoutFinish =
                checkoutResult(checkoutId, checkoutInfo?.order?.id, checkoutInfo?.order?.processedAt?.time)
            if (toCheckoutFinish) {
                val orderId = checkoutInfo?.order?.id?.extractOrderId()
                ECommerceReporterFacade.reportCheckout(orderId, checkoutInfo, cartVo, null)
            }
            Logger.tree.i("checkCheckoutItems finish:$checkoutId ${checkoutInfo?.order?.name}")
        }

        return matchCount == orderingCheckoutIds.size
    }

    /**
     * Treats a CheckoutVo whose id is null or empty as absent.
     */
    fun CheckoutVo.nonEmptyCheckout(): CheckoutVo? = if (id.isNullOrEmpty()) null else this


    /**
     * Passes cartVo = null, so applyCartChanges creates a fresh cart rather than editing one. Two
     * cart-level attributes are attached: device info as JSON, and a random UUID. Orders later
     * carry that UUID back under "_calvivel_android_checkout_id". The call throws when no cart
     * comes back or its totalQuantity is zero or less. Only after that are the rows marked checked
     * out and the pair saved.
     */
    suspend fun checkoutByCarts(
        cartInfos: List<CartInfo>, coupons: List<String>, giftCards: List<String>
    ): CartVo {
        val uuid = UUID.randomUUID().toString()
        val line = arrayListOf(
            KeyValuePair("_calvivel_device_info", GsonUtils.toJson(CalvivelDeviceInfo())!!),
            KeyValuePair("_calvivel_android_checkout_id", uuid)
        )
        val actionResp =
            createOrUpdateCartFromInfos(coupons, null, cartInfos, giftCards, line)
        val cartVo = actionResp.cart
        if (cartVo == null || cartVo.totalQuantity <= 0) {
            throw ShopifyUserErrorException(actionResp.userErrors)
        }
        dbSource.checkoutCarts(cartInfos, cartVo.id)
        Logger.tree.i("checkoutCart By Cart:${cartVo}")
        // Stores the cart id to UUID pair that findLatestOrderInfoByCheckoutId reads to match
        // customer orders back to this cart.
        MmkvDef.putCheckoutIdPair(cartVo.id, uuid)
        return cartVo
    }

    /**
     * Uses the checkout API instead of a cart. It first creates the checkout with the account
     * email, the same device and UUID attributes, and one line per row. It then applies coupons
     * and gift cards in a second call. The id from the second response is the one stored in MMKV
     * and on the local rows. It throws when the created checkout is missing or has no line items.
     */
    suspend fun checkoutCarts(
        cartInfos: List<CartInfo>,
        coupons: List<String>,
        giftCards: List<String>
    ): CheckoutVo {
        val checkoutItems = cartInfos.map {
            CheckoutLineItemVo(
                quantity = it.cart.quantity,
                variantId = it.cart.productVarId,
                customAttributes = it.buildLineAttributes()
            )
        }

        val uuid = UUID.randomUUID().toString()
        val attributes = arrayListOf(
            KeyValuePair("_calvivel_device_info", GsonUtils.toJson(CalvivelDeviceInfo())!!),
            KeyValuePair("_calvivel_android_checkout_id", uuid)
        )
        val checkoutResp =
            CartApiSource.createCheckout(
                AccountMgr.email, attributes, *checkoutItems.toTypedArray()
            )
        val checkoutVo = checkoutResp.checkout
        if (checkoutVo == null || checkoutVo.lineItems.nodes.isEmpty()) {
            checkoutResp.userErrors.forEach {
                Logger.tree.e("createCheckout $it")
            }
            throw ShopifyUserErrorException(checkoutResp.userErrors)
        }
        Logger.tree.i("createCheckout checkoutId ${checkoutVo.id} $checkoutItems ")
        checkoutResp.userErrors.forEach {
            Logger.tree.i("createCheckout $it")
        }

        val updateResp =
            CartApiSource.checkoutUpdate(checkoutVo.id, coupons, giftCards)
        val realCheckoutVO = updateResp.checkout!!
        Logger.tree.i("createCheckout updateCheckout ${realCheckoutVO.id} $checkoutItems ")
        MmkvDef.putCheckoutIdPair(realCheckoutVO.id, uuid)
        dbSource.checkoutCarts(cartInfos, realCheckoutVO.id)
        return realCheckoutVO
    }

    /**
     * Both branches drop the MMKV pair first. With an order id, the rows are committed with the
     * order's processedAt time, or the current time when that is null, and the result is whatever
     * checkoutSuccess returns. Without an order id, the rows are rolled back and true is returned.
     */
    suspend fun checkoutResult(checkoutId: String, orderId: String?, orderTime: Long?): Boolean {
        return if (orderId != null) {
            MmkvDef.removeCheckoutIdPair(checkoutId)
            val time = orderTime ?: System.currentTimeMillis()
            dbSource.checkoutSuccess(checkoutId, time)
        } else {
            MmkvDef.removeCheckoutIdPair(checkoutId)
            dbSource.rollbackCheckout(checkoutId)
            true
        }
    }

    /**
     * A null productList is treated as empty. Against an existing cart, that means every current
     * line ends up in the delete set. forceReset starts as false, so applyCartChanges may still
     * take its one retry against the returned cart. Variant stock is then updated from any user
     * errors.
     */
    suspend fun createOrUpdateCartFromInfos(
        coupons: List<String>, cartVo: CartVo?,
        productList: List<CartInfo>?,
        giftCards: List<String>,
        resetAtt: List<KeyValuePair> = emptyList()
    ): CartMutationRespVo {
        val cartInfos = productList ?: mutableListOf()
        val dataLines = cartInfos.map {
            CartLineItemVo(
                quantity = it.cart.quantity,
                merchandiseId = it.variant.variantId,
                attributes = it.buildLineAttributes()
            )
        }.toMutableList()
        val result =
            applyCartChanges(coupons, cartVo, dataLines, false, giftCards, resetAtt)
        updateVariantQuantities(result, cartInfos)
        return result
    }


    /**
     * With no cartVo, a new cart is created from dataList. Otherwise the current lines are diffed
     * into insert, delete and update sets, and coupons, gift cards and buyer email are compared.
     * Nothing is sent when nothing differs. A mismatch after the batch call retries in two stages:
     * first against the returned cart with forceReset = true, then by creating a new cart. The
     * recursive calls here do not pass resetAtt, so retries use the empty default.
     */
    suspend fun applyCartChanges(
        coupons: List<String>, cartVo: CartVo?,
        dataList: List<CartLineItemVo>,
        forceReset: Boolean = false,
        giftCards: List<String>,
        resetAtt: List<KeyValuePair> = emptyList()
    ): CartMutationRespVo {
        // recentList is a separate mutable copy for the diff helpers; the final size check and the
        // retries use dataList itself.
        val recentList = ArrayList(dataList)
        if (cartVo == null) {
            val result =
                CartApiSource.createCart(
                    dataList = recentList,
                    coupons = coupons,
                    giftCards = giftCards,
                    productNotes = resetAtt
                )
            // An invalid-token error on creation signs the account out and throws only those
            // errors.
            val tokenInvalidErrors = result.userErrors.filter { ErrorMapper.isTokenInvalid(it) }
            if (tokenInvalidErrors.isNotEmpty()) {
                AccountMgr.logout2()
                Logger.tree.i("createOrUpdateCart Token Invalid??: ${result.userErrors}")
                throw ShopifyUserErrorException(tokenInvalidErrors)
            }
            Logger.tree.i("createOrUpdateCart:createCart $recentList coupons:$coupons giftCards:$giftCards")
            return result
        } else {
            // Rebuilds the server lines as CartLineItemVo with their line ids, which the remove
            // and update mutations need.
            val curLineItems = cartVo.lines.nodes.map {
                CartLineItemVo(
                    id = it.id,
                    quantity = it.quantity,
                    merchandiseId = it.merchandise.id
                )
            }.toMutableList()
            // all skus to be inserted.
            val insertedLines = recentList.extractWhere(CartLocalRepositoryCreateOrUpdateCartRespInsertedClosure(curLineItems))

            // current lines that are missing from the new data
            val deletedItems = curLineItems.extractWhere(CartLocalRepositoryCreateOrUpdateCartRespDeletedClosure(recentList))
            //which variants should be delete
            val deletedLines = deletedItems.mapNotNull { curLineItem -> curLineItem.id }.toMutableList()
            //should skip cause quantity and attributes matched.
            val ignoredItems = mutableListOf<CartLineItemVo>().also { ignoredItems ->
                recentList.forEach { newItem ->
                    val oldItems = curLineItems.filter(CartLocalRepositoryCreateOrUpdateCartRespCurLineItemsClosure1x1(newItem))
                    // Sums all current lines matched to newItem. For example, two existing lines
                    // of 1 against a new item of 2 count as unchanged when the first line's
                    // attributes match.
                    val oldQuantity = oldItems.sumOf { it.quantity }
                    if (oldQuantity == newItem.quantity && oldItems.firstOrNull()?.attributes == newItem.attributes) {
                        ignoredItems += oldItems
                    }
                }
            }
            // need update quantity
            val updatedLines = curLineItems.mapNotNull { curItem ->
                val dataItems = recentList.filter(CartLocalRepositoryCreateOrUpdateCartRespUpdatedCurLineItemsClosure1x1(curItem))
                val firstItem = dataItems.firstOrNull()
                if (firstItem == null) {
                    deletedLines += curItem.id ?: ""
                    null
                } else {
                    val newQuantity = dataItems.sumOf { it.quantity }
                    if (newQuantity != curItem.quantity || firstItem.attributes != curItem.attributes) {
                        curItem.copy(quantity = firstItem.quantity, attributes = firstItem.attributes)
                    } else {
                        ignoredItems += dataItems
                        null
                    }
                }
            }
            // Compared as ordered lists, so the same codes in another order count as a change and
            // are resent.
            val oldCoupons = cartVo.discountCodes.map { it.code }
            val shouldChangeCoupons = oldCoupons != coupons

            val oldGiftCards = cartVo.appliedGiftCards
            // A reset is needed when the counts differ, or when any applied card's lastCharacters
            // does not equal, ignoring case, some whole entry of giftCards. For example, applied
            // "abcd" with giftCards ["ABCD"] needs no reset, while ["XYZ1ABCD"] does.
            val shouldResetGiftCards = oldGiftCards.size != giftCards.size
                    || oldGiftCards.map { it.lastCharacters }.any { lastCharacters ->
                giftCards.find { it.equals(lastCharacters, true) } == null
            }

            Logger.tree.i("createOrUpdateCart:batchModifyCart $recentList $coupons")
            Logger.tree.i("createOrUpdateCart:Before Insert: $insertedLines")
            Logger.tree.i("createOrUpdateCart:Before deleted: $deletedLines")
            Logger.tree.i("createOrUpdateCart:Before ignored: $ignoredItems")
            Logger.tree.i("createOrUpdateCart:Before updated: $updatedLines")
            Logger.tree.i("createOrUpdateCart:Before Coupons: $shouldChangeCoupons $coupons")
            Logger.tree.i("createOrUpdateCart:Before Giftcards: $shouldResetGiftCards" +
                    " ${oldGiftCards.map { it.lastCharacters }} ${giftCards}")

            // A buyer email that differs from the account email asks the batch call to reset the
            // buyer identity.
            val shouldResetUserKey = cartVo.buyerIdentity?.email != AccountMgr.email
            // With nothing to change, the existing cart is returned with no errors and no network
            // call.
            if (updatedLines.isEmpty()
                && insertedLines.isEmpty()
                && deletedLines.isEmpty()
                && !shouldChangeCoupons
                && !shouldResetUserKey
                && !shouldResetGiftCards
            ) {
                Logger.tree.i("createOrUpdateCart:Skip nothing changed: $shouldChangeCoupons $coupons")
                return CartMutationRespVo(userErrors = emptyList(), cart = cartVo)
            }


            // A null discountCodes or giftCards leaves that part of the cart untouched on the
            // server.
            val response = CartApiSource.batchModifyCart(
                cartId = cartVo.id,
                resetKey = shouldResetUserKey,
                discountCodes = if (shouldChangeCoupons) coupons else null,
                insertedLines = insertedLines,
                deletedLines = deletedLines,
                updatedLines = updatedLines,
                giftCards = if (shouldResetGiftCards) giftCards else null
            )


            // Only buyer-identity errors are inspected here. An invalid cart id recreates the cart
            // from scratch; an invalid token signs out and throws.
            response.cartBuyerIdentityUpdate?.userErrors?.forEach {
                if (ErrorMapper.isInvalidCardId(it)) {
                    Logger.tree.w("createOrUpdateCart:Invalid CardId Retry Again!! : $it")
                    return applyCartChanges(
                        coupons = coupons, cartVo = null, dataList = recentList, forceReset = true, giftCards = giftCards
                    )
                } else if (ErrorMapper.isTokenInvalid(it)) {
                    AccountMgr.logout2()
                    Logger.tree.i("createOrUpdateCart Token Invalid??: $it")
                    throw ShopifyUserErrorException(listOf(it))
                }
            }

            // Takes the last non-null cart in this order as the final state, so the gift card
            // result wins over the discount result, and so on down the list.
            val realCartVo = listOf(
                response.cartBuyerIdentityUpdate?.cart,
                response.cartLinesAdd?.cart,
                response.cartLinesRemove?.cart,
                response.cartLinesUpdate?.cart,
                response.cartDiscountCodesUpdate?.cart,
                response.cartGiftCardCodesUpdate?.cart
            ).filterNotNull().lastOrNull()
            // Only errors from the line-update and line-add results are returned; errors from the
            // other results are not collected.
            val errors = (response.cartLinesUpdate?.userErrors
                .orEmpty() + response.cartLinesAdd?.userErrors.orEmpty())
            if (realCartVo == null || errors.isNotEmpty()) {
                Logger.tree.i("createOrUpdateCart:Success?, userErrors:$errors")
            } else {
                // Compares requested lines with distinct server variants. For example, 3 data
                // lines against 2 distinct merchandise ids is a mismatch. quantityError flags
                // inserted lines the server holds with more than was requested, such as asking for
                // 1 and finding 3 after a merge with an existing line.
                val serverVarSize = realCartVo.lines.nodes.map { it.merchandise.id }.toSet().size
                val quantityError = insertedLines.filter {
                    realCartVo.lines.nodes.any { cartNode ->
                        cartNode.merchandise.id == it.merchandiseId && cartNode.quantity > it.quantity
                    }
                }
                if (dataList.size != serverVarSize || quantityError.isNotEmpty()) {
                    Logger.tree.i(
                        "createOrUpdateCart:Invalid Data Status, Except:${dataList.size}" +
                                " But:${realCartVo.lines.nodes.size} Retry $forceReset!"
                    )
                    // The second mismatch, with forceReset already true, abandons the cart and
                    // creates a new one; the first retries against realCartVo.
                    return if (forceReset) {
                        applyCartChanges(
                            coupons = coupons, cartVo = null,
                            dataList = dataList, forceReset = true, giftCards = giftCards
                        )
                    } else {
                        applyCartChanges(
                            coupons = coupons, cartVo = realCartVo,
                            dataList = dataList, forceReset = true, giftCards = giftCards
                        )
                    }
                }

            }
            return CartMutationRespVo(errors, realCartVo)
        }
    }

    /**
     * The final-sale and no-return flags are always sent. Their description texts are added only
     * when the flag applies and the global config text is non-empty. The arrive date is added when
     * non-empty, and gift attributes when the row has gift info.
     */
    fun CartInfo.buildLineAttributes(): MutableList<KeyValuePair> {
        val line = arrayListOf(
            KeyValuePair("_product_is_final_sale", variant.isFinalSale.toString()),
            KeyValuePair("_product_not_allow_return", "${!variant.canReturn}"),
        )
        val finalSaleConfig = GlobalConfigMgr.getFinalSaleConfig()
        val finalSaleText = finalSaleConfig?.final_sale_text ?: ""
        if (variant.isFinalSale && finalSaleText.isNotEmpty()) {
            line.add(KeyValuePair("_product_is_final_sale_desc", finalSaleText))
        }
        val returnPolicyConfig = GlobalConfigMgr.getReturnPolicyConfig()
        val invalidReturnText = returnPolicyConfig?.non_return_text ?: ""
        if (!variant.canReturn && invalidReturnText.isNotEmpty()) {
            line.add(KeyValuePair("_product_not_allow_return_desc", invalidReturnText))
        }
        val arriveDate = variant.arriveDateString()
        if (arriveDate.isNotEmpty()) {
            line.add(KeyValuePair("_product_arrive_date", arriveDate))
        }
        cart.giftInfo?.let { giftInfoResp ->
            line.addAll(giftInfoResp.buildGiftAttributes())
        }
        return line
    }


    /**
     * Yields nothing when gift_id is null. Otherwise missing name, email or message become empty
     * strings, so all four pairs are sent.
     */
    fun GiftInfoResp.buildGiftAttributes(): List<KeyValuePair> {
        val giftId = gift_id ?: return emptyList()
        val name = name ?: ""
        val email = email ?: ""
        val message = message ?: ""
        return listOf(
            KeyValuePair("_id", giftId),
            KeyValuePair("Name", name),
            KeyValuePair("Email", email),
            KeyValuePair("Message", message)
        )
    }

    /**
     * When signed out, userId is cleared without a database call, and the return value tells
     * whether it changed. When signed in, the result comes from dbSource.changeDefaultUser for the
     * new email.
     */
    suspend fun updateUserId(): Boolean {
        val newUserId = AccountMgr.emailOrEmpty
        if (newUserId.isEmpty()) {
            val hasSwitch = userId != newUserId
            userId = newUserId
            return hasSwitch
        }
        userId = newUserId
        return dbSource.changeDefaultUser(newUserId)
    }

    suspend fun updateCartQuantity(cartInfo: CartInfo, quantity: Int) =
        dbSource.modifyCartQuantity(cartInfo, quantity)

    suspend fun updateSelected(cartInfo: CartInfo, selected: Boolean) {
        dbSource.modifyCartSelectedStatus(cartInfo, selected)
    }

    suspend fun updateSelectedItems(cartInfos: List<CartInfo>, selected: Boolean) {
        dbSource.modifyCartSelectedStatus(cartInfos, selected)
    }

    suspend fun deleteCartItem(cartInfo: CartInfo) = dbSource.modifyCartSku(cartInfo)

    suspend fun updateCartRecord(cartInfo: CartInfo) {
        dbSource.removeCart(cartInfo.cart)
    }

    suspend fun updateCarts(cartInfos: List<CartInfo>) {
        dbSource.removeCarts(cartInfos.map { it.cart })
    }

    /**
     * Starts the variant lookup as a Deferred on the Main dispatcher while the delivery areas are
     * fetched. A delivery lookup failure is logged and treated as no data. Results are aligned
     * with cartInfos by index. A null result marks the existing variant inactive. A found variant
     * gets the sale areas for its sku applied, but only when any delivery data came back. All
     * beans are then written in one call.
     */
    suspend fun refreshCartInfos() {
        val cartInfos = dbSource.cartInfos(userId)
        val variantIds = cartInfos.map { it.variant.variantId }
        val skuCodes = cartInfos.map { it.variant.sku }.filter { it.isNotEmpty() }

        val remoteBeans = CoroutineScope(Dispatchers.Main).async(
            block = CartLocalRepositoryRefreshCartInfosProductVariantsDeferredClosure(variantIds)
        )

        val productDeliver = if (skuCodes.isEmpty()) {
            emptyList()
        } else {
            runCatching {
                BloomBackendRepository.queryProductDeliverAreas(skuCodes = skuCodes)
            }.onFailure {
                Logger.tree.e(it, "cart productDeliveryArea failed")
            }.getOrDefault(emptyList())
        }
        val updatedVariants = remoteBeans.await()
        // Maps sku_code to sale areas, with an empty area list passed through nullIfEmptyList. A
        // sku missing from the map yields null in updateDeliverAreas.
        val deliverMap = if (productDeliver.isEmpty()) null
        else ArrayMap<String, List<String>?>().also { map ->
            productDeliver.forEach {
                map.put(it.sku_code, it.sale_area?.nullIfEmptyList())
            }
        }
        val updatedBeans = updatedVariants.mapIndexed { index, prodVariant ->
            if (prodVariant != null) {
                deliverMap?.let { prodVariant.updateDeliverAreas(values = deliverMap[prodVariant.sku]) }
                ProductVariantBean(prodVariant)
            } else {
                cartInfos[index].variant.also {
                    it.actived = false
                }
            }
        }
        dbSource.updateProductVariants(*updatedBeans.toTypedArray())
    }

    /**
     * Registers the device first when there is no device token. The timestamp is taken before the
     * upload and handed to downloadCartListFromServer along with the server's list. Items that
     * fail conversion in toCartItem are dropped.
     */
    suspend fun syncCartWithServer(): Boolean {
        if (AccountMgr.deviceAuthToken.isEmpty()) {
            BloomBackendRepository.registerDevice()
        }
        val timeStamp = System.currentTimeMillis()
        val cartInfos = dbSource.getUnSyncedList(userId)
        Logger.tree.i("syncCartWithServer ${cartInfos.map { it.cart }} ")
        val beList = cartInfos.map { toBackendCartItem(it) }
        val syncedCarts = BloomBackendRepository.syncCartList(beList).mapNotNull {
            toCartItem(it)
        }
        return dbSource.downloadCartListFromServer(
            userId, syncedCarts,
            timeStamp
        )
    }


    /**
     * Gift cards send their gift_id as sku_code, item_type 2 and the gift info as JSON. Other
     * items send their sku, item_type 1 and an empty extend_json. The numeric variant id falls
     * back to 0 and the price to 0.0 when they do not parse.
     */
    private fun toBackendCartItem(it: CartInfo): Backend.BackendCartItem {
        return Backend.BackendCartItem(
            modify_time = it.cart.modifyTimeStamp,
            chosen = it.cart.isSelected,
            deleted = it.cart.deleted,
            quantity = it.cart.quantity,
            sku_code = if (it.variant.isGiftCard()) it.cart.giftInfo?.gift_id ?: "" else it.variant.sku,
            variant_id = it.cart.productVarId.extractProductVariantId().toLongOrNull() ?: 0,
            add_time = it.cart.addTimeStamp,
            item_type = if (it.variant.isGiftCard()) 2 else 1,
            extend_json = if (it.cart.giftInfo?.gift_id == null || !it.variant.isGiftCard()) "" else GsonUtils.toJson(it.cart.giftInfo) ?: "",
            price_impl = it.variant.price.toDoubleOrNull() ?: 0.0,
            deleted_type = it.cart.deletedType
        )
    }

    private fun toCartItem(cartItem: Backend.BackendCartItem): CartItem? {
        val productVariantId = cartItem.variant_id ?: return null
        if (productVariantId < 0) return null

        val giftInfo = GsonUtils.fromJson(cartItem.extend_json, GiftInfoResp::class.java)
        return CartItem(
            productVarId = "gid://shopify/ProductVariant/${productVariantId}",
            quantity = cartItem.quantity,
            modifyTimeStamp = cartItem.action_time,
            email = userId, isSelected = cartItem.chosen,
            addTimeStamp = cartItem.add_time,
            synced = true,
            deleted = false,
            giftInfo = giftInfo?.takeIf {
                it.gift_id != null
            },
        )
    }


    /**
     * Returns an empty list without a customer token. Otherwise it fetches the most recent orders,
     * newest first, network first, asking for twice as many as there are ids. The result has one
     * entry per input id, in the same order. An entry is null when no order carries that id's
     * stored UUID.
     */
    suspend fun findLatestOrderInfoByCheckoutId(checkoutIds: List<String>): List<CheckoutVo?> {
        if (AccountMgr.getCustomerAccountStore().token.isEmpty()) return emptyList()
        val orderNodes = ShopifyRetrofitRepository.queryCustomOrders(
            AccountMgr.getCustomerAccountStore().token,
            null,
            HttpCachePolicy.FetchStrategy.NETWORK_FIRST,
            "\n        query QueryOrders(\$accessToken: String!, \$first: Int!, \$cursor: String) {\n    customer(customerAccessToken: \$accessToken) {\n        orders(first: \$first, after: \$cursor, reverse: true) {\n            nodes {\ncancelReason\ncanceledAt\ncurrencyCode\ncurrentTotalPrice {\n    currencyCode\n    amount\n}\ncustomerLocale\nstatusUrl\ncustomerUrl\nedited\nemail\nfinancialStatus\nfulfillmentStatus\nprocessedAt\nid\nname\norderNumber\ncustomAttributes {\n key\n value\n}\nsubtotalPriceV2 {\n  amount\n  currencyCode\n}\ntotalPriceV2 {\n  currencyCode\n  amount\n}\nlineItems(first: 250) {\n    nodes {\n        title\n        variant {\n            image {\n                url\n                id\n            }\n            title\n            id\n            sku\n            selectedOptions {\n              name\n              value\n            }\n            product {\n                id\n                title\n                handle\n            }\n        }\n        quantity\n    }\n}\n}\n\n        }\n    }\n}\n\n",
            checkoutIds.size * 2
        ).nodes
        // orders keyed by the checkout id stored in their custom attributes
        val orderList = ArrayMap<String, OrderInfo?>()
        // Orders are keyed by their checkout-id attribute. Orders without it are skipped, and a
        // later order with the same value replaces an earlier one.
        orderNodes.forEach { order ->
            val checkoutId = order?.customAttributes?.find {
                it.key == "_calvivel_android_checkout_id"
            }?.value ?: ""
            if (checkoutId.isNotEmpty()) {
                orderList.put(checkoutId, order)
            }
        }
        return checkoutIds.map {
            // Turns the cart or checkout id into the UUID saved by putCheckoutIdPair, which is the
            // value orders carry.
            val checkoutId = MmkvDef.getCheckoutIdPair(it)
            val order = orderList[checkoutId]
            if (order == null) null else CheckoutVo(
                id = it, lineItems = order.lineItems, order = order,
                totalPrice = order.totalPriceV2, subtotalPrice = order.subtotalPriceV2,
                totalPriceV2 = order.totalPriceV2,
            )
        }
    }


    /**
     * The shared instance is built on first access of instance through repositoryLazy, using
     * Kotlin's default synchronized lazy.
     */
    companion object {
        private val repositoryLazy = lazy(CartLocalRepositoryCompanionRepositoryLazyClosure)

        val instance: CartLocalRepository by repositoryLazy
    }
}
