/*
 * Holds the data for a cart section title row, and init copies text into the inherited id so the
 * title text doubles as its id.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.common.viewholder.Component2

data class CartTitleComponent(
    val text: String,
    val deleteNum: Int,
    val showDelete: Boolean,
    val marginBottom: Int
) : Component2(1011) {
    init {
        id = text
    }
}
