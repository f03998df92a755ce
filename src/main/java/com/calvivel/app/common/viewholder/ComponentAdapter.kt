/*
 * List adapter for Component2 items, where DiffUtil matches items by componentId, compares them
 * with equals and asks the old item for a change payload. Bind failures are logged and sent to
 * Crashlytics instead of crashing. The view type is the item's type, and a few built-in types get
 * shared holders while any other type throws.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

abstract class ComponentAdapter(private val pageCode: String = "") :
    ReportingListAdapter<Component2>(object : DiffUtil.ItemCallback<Component2>() {
        /**
         * Items with the same type and the same low 16 bits of the id hash count as the same item,
         * so distinct ids can collide.
         */
        override fun areItemsTheSame(oldItem: Component2, newItem: Component2): Boolean {
            return oldItem.componentId() == newItem.componentId()
        }

        override fun areContentsTheSame(oldItem: Component2, newItem: Component2): Boolean {
            return oldItem == newItem
        }

        /**
         * A null payload makes RecyclerView rebind fully; a non-null one reaches the holder's
         * bindPayloads.
         */
        override fun getChangePayload(oldItem: Component2, newItem: Component2): Any? {
            return oldItem.changePreload(newItem)
        }
    }) {
    private var cachedKey = ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BaseViewHolder, position)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        try {
            super.bindViewHolder(holder, position)
        } catch (ex: Throwable) {
            "onBindViewHolder position:$position Item:${getItem(position).type} ViewType:${getItemViewType(position)} holder:$holder".also {
                Logger.instance.logException(ex, it)
                Firebase.crashlytics.log(it)
                Firebase.crashlytics.recordException(ex)
            }
        }
    }

    // Returns -1 for positions past the end instead of letting getItem throw.
    override fun getItemViewType(position: Int): Int {
        if (position>=itemCount){
            return -1
        }
        return getItem(position).type
    }

    fun getPageCode() = pageCode

    open fun createComponentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Types 1 and 6 share the refresh holder; subclasses override this to add their own types.
        return when(viewType){
            2 -> LoadingViewHolder(parent, ViewGroup.LayoutParams.WRAP_CONTENT)
            1 -> RefreshStatusViewHolder(parent)
            4 -> DividerViewHolder(parent)
            5 -> SimpleTitleViewHolder(parent)
            6 -> RefreshStatusViewHolder(parent)
            else -> throw IllegalStateException("Not Support ViewType:$viewType")
        }
    }

}
