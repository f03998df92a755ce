/*
 * Creates option holders for view type 702, the type OptionComponent uses, and star-rating holders
 * for 703; other types fall back to ComponentAdapter's factory.
 */
package com.calvivel.app.ui.detail.review.write

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter

class ReviewOptionAdapter : ComponentAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            702 -> OptionHolder(parent)
            703 -> ReviewStarViewHolder(parent)
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }
}
