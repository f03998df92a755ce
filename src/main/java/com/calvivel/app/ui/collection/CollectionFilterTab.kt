package com.calvivel.app.ui.collection

import com.calvivel.app.common.viewholder.FilterTabItem
import com.calvivel.app.repository.vo.CollectionVo

/**
 * An entry of the collection page's filter tab bar (module filter_tab): the filter that
 * CollectionViewModel.selectFilter applies when it is tapped.
 */
open class CollectionFilterTabOption(val value: String) : FilterTabItem() {
    init {
        title = value
    }
}

/** A tab of the bar's top row; its children are the options that it offers. */
interface CollectionFilterTabType {
    val children: List<CollectionFilterTabOption>

    companion object {
        private class Tab(value: String) : CollectionFilterTabOption(value), CollectionFilterTabType {
            override val children: List<CollectionFilterTabOption> = emptyList()
        }

        val FILTER_TYPE: CollectionFilterTabOption = Tab("filter")
        val SORT_TYPE: CollectionFilterTabOption = Tab("sort")
    }
}

/** The bar's sort tab: the sort option in use. */
interface CollectionFilterTabSort {
    val selection: CollectionFilterTabOption
}

/** The page's sorts, as options of the sort tab. */
val CollectionVo.sortOptions: List<CollectionFilterTabOption>
    get() = CollectionViewModel.getSortOptions().map { CollectionFilterTabOption(it.sortBy) }

/** The collection's configured filters, as options of the filter tab. */
val CollectionVo.filterOptions: List<CollectionFilterTabOption>
    get() = parseCollectionFilterConfig().map { CollectionFilterTabOption(it.key) }
