/*
 * Builds list row holders: view type 500 gets an AddressViewHolder sharing this adapter's view
 * model, and every other type goes to the base adapter's component holders.
 */
package com.calvivel.app.ui.me.address

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class AddressAdapter(private val viewModel: AddressViewModel) : ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            // view type of address items
            500 -> return AddressViewHolder(viewModel, parent)
        }
        return createComponentViewHolder(parent, viewType)
    }
}
