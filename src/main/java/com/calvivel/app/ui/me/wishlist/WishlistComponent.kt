/*
 * Wraps one WishlistItem as a list row of view type 600, keyed by the item's id, with equality and
 * hashing based only on the wrapped item.
 */
package com.calvivel.app.ui.me.wishlist

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.WishlistItem

class WishlistComponent(val info: WishlistItem) : Component2(VIEW_TYPE) {
    companion object {
        const val VIEW_TYPE = 600
    }

    init {
        // The row id is the item's id as text, so rows for the same item share an id.
        id = info.id.toString()
    }

    /**
     * Two components are equal when their items are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WishlistComponent) return false

        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        return info.hashCode()
    }

    override fun toString(): String {
        return "WishlistComponent(info=$info)"
    }
}
