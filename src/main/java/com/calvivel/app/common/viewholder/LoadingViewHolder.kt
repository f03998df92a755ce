/*
 * Shows a LoadingComponent's state in a row of fixed height and sends taps on the action text to
 * that component's retry.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.databinding.LoadingListBinding
import com.calvivel.app.R

class LoadingViewHolder(parent: ViewGroup, private val height: Int) :
    BaseViewHolder(R.layout.loading_status_item, parent) {

    /**
     * The listener reads whichever component is bound at tap time, so one listener set at creation
     * serves every rebind.
     */
    init {
        (binding as LoadingListBinding).actionText.setOnClickListener {
            (binding as LoadingListBinding).holder!!.retry()
        }
    }

    override fun bind(data: Any?) {
        bindLoading(data as LoadingComponent)
    }

    fun bindLoading(data: LoadingComponent) {
        binding.let {
            with(it as LoadingListBinding) {
                root.updateLayoutParams {
                    // The qualified this picks the constructor height, not the layout params' own
                    // height field.
                    height = this@LoadingViewHolder.height
                }
                holder = data
                setHandler(data.loadingStatus)
            }
        }
    }
}
