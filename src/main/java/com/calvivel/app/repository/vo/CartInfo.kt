/*
 * Pairs a cart row with its product variant to answer availability and selection checks and to
 * build gift-card text. Gift text comes two ways: giftDesc joins every present field into one
 * block through the GiftInfoResp.desc extension, while the separate Name, Email and Message
 * getters pair with Visible checks that also require the variant type "giftCard".
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.repository.riseai.GiftInfoResp

/**
 * 购买信息，其中包含了Cart和商品信息
 */
data class CartInfo(
    var cart: CartItem,
    var variant: ProductVariantBean
) {

    /**
     * 购物车的活跃性
     */
    var buyMoreActived = true

    /**
     * 内部Variant是否可用
     */
    fun available() = variant.actived && variant.productAvailable()

    fun GiftInfoResp.desc(): String {
        // Each null or empty field becomes "" so it drops out; name and email end in " \n" but
        // message does not, so only a name "A" gives "Name:A \n".
        val name = if (name.isNullOrEmpty()) "" else "Name:$name \n"
        val email = if (email.isNullOrEmpty()) "" else "Email:$email \n"
        val message = if (message.isNullOrEmpty()) "" else "Message:$message"
        return name + email + message
    }

    fun giftDesc(): String {
        // A cart with no gift info yields "", not null.
        return cart.giftInfo?.run { desc() } ?: ""
    }

    fun giftDescName(): String {
        return if (cart.giftInfo?.name.isNullOrEmpty()) "" else "Name:${cart.giftInfo?.name}"
    }

    fun giftDescNameVisible(): Boolean {
        // The text getters ignore the variant type, so this check is what limits display to
        // gift-card variants.
        return (variant.type == "giftCard") && !cart.giftInfo?.name.isNullOrEmpty()
    }

    fun giftDescEmail(): String {
        return if (cart.giftInfo?.email.isNullOrEmpty()) "" else "Email:${cart.giftInfo?.email}"
    }

    fun giftDescEmailVisible(): Boolean {
        return (variant.type == "giftCard") && !cart.giftInfo?.email.isNullOrEmpty()
    }

    fun giftDescMessage(): String {
        return if (cart.giftInfo?.message.isNullOrEmpty()) "" else "Message:${cart.giftInfo?.message}"
    }

    fun giftDescMessageVisible(): Boolean {
        return (variant.type == "giftCard") && !cart.giftInfo?.message.isNullOrEmpty()
    }

    /**
     * Only a null gift image falls back to the variant image; an empty gift image string is still
     * returned.
     */
    fun image(): String = cart.giftInfo?.image ?: variant.image

    /**
     * 选中的可购买商品
     */
    fun selectedAvailable() = cart.isSelected && variant.actived && variant.productAvailable()
}
