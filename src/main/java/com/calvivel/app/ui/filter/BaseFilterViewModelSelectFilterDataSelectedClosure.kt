package com.calvivel.app.ui.filter

internal class BaseFilterViewModelSelectFilterDataSelectedClosure(
    private val tagData: BaseFilterViewModel.TagData
): (String) -> Boolean {
    override fun invoke(p1: String): Boolean {
        return p1 == tagData.text
    }
}
