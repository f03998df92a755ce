/*
 * Email row component of view type 1203 that uses its text as its id.
 */
package com.calvivel.app.ui.me.feedback

import com.calvivel.app.common.viewholder.BaseComponent

data class EmailComponent(
    val text: String = "",
) : BaseComponent(1203) {
    init {
        id = text
    }
}
