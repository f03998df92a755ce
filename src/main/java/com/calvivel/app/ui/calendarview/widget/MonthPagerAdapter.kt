/*
 * Feeds a fixed list of already built month fragments to a ViewPager2; the list's size and order
 * are the page count and order.
 */
package com.calvivel.app.ui.calendarview.widget

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The months of [CalendarView], one page each. */
class MonthPagerAdapter(activity: FragmentActivity, private val fragments: List<MonthFragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = fragments.size

    /**
     * The position indexes the given list directly, so it is never a new instance per call.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
