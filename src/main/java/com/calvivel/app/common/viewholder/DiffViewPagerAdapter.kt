/*
 * Adds selection callbacks to a ViewPager2 list adapter. For each selected position, it tells the
 * new holder it is selected and the last one it is deselected.
 */
package com.calvivel.app.common.viewholder

import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.common.util.findViewHolderAt

abstract class DiffViewPagerAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) : ReportingListAdapter<T>(diffCallback) {

    private var currentHolder: BaseSelectableViewHolder? = null

    fun onPageSelected(viewPager2: ViewPager2, position: Int) {
        val holder = viewPager2.findViewHolderAt(position)
        // A position with no laid-out or non-selectable holder leaves the current holder
        // untouched.
        if (holder is BaseSelectableViewHolder) {
            currentHolder?.onDeselected()
            holder.onSelected()
            currentHolder = holder
        }
    }
}
