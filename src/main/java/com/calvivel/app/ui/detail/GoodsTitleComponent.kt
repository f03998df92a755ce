/*
 * Carries a single title string as a Component2 item.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.viewholder.Component2

data class GoodsTitleComponent(
    val title: String
) : Component2(2101)
