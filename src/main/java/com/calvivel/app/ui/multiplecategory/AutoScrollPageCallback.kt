/*
 * Auto-advances the fragment's inner pager: each page selection cancels the fragment's pending job
 * and launches a new one on its lifecycle scope. That job waits autoDelayMillis, then scrolls one
 * page forward, so a manual swipe restarts the countdown.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoScrollPageCallback internal constructor(private val fragment: MultipleCategoryFragment) :
    ViewPager2.OnPageChangeCallback() {
    private var selectedPage = 0
    var autoDelayMillis = 2500L

    fun startAutoDelayJob() {
        fragment.job?.cancel()
        // After the delay, move on to the next page, wrapping back to the first one.
        fragment.job = fragment.lifecycle.coroutineScope.launch {
            // The binding is read before the delay, so if it is null at launch, nothing gets
            // scheduled.
            val viewPager = fragment.binding?.innerPager
                ?: return@launch
            delay(autoDelayMillis)
            // With an item count of 3, page 2 gives (2 + 1) % 3 = 0, which wraps to the start.
            viewPager.setCurrentItem(
                (viewPager.currentItem + 1) % fragment.topTitleAdapterLazy.value.itemCount,
                true
            )
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        selectedPage = position
        startAutoDelayJob()
    }
}
