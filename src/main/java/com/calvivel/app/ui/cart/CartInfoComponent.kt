/*
 * Wraps a CartInfo as a list component of view type 1010, keyed by the cart's id. equals decides
 * whether two components have the same contents, and changePreload names which parts differ so a
 * row can be partly rebound.
 */
package com.calvivel.app.ui.cart

import android.util.ArrayMap
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.CartInfo

data class CartInfoComponent(
    val cartInfo: CartInfo
) : Component2(1010) {
    init {
        // The id comes from the cart id, so a row keeps its identity while its quantity,
        // selection, email or variant change.
        id = cartInfo.cart.id.toString()
    }

    // Payload keys name the parts that changed; null means no partial update.
    override fun changePreload(newComp: Component2): Any? {
        val old = cartInfo
        val new = (newComp as CartInfoComponent).cartInfo
        val map = ArrayMap<String, CartInfo>()
        // A variant change records only "cartSku" and skips the finer checks, so a new variant
        // with a new quantity yields one key.
        if (old.variant != new.variant) {
            map["cartSku"] = new
        } else {
            if (old.cart.quantity != new.cart.quantity) {
                map["quantity"] = new
            }
            if (old.cart.isSelected != new.cart.isSelected) {
                map["isSelected"] = new
            }
            if (old.cart.email != new.cart.email) {
                map["others"] = new
            }
        }
        // Null when variant, quantity, isSelected and email all match.
        return if (map.isNotEmpty()) {
            map
        } else {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is CartInfoComponent) {
            val old = this.cartInfo
            val new = other.cartInfo
            // Only these five values count, so changes to other CartInfo fields make two
            // components equal.
            old.cart.id == new.cart.id &&
                    old.cart.quantity == new.cart.quantity &&
                    old.cart.isSelected == new.cart.isSelected &&
                    old.cart.email == new.cart.email &&
                    old.variant == new.variant
        } else {
            false
        }
    }
}
