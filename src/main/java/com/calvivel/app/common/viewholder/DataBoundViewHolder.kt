package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

/** A holder whose item and binding are typed: [bind] gets the item the adapter binds, [binding] is its layout's class. */
abstract class DataBoundViewHolder<T, B : ViewDataBinding>(@LayoutRes layoutId: Int, parent: ViewGroup) :
    BaseViewHolder(layoutId, parent) {

    @Suppress("UNCHECKED_CAST")
    override val binding: B
        get() = super.binding as B

    @Suppress("UNCHECKED_CAST")
    final override fun bind(data: Any?) = bind(data as T)

    // A JVM name of its own, as bind(T) and bind(Any?) erase alike
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("bindItem")
    abstract fun bind(data: T)
}
