/*
 * Header component for the rating row, of view type 1201, with fixed default title and subtitle
 * texts; its title doubles as its id.
 */
package com.calvivel.app.ui.me.feedback

import com.calvivel.app.common.viewholder.BaseComponent

data class EmojiComponent(
    val title: String = "How do you feel about your visit on our app today?",
    val subTitle: String = "Your feedback matters! Help us improve the App.",
) : BaseComponent(1201) {
    init {
        id = title
    }
}
