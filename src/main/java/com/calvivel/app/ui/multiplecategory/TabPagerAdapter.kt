/*
 * Supplies a ViewPager2 with CategoryMenuFragment pages, each getting its tab name under the
 * extra_tab_name argument key, while the page count stays fixed at construction.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter internal constructor(
    private val pageCount: Int,
    private val tabNames: List<Any?>,
    manager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(manager, lifecycle) {

    /**
     * tabNames needs at least pageCount entries, or tabNames[position] throws
     * IndexOutOfBoundsException for the later pages.
     */
    override fun createFragment(position: Int): Fragment {
        return CategoryMenuFragment().apply {
            arguments = bundleOf(
                "extra_tab_name" to tabNames[position],
            )
        }
    }

    override fun getItemCount(): Int = pageCount
}
