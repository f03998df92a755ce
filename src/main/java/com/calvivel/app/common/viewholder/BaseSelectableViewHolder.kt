/*
 * Base for view holders that are told when their item becomes, or stops being, the selected page.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class BaseSelectableViewHolder (
    @LayoutRes resource: Int, parent: ViewGroup
) : BaseViewHolder(resource, parent) {
    open fun onSelected() {}
    open fun onDeselected() {}
}
