/*
 * Holder for the single filter-tab row. Binding ignores the item's data and wires the tab layout
 * to the view model, taken from lifecycleOwner, and to the fragment, which the adapter reassigns
 * on every bind.
 */
package com.calvivel.app.ui.collection

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.CollectionSingleTabComponent
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import app.databinding.CollectionTabBinding

class CollectionFilterSingleTabViewHolder(
    private val parent: ViewGroup,
    var fragment: CollectionFragment
) : DataBoundViewHolder<CollectionSingleTabComponent, CollectionTabBinding>(R.layout.collection_filter_single_tab_layout, parent) {
    override fun bind(data: CollectionSingleTabComponent) {
        binding.tabLayout.bind(lifecycleOwner!! as CollectionViewModel, fragment)
    }
}
