/*
 * Base for data-bound list holders that wraps a ViewDataBinding, can inflate one from a layout id
 * into a parent, and logs each lifecycle step. The adapter drives the open hooks for recycle,
 * reuse, attach and detach, and subclasses override them; bindPayloads does nothing by default.
 */
package com.calvivel.app.common.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.products.ProductComponentAdapter
import logging.Logger

abstract class BaseViewHolder(
    open val binding: ViewDataBinding
) : BindableViewHolder(
    binding.root
){
    /**
     * Set only by the layout constructor, so lifecycleOwner can reach the parent RecyclerView's
     * adapter before bindingAdapter is available.
     */
    private var parentView: ViewGroup? = null

    constructor(
        @LayoutRes layoutId: Int,
        parent: ViewGroup
    ) : this(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)){
        parentView = parent
        Logger.instance.log("$this -> Create")
    }

    /**
     * Unchecked cast: asking for the wrong T fails with ClassCastException where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> binding(): T = binding as T

    // The view model of the adapter that holds this holder; while it is created, the adapter of its parent
    val lifecycleOwner: ViewModel?
        get() = when (val adapter = bindingAdapter ?: (parentView as? RecyclerView)?.adapter) {
            is ProductComponentAdapter -> adapter.viewModel
            else -> null
        }

    open fun onRecycled() {
        Logger.instance.log("$this -> onRecycled")
        // Clearing the report id tag makes a pending postReport callback for the old item no
        // longer match, so it skips its report.
        itemView.setTag(R.id.tag_view_bind_view_report_id, null)
    }

    open fun onReused() {
        Logger.instance.log("$this -> onReused")
    }

    open fun onAttach() {
        Logger.instance.log("$this -> onAttach")
    }

    open fun onDetach() {
        Logger.instance.log("$this -> onDetach")
    }

    open fun bindPayloads(data: Any?, payloads: List<Any>) {

    }
}
