/*
 * A titled, selectable filter stored as a query string, whose parsed ProductFilter list is built
 * on first use and cached. Equality and hashing leave out the cached list.
 */
package com.calvivel.app.common.viewholder

import android.net.Uri
import androidx.databinding.ObservableBoolean
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.VoMarker
import com.calvivel.app.ui.collection.CollectionViewModel

abstract class FilterGroup : VoMarker {
    var productFilter: List<ProductFilter>? = null
    var filter: String = ""
    var title: String = ""
    val selected: ObservableBoolean = ObservableBoolean(false)

    override fun equals(other: Any?): Boolean {
        if (other !is FilterGroup) return false
        return filter == other.filter && title == other.title && selected == other.selected
    }

    override fun hashCode(): Int {
        return filter.hashCode() xor title.hashCode() xor selected.hashCode()
    }

    fun productFilters(): List<ProductFilter> {
        if (productFilter == null) {
            val filterUri =
                Uri.parse("calvivel://app?$filter")
            productFilter = CollectionViewModel.parseFilters(filterUri)
        }
        return productFilter!!
    }

    open fun totalProductFilters(): List<ProductFilter> {
        return productFilters()
    }
}
