/*
 * Holds one choice of a review option module, with its selection as an observable flag for data
 * binding.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.databinding.ObservableBoolean

data class OptionBean(val content: String, val key: String, val value: Int, val select: ObservableBoolean = ObservableBoolean(false)) {

    fun setSelect(select: Boolean) {
        this.select.set(select)
    }
}
