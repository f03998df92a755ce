/*
 * Decides where to send the user to check out after login. With no cart it runs the full
 * checkoutCart flow. If the cart's buyer email differs from the account email, it rebuilds the
 * cart through applyCartChanges and emits the new checkout URL. Otherwise it emits the existing
 * cart's URL.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartLineItemVo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.KeyValuePair
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal class CheckoutViewModelTryCheckoutAfterLoginResultClosure(
    private val cartVo: CartVo?,
    private val viewModel: CheckoutViewModel,
    private val cartInfos: List<CartInfo>,
    private val couponInfos: List<CouponDiscountInfo>,
    private val giftcards: List<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (cartVo == null) {
            viewModel.checkoutCart(cartInfos, couponInfos, giftcards)
            return
        }
        val buyerIdentity = cartVo.buyerIdentity
        // Two null emails count as equal and take the else branch; a null buyerIdentity with a
        // signed-in email triggers the rebuild.
        if (buyerIdentity?.email != AccountMgr.email) {//登陆后的info和服务端不一致的
            try {
                // Each line keeps its quantity, merchandise id and attributes, with null passed as
                // the first argument.
                val lineItemVo = cartVo.lines.nodes.map { CartLineItemVo(null, it.quantity, it.merchandise.id, it.attributes) }.toMutableList()
                //加个couponCode
                // the customer's cart keeps the checkout id of the cart it replaces, by which its order is found
                val checkoutId = KeyValuePair("_calvivel_android_checkout_id", MmkvDef.getCheckoutIdPair(cartVo.id))
                val result = viewModel.cartLocalRepository.applyCartChanges(couponInfos.map { it.couponCode }, null, lineItemVo, false, giftcards, listOf(checkoutId))
                Logger.i("checkoutCart By Cart:$cartVo")
                viewModel.cart = result.cart
                // If result.cart is null, !! throws and the catch below emits the old cart's URL
                // instead.
                viewModel.webUrlEvents.emit(result.cart!!.checkoutUrl)
            } catch (t: Throwable) {
                Logger.e(t, "checkoutCart Failed? ")
                // Any failure, including a failure in applyCartChanges, still sends the user to
                // the old cart's checkout page.
                viewModel.webUrlEvents.emit(cartVo.checkoutUrl) //出错直接兜底跳web
            }
        } else {
            viewModel.webUrlEvents.emit(cartVo.checkoutUrl)
        }
    }
}
