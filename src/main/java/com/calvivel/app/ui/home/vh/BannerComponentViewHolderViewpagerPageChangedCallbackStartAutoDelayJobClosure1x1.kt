package com.calvivel.app.ui.home.vh

import com.calvivel.app.repository.vo.BannerBlock
import app.databinding.CardTabPagerBinding
import kotlinx.coroutines.CoroutineScope

// Waits until the current block is done, then moves the pager to the next page (wrapping around).
internal class BannerComponentViewHolderViewpagerPageChangedCallbackStartAutoDelayJobClosure1x1(
  private val block: BannerBlock,
  private val callback: BannerComponentViewHolderViewpagerPageChangedCallbackClosure,
  private val holder: BannerComponentViewHolder
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    block.waitFinish(callback.delayMillis)
    with(holder.adapter) {
      if (itemCount > 0) {
        val pager = holder.binding<CardTabPagerBinding>().pager
        pager.currentItem = (pager.currentItem + 1) % itemCount
      }
    }
  }
}
