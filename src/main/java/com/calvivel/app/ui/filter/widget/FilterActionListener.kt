package com.calvivel.app.ui.filter.widget

import android.view.View
import com.calvivel.app.ui.filter.FilterItemFragment

/** A page that shows a filter bar's one-key filter panel under the bar and takes it away again. */
interface FilterActionListener {
    fun showFilterFragment(filterFragment: FilterItemFragment, anchor: View)

    fun hideFilterFragment(filterFragment: FilterItemFragment?)
}
