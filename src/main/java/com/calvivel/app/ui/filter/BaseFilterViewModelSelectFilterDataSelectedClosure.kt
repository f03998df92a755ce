/*
 * Predicate that matches a text against one captured tag's text, true only on exact equality.
 */
package com.calvivel.app.ui.filter

internal class BaseFilterViewModelSelectFilterDataSelectedClosure(
    private val tagData: BaseFilterViewModel.TagData
): (String) -> Boolean {
    override fun invoke(text: String): Boolean {
        return text == tagData.text
    }
}
