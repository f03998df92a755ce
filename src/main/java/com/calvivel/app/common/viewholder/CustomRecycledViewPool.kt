/*
 * Decides per view type where recycled holders live. Types in the configured set go to the
 * fallback pool, and every other type goes to this pool's own storage. Get and put apply the same
 * test, so a holder is looked up in the pool it was stored in. If the fallback pool is null, every
 * type is kept locally.
 */
package com.calvivel.app.common.viewholder

import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class CustomRecycledViewPool(private val globalViewTypes: Set<Int> = setOf(3), private val fallbackPool: ViewHolderPool? = ViewHolderPools.instance.getPool()) : ViewHolderPool() {

    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
        return if (globalViewTypes.contains(viewType) && fallbackPool != null) {
            Logger.d("getRecycledView ${fallbackPool.getRecycledViewCount(viewType)}")
            fallbackPool.getRecycledView(viewType)
        } else super.getRecycledView(viewType)
    }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder?) {
        if (scrap != null) {
            val viewType = scrap.itemViewType

            if (globalViewTypes.contains(viewType) && fallbackPool != null) {
                Logger.d("putRecycledView ${fallbackPool.getRecycledViewCount(viewType)}")

                fallbackPool.putRecycledView(scrap)
            } else {
                super.putRecycledView(scrap)

                // Only holders kept locally are detached here. Holders handed to the fallback pool
                // skip onDetach.
                if (scrap is BaseViewHolder) {
                    scrap.onDetach()
                }
            }
        }
    }
}
