/*
 * DetailComponent carrying only a title string, as a data class.
 */
package com.calvivel.app.ui.detail

data class TitleComponent(
    val title: String
) : DetailComponent(212)
