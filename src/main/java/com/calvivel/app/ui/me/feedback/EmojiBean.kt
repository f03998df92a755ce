/*
 * A rating cell with a title, a drawable resource id and a check flag that StarOptionsView changes
 * in place.
 */
package com.calvivel.app.ui.me.feedback

data class EmojiBean(
    val title: String,
    val drawable: Int,
    var check: Boolean = false,
)
