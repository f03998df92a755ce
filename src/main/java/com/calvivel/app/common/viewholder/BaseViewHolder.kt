package com.calvivel.app.common.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.products.ProductComponentAdapter
import logging.Logger

abstract class BaseViewHolder(
    val binding: ViewDataBinding
) : RecyclerView.ViewHolder(
    binding.root
){
    constructor(
        @LayoutRes layoutId: Int,
        parent: ViewGroup
    ) : this(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)){
        Logger.instance.log("$this -> Create")
    }

    abstract fun bind(data: Any?)

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> binding(): T = binding as T

    fun getLifecycleOwner(): LifecycleOwner? {
        return when (val adapter = bindingAdapter) {
            is ProductComponentAdapter -> adapter.viewModel as? LifecycleOwner
            else -> null
        }
    }

    open fun onRecycled() {
        Logger.instance.log("$this -> onRecycled")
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
