/*
 * Matches a ColorOption whose name is exactly the given skc.
 */
package com.calvivel.app.ui.products

import com.calvivel.app.repository.vo.ColorOption

internal class ProductColorOptionsViewAUpdateSelectSkcIndexClosure(private val skc: String) : (ColorOption) -> Boolean {
    override fun invoke(it: ColorOption): Boolean {
        return it.name == skc
    }
}
