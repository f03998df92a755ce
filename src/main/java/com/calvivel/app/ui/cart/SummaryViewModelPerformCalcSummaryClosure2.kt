/*
 * Builds the cart summary for one request. It pushes coupon and gift card codes to a cart, reusing
 * the previous response's cart only when this request directly follows it. It then marks which
 * coupons and gift cards the cart applied, works out shipping, tax-free totals and gift card use,
 * and maps cart lines to item records. The stored response lets the next request continue from
 * this cart.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.repository.ShopifyUserErrorException
import com.calvivel.app.repository.cart.CartLocalRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartLineItemVo
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import kotlin.math.max
import kotlin.math.min

internal class SummaryViewModelPerformCalcSummaryClosure2(
    private val couponInfos: List<CouponDiscountInfo>,
    private val reqId: Int,
    private val viewModel: SummaryViewModel,
    private val cartInfos: List<CartInfo>?,
    private val giftcards: List<Backend.GiftCardItem>,
) : suspend (CoroutineScope) -> CartItemModel {

    override suspend fun invoke(scope: CoroutineScope): CartItemModel {
        val couponCodes = couponInfos.map { it.couponCode }
        // A request continues the old cart only if its id is one past the stored response's id;
        // e.g. last 4 and now 6 means 5 was skipped, so the cart is recreated.
        if (reqId != (viewModel.lastResp?.reqId
                ?: -1) + 1) { //if Cancel the previous request, then not use last cart create new cart
            viewModel.lastResp = null
            Logger.i("Had Cancel Pre Request, reCreate Cart")
        }
        val tag = "performCalcSummary-$reqId:UpdateCart"
        val giftCardCodes = giftcards.map { it.code }

        val time = System.currentTimeMillis()
        val cartVo = CartLocalRepository.instance
            .createOrUpdateCartFromInfos(couponCodes, viewModel.lastResp?.cart,
                cartInfos, giftCardCodes)

        Logger.i("log$tag Spend:${System.currentTimeMillis() - time}")
        if (cartVo.userErrors.isNotEmpty()) {
            Logger.w("performCalcSummary-$reqId: ${cartVo.userErrors}")
            // Throwing here leaves lastResp unchanged, so a failed update is never chained on.
            throw ShopifyUserErrorException(cartVo.userErrors)
        }

        val cart = cartVo.cart ?: error("Empty Cart")
        var subTotal = 0.0
        // Each amount is unit price times quantity; with null cartInfos both totals stay 0.
        cartInfos?.forEach { item -> subTotal+= item.cart.quantity * item.variant.fixComparePrice() }
        var orderTotal = 0.0
        cartInfos?.forEach { item -> orderTotal += item.cart.quantity * item.variant.fixDiscount() }
        Logger.i("performCalcSummary-$reqId:  Costs: ${cart.cost} Quanity:${cart.totalQuantity} Giftcards:${cart.appliedGiftCards} DiscountCode:${cart.discountCodes}")
        cartVo.reqId = reqId
        // Stored with its reqId so the next request can pass this cart back for updating.
        viewModel.lastResp = cartVo

        val discountCodes = cart.discountCodes.filter { it.applicable }.map { it.code }
        // A coupon is enabled only when its code came back as an applicable discount code.
        couponInfos.forEach { info -> info.enabled = discountCodes.contains(info.couponCode) }
        giftcards.forEach { item ->
            if (item.appliedGiftCard?.id != null) {
                item.appliedGiftCard = cart.appliedGiftCards.find { it.id == item.appliedGiftCard?.id }
            }
            if(item.appliedGiftCard == null){
                item.appliedGiftCard =
                    cart.appliedGiftCards.find { item.code.endsWith(it.lastCharacters, true) }
            }
        }

        val globalConfig = GlobalConfigMgr.getCartConfig()
        val isExpress = couponInfos.firstOrNull { it.type == 3 && it.enabled }
            ?.let { true } ?: false
        val selectShipping = cart.deliveryGroups.nodes.firstOrNull()?.selectedDeliveryOption?.estimatedCost?.amount?.toDouble()

        // Tax is subtracted from the cart total, clamped at zero; e.g. total 50 with tax 5 gives
        // 45.
        val skipShipping = cart.cost.totalTaxAmount?.amount?.toDouble() ?: 0.0
        val skipAmount = max(cart.cost.totalAmount.amount.toDouble() - skipShipping, 0.0)
        // Free shipping wins when enabled and the tax-free amount reaches the threshold; otherwise
        // an enabled type 3 coupon gives 6.99, else shipping stays null.
        val shipping =   if(globalConfig != null && globalConfig.free_shipping_tips_enabled && (skipAmount >= globalConfig.free_shipping_money)){
            0.0
        } else if(isExpress) {6.99} else {null}

        // the selected delivery option's cost takes precedence over the estimate
        val shippingDiscount = selectShipping ?: shipping
        // With that coupon the shipping value is fully offset, so estimatedShipping becomes 0.
        val itemDiscount = if(isExpress) shippingDiscount else 0.0
        val estimatedShipping = if(shippingDiscount == null) null else shippingDiscount - itemDiscount!!
        // Shipping is added only when no delivery option is selected.
        val estimatedTotal = skipAmount + if (selectShipping == null && estimatedShipping != null) estimatedShipping else 0.0

        var giftCardTotal = 0.0
        cart.appliedGiftCards.forEach { giftCardItem ->
            giftCardTotal+=giftCardItem.amountUsed.amountFloat()
        }
        val usedGiftCard = cart.cost.totalAmount.amount.toDouble() - skipShipping + giftCardTotal
        // E.g. total 30, no tax, 20 used gives min(50, 20) = 20.
        val giftCard = min(usedGiftCard, giftCardTotal)
        val linedVo = cart.lines.nodes.map {
            val vo =  CartLineItemVo(it.id, it.quantity, it.merchandise.id)
            // Each line keeps the matching cartInfo's variant when one exists, else the cart's
            // merchandise.
            vo.variant = if(cartInfos != null) {
                    cartInfos.firstOrNull { info->
                        info.variant.variantId == it.merchandise.id
                    }?.variant?.toProVariant() ?: it.merchandise
                } else {
                    it.merchandise
                }
            vo
        }

        return CartItemModel(
            cart.totalQuantity,
            subTotal,
            subTotal - orderTotal,
            orderTotal,
            subTotal + (shippingDiscount ?: 0.0) - orderTotal - (itemDiscount ?: 0.0) - skipAmount - giftCard,
            shippingDiscount,
            estimatedShipping,
            itemDiscount,
            giftCard,
            estimatedTotal,
            linedVo,
            reqId,
            true,
            isExpress,
        )
    }
}
