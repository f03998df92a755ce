/*
 * Restarts banner auto-scroll whenever the ViewPager2 settles on a page. onPageSelected records
 * the position and calls restartAutoScroll. restartAutoScroll cancels the job stored on the
 * holder, then launches a new one in the view tree lifecycle's coroutine scope for the block at
 * that position. The autoplayJob field on the holder is the only running job that this callback
 * tracks.
 */
package com.calvivel.app.ui.home.vh

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.databinding.CardTabPagerBinding
import kotlinx.coroutines.launch

class BannerComponentViewHolderViewpagerPageChangedCallbackClosure(private val holder: BannerComponentViewHolder) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * Index into the component's blocks that picks which block the next launched job receives.
     */
    private var currentPage: Int = 0
    var delayMillis: Long = 2500
    var autoScrollEnabled: Boolean = true

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPage = position
        restartAutoScroll()
    }

    // Cancels the running auto-scroll job and, if enabled, starts a new one for the current block.
    fun restartAutoScroll() {
        // Cancelling before the enabled check means that turning autoScrollEnabled off also stops
        // any job already waiting.
        holder.autoplayJob?.cancel()
        if (!this.autoScrollEnabled) {
            return
        }
        (holder.binding as CardTabPagerBinding).root.findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.let {
            // getOrNull turns an out-of-range page or a missing component into an early return
            // instead of an exception.
            val block = holder.component?.blocks?.getOrNull(currentPage) ?: return
            holder.autoplayJob = it.launch(
                block = BannerComponentViewHolderViewpagerPageChangedCallbackStartAutoDelayJobClosure1x1(block, this, holder)
            )
        }
    }
}
