/*
 * Wraps one gift card item and its selection flag as a list row of view type 2010, identified by
 * the card code. Equality covers both fields. When only the selection flag differs, changePreload
 * returns a payload map instead of null.
 */
package com.calvivel.app.ui.cart.giftcard

import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.repository.vo.Backend.GiftCardItem

class GiftCardComponent(val item: GiftCardItem, val selected: Boolean) :
    BaseComponent(2010) {

    init {
        id = item.code;
    }

    override fun changePreload(newComp: BaseComponent): Any? {
        newComp as GiftCardComponent
        val paychunks = HashMap<String, Any>()
        if (selected != newComp.selected) {
            // The value is the whole new component, not a boolean: GiftCardViewHolder.bindPayloads
            // casts it back and reads its selected flag.
            paychunks.put("isSelected", newComp)
        }
        return if (paychunks.isEmpty()) null else paychunks
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftCardComponent) return false
        return item == other.item &&
                selected == other.selected
    }

    override fun hashCode(): Int {
        return item.hashCode() * 31 + selected.hashCode()
    }

    override fun toString(): String {
        return "GiftCardComponent(item=$item, selected=$selected)"
    }
}
