/*
 * Binds the collection page's filter bar by fetching the fragment-scoped top-selected filter view
 * model and handing it to the filter layout, along with the holder's lifecycle owner and the
 * fragment.
 */
package com.calvivel.app.ui.collection

import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.FixedTypeViewHolder
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.ui.common.ViewModelFactories
import com.calvivel.app.ui.filter.BaseFilterViewModel
import com.calvivel.app.ui.filter.TopSelectedFilterViewModel
import app.databinding.CollectionFilterLayoutBinding

class FilterLayoutViewHolder(private val parent: ViewGroup, var fragment: CollectionFragment) : BaseViewHolder(R.layout.collection_filter_layout_item, parent) {

    override fun bind(data: Any?) {
        bindData(data as FixedTypeViewHolder)
    }

    fun bindData(data: FixedTypeViewHolder){
        // The delegate is scoped to the fragment, so every bind gets the same filter view model
        // rather than a new one; the bound data itself is never read.
        val filterVM: BaseFilterViewModel by fragment.viewModels<TopSelectedFilterViewModel>  { ViewModelFactories.getFactory() }
        (binding as CollectionFilterLayoutBinding).collectionFilterLayout.bindViewModels(lifecycleOwner!! as ViewModelBase, filterVM, fragment)
    }

}
