package com.calvivel.app.ui.cart.giftcard

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseComponent

/** A text row of the gift-card panel (my_giftcard_title_item): its head, or the note under it. */
class GiftCardItemViewModel(val name: CharSequence) : BaseComponent(2011) {

    init {
        id = name.toString()
    }

    override fun equals(other: Any?): Boolean = other is GiftCardItemViewModel && name == other.name

    override fun hashCode(): Int = name.hashCode()

    companion object {
        fun head(): CharSequence = BloomApp.context.getString(R.string.cart_gift_card_head)

        fun body(): CharSequence = BloomApp.context.getString(R.string.cart_gift_card_body)
    }
}
