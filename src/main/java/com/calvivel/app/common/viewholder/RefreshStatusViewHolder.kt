/*
 * Inflates the refresh status layout and binds a LoadingStatusComponent and its loadingStatus to
 * it; any other data fails the cast in bind.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import app.databinding.LoadingItemBinding
import com.calvivel.app.R

class RefreshStatusViewHolder(private val parent: ViewGroup) :
    BaseViewHolder(R.layout.refresh_status_item, parent) {
    override fun bind(data: Any?) {
        bindRefresh(data as LoadingStatusComponent)
    }

    fun bindRefresh(data: LoadingStatusComponent) {
        (binding as LoadingItemBinding).setViewHolder(data)
        (binding as LoadingItemBinding).setCallback(data.loadingStatus)
    }
}
