/*
 * Shows a component's image blocks as an auto-scrolling, looping banner and turns a tap on a page
 * into navigation plus analytics. The outer holder configures the pager once in init. It starts
 * and stops the loop as the view attaches and detaches. On each bind it applies the component's
 * size, margins, colour and timing, then hands the blocks to the pager. The component is also
 * stored on the inner adapter, whose page holders read it for the corner radius, module name and
 * report data.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.appendQueryParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.util.setLayoutHeight
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.postReport
import com.calvivel.app.repository.vo.HomeSwiperInfoV2Component
import com.calvivel.app.repository.vo.ImageBlock
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zhpan.bannerview.BaseBannerAdapter
import app.databinding.BannerBinding
import app.databinding.HomeSwiperImageItemBinding
import banner.BannerViewHolder
import utils.ViewUtils

/**
 * pageCode is sent as the from_page query parameter and as the page argument of both the
 * ResourceClick and ResourceShow reports.
 */
class HomeSwiperViewHolder(private val parent: ViewGroup, val pageCode: String = "首页") :
    BaseViewHolder(
        R.layout.home_swiper_info_v2_item, parent
    ) {
    override val binding get() = super.binding as BannerBinding

    private val adapter = SwiperImageAdapter()

    init {
        // Sizes are derived from screen width. On a 1080 px screen the height is 1080*200/375 =
        // 576. If dp2px(16) is 48, the value passed to setRevealWidth is (1080-576-48)/2 = 228.
        val height = ScreenUtils.screenWidth() * 200 / 375
        val margin = (ScreenUtils.screenWidth() - height - ScreenUtils.dp2px(16)) / 2
        binding.bannerViewPager.setAdapter(adapter).setAutoPlay(true).setCanLoop(true).setPageStyle(8, 0.9f).setRevealWidth(margin).setPageMargin(ScreenUtils.dp2px(8)).setOrientation(0).setIndicatorSlideMode(2)
            .stopLoopWhenDetachedFromWindow(true).setIndicatorGravity(2).setIndicatorVisibility(8).setInterval(3000).setScrollDuration(300)
            .create()
    }

    override fun onAttach() {
        super.onAttach()
        // Pairs with stopLoop in onDetach, so the loop runs only while the holder is attached.
        binding.bannerViewPager.startLoop()
    }

    override fun bind(data: Any?) {
        // The cast throws if the item bound here is not a HomeSwiperInfoV2Component.
        bindData(data as HomeSwiperInfoV2Component)
    }

    override fun onDetach() {
        super.onDetach()
        binding.bannerViewPager.stopLoop()
    }

    fun bindData(data: HomeSwiperInfoV2Component) {
        if (binding.root.context == null) {
            return
        }
        // Overrides the autoplay and interval set in init for each component; autoplaySpeed is
        // multiplied by 1000, so a speed of 3 becomes a 3000 ms interval.
        binding.bannerViewPager.setAutoPlay(data.autoplay).setInterval(data.autoplaySpeed * 1000)
        binding.bannerView.setLayoutHeight(data.height)

        (binding.bannerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(data.marginLeft, 0, data.marginRight, 0)
            binding.bannerView.layoutParams = this
        }

        binding.bannerView.background =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                color = ColorStateList.valueOf(data.backgroundColor)
            }
        // Set before refreshData so that pages bound during the refresh read this component's
        // radius and module.
        adapter.swiperInfo = data
        // Kotlin's != compares lists with equals, so refreshData is skipped when the new blocks
        // equal the ones the pager already holds.
        if (binding.bannerViewPager.data != data.blocks) {
            binding.bannerViewPager.refreshData(data.blocks)
        }
    }

    inner class SwiperImageAdapter :
        BaseBannerAdapter<ImageBlock>() {

        /**
         * Stays null until the outer bindData runs. While it is null, taps do nothing beyond
         * tracking, show reports are skipped and the corner radius falls back to 6 dp.
         */
        var swiperInfo: HomeSwiperInfoV2Component? = null


        override fun bindData(
            holder: BannerViewHolder,
            data: ImageBlock,
            position: Int,
            pageSize: Int
        ) {
            bindItem(holder, data, position, pageSize)
        }

        override fun createViewHolder(
            parent: ViewGroup,
            itemView: View,
            viewType: Int
        ): BannerViewHolder {
            val binding = HomeSwiperImageItemBinding.bind(itemView)
            return ImageViewHolder(binding)
        }


        override fun getLayoutId(viewType: Int): Int {
            return R.layout.home_swiper_image_v2_item
        }

        protected fun bindItem(
            holder: BannerViewHolder,
            data: ImageBlock,
            position: Int,
            pageSize: Int
        ) {
            (holder as ImageViewHolder).bindImage(data)
        }

        inner class ImageViewHolder(private val binding: HomeSwiperImageItemBinding) :
            BannerViewHolder(binding.root) {

            init {
                binding.image.setOnClickListener {
                    onItemClick(this,this@SwiperImageAdapter,this@HomeSwiperViewHolder,it)
                }
            }

            private fun onItemClick(
                imageVIewHolder: ImageViewHolder,
                swiperImageAdapter: SwiperImageAdapter,
                homeSwiperViewHolder: HomeSwiperViewHolder,
                view: View
            ) {
                // Rapid repeat taps are dropped here. Every early return still calls
                // trackViewOnClick, so the auto-track helper sees each click even when nothing
                // else happens.
                if (view.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val block = imageVIewHolder.binding.block
                if (block == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val swiperInfo = swiperImageAdapter.swiperInfo
                if (swiperInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                val module = swiperInfo.module

                // The link carries where the tap came from: the page code, the component's module
                // and the block title are appended as query parameters before the link is parsed
                // as a Uri.
                val link = block.link.appendQueryParams(
                    "from_page" to homeSwiperViewHolder.pageCode,
                    "from_module" to module,
                    "title" to block.title
                )

                // Navigation is skipped when no NavController is found for the image, but the
                // ResourceClick report below is still sent.
                imageVIewHolder.binding.image.findViewNavController()?.navigateToUrl(link.toUri())
                val sensorReporter = ECommerceReporterFacade.sensorReporter
                sensorReporter.reportEvent(
                    "ResourceClick", swiperInfo.toResourceBundleData(
                        homeSwiperViewHolder.pageCode,
                        ViewUtils.positionOf(imageVIewHolder.binding.image),
                        block
                    )
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            private fun reportShow(
                imageVIewHolder: ImageViewHolder,
                swiperImageAdapter: SwiperImageAdapter,
                homeSwiperViewHolder: HomeSwiperViewHolder
            ) {
                // Nothing is reported until bindImage has set the block and the outer holder has
                // set swiperInfo.
                val block = imageVIewHolder.binding.block ?: return
                val swiperInfo = swiperImageAdapter.swiperInfo ?: return
                val sensorReporter = ECommerceReporterFacade.sensorReporter
                sensorReporter.reportEvent(
                    "ResourceShow", swiperInfo.toResourceBundleData(
                        homeSwiperViewHolder.pageCode,
                        ViewUtils.positionOf(imageVIewHolder.binding.root), block
                    )
                )
            }

            fun bindImage(data: ImageBlock) {
                val context = binding.root.context ?: return
                // Stored on the binding first because the click handler and reportShow read the
                // block from the binding, not from the adapter's data.
                binding.block = data
                binding.card.radius = ScreenUtils.dp2px(this@SwiperImageAdapter.swiperInfo?.radius
                    ?: 6).toFloat()
                // Loads the URL returned by resizeUrl(420) for the block image, with Glide's
                // transition animation turned off.
                Glide.with(context)
                    .load(with(ImageLoader) { data.image.resizeUrl(420) })
                    .dontAnimate()
                    .into(binding.image)

                // postReport receives the block's image together with a callback that runs
                // reportShow for this page.
                this.postReport(binding.block?.image) {
                    reportShow(this,this@SwiperImageAdapter,this@HomeSwiperViewHolder)
                }
            }
        }
    }
}
