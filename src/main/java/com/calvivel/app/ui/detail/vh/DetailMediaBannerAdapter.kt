/*
 * Drives the media banner on a product detail page: each ProductMediaVo becomes an image page or a
 * video page, chosen by the viewType of its collection media bean. Both holder kinds work through
 * a DetailViewModel passed in with setDetailViewModel. The image holder reads it once at creation
 * to seed its report properties, so holders built before it is set report without product
 * properties. Image taps send a "ProductMediaClick" event and open the image/video viewer with the
 * whole media list. Video pages store progress and pause state in the view model, keyed by product
 * id, and reload the player from that saved progress on tap, on attach and when playback ends.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import banner.BannerViewHolder
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.repository.vo.ProductMediaVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailNavDirections
import com.calvivel.app.ui.detail.DetailViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick
import com.zhpan.bannerview.BaseBannerAdapter
import app.databinding.BannerVideoItemBinding
import app.databinding.DetailBannerImageBinding
import utils.ViewUtils

class DetailMediaBannerAdapter : BaseBannerAdapter<ProductMediaVo>() {
    /**
     * Stays null until setDetailViewModel is called. Every use goes through a safe call, so a null
     * model silently skips the view model work.
     */
    private var detailViewModel: DetailViewModel? = null
    override fun bindData(holder: BannerViewHolder, data: ProductMediaVo, position: Int, pageSize: Int) {
        bindMedia(holder, data, position, pageSize)
    }

    fun setDetailViewModel(detailViewModel: DetailViewModel) {
        this.detailViewModel = detailViewModel
    }

    /**
     * Only viewType 1 becomes an image holder; any other value is treated as video.
     */
    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BannerViewHolder {
        return if (viewType == 1) {
            ImageViewHolder(DetailBannerImageBinding.bind(itemView))
        } else {
            VideoViewBindingViewHolder(BannerVideoItemBinding.bind(itemView))
        }
    }

    /**
     * Must agree with createViewHolder: the layout chosen for viewType 1 is the one bound as
     * DetailBannerImageBinding, and any other type must inflate a layout that
     * BannerVideoItemBinding can bind.
     */
    override fun getLayoutId(viewType: Int): Int {
        return if (viewType == 1) R.layout.detail_banner_image_item else R.layout.detail_banner_video_item
    }

    /**
     * Converts the item on every call; the type comes from the converted bean, not from
     * ProductMediaVo itself.
     */
    override fun getViewType(position: Int): Int {
        return mList[position].toCollectionMediaBean().viewType
    }

    /**
     * Hands off to recycleViewHolder, which calls the base implementation, so the base recycling
     * runs either way.
     */
    override fun onViewRecycled(holder: BannerViewHolder) {
        recycleViewHolder(holder)
    }

    /**
     * Sets only the binding variable that the holder's own layout declares; the image page gets
     * the preview image and the video page the whole media item.
     */
    protected fun bindMedia(holder: BannerViewHolder, data: ProductMediaVo, position: Int, pageSize: Int) {
        if (holder is ImageViewHolder) {
            holder.binding.imageVo = data.previewImage
        } else if (holder is VideoViewBindingViewHolder) {
            holder.binding.product = data
        }
    }

    /**
     * Returns the adapter's backing list itself, so positions here line up with the banner's
     * pages.
     */
    fun getMediaList(): List<ProductMediaVo> {
        return mList
    }

    fun recycleViewHolder(holder: BannerViewHolder) {
        super.onViewRecycled(holder)
    }

    inner class ImageViewHolder(val binding: DetailBannerImageBinding) : BannerViewHolder(binding.root) {

        /**
         * Runs once per holder, so the listeners and reportMap persist across rebinds. Each tap
         * overwrites the same keys in the one map.
         */
        init {
            val parentVm = detailViewModel
            val reportMap = parentVm?.product?.let { ProductExposure.buildProperties(it) } ?: mutableMapOf()

            // Every exit from this listener calls trackViewOnClick exactly once, including rapid
            // repeat taps that are otherwise ignored.
            binding.ivProductCover.setOnClickListener { view ->
                if (isFastClick(view)) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }

                val currentDestination = Navigation.findNavController(view).currentDestination
                // Navigation is attempted only from the two product detail destinations; from any
                // other destination the tap is just tracked.
                if (currentDestination?.id != R.id.productDetailFragment && currentDestination?.id != R.id.productDetailDialogFragment) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }

                val mediaList = getMediaList().map { it.toCollectionMediaBean() }
                val clickedImage = binding.imageVo ?: run {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                // Matches by URL, so the first entry with that URL wins. With [video, image A,
                // image B], tapping B gives 2 and reports index 3. If nothing matches, -1 is
                // passed as the viewer position and index is reported as 0.
                val clickedIndex = mediaList.indexOfFirst { it.imageUrl == clickedImage.url }
                reportMap["index"] = clickedIndex + 1
                reportMap["type"] = "image"
                reportMap["media_url"] = clickedImage.url
                val bannerView = binding.ivProductCover
                reportMap["ad_pos_percent"] = ViewUtils.positionOf(bannerView)
                ECommerceReporterFacade.reportEvent("ProductMediaClick", reportMap)
                // If no controller is found, navigation is skipped but the event above has already
                // been reported.
                val navController = binding.root.findViewNavController()
                navController?.navigate(
                    DetailNavDirections.actionToImageVideo(
                        mediaList.toTypedArray(),
                        isVideo = false,
                        position = clickedIndex,
                        productId = detailViewModel?.product?.id?.extractProductId().orEmpty(),
                    ),
                )
                trackViewOnClick(view)
            }
            // Each attach of an image page tells the view model a video is playing; detach does
            // nothing.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    detailViewModel?.setVideoPlaying(true)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    inner class VideoViewBindingViewHolder(val binding: BannerVideoItemBinding) : BannerViewHolder(binding.root) {

        init {
            binding.videoPlayer.run {
                // Progress is saved per product id so that later loads can resume from it.
                setProgressListener { progress ->
                    binding.product?.id?.let { productId ->
                        detailViewModel?.updateVideoProgress(productId, progress)
                    }
                }
                setPauseListener { pauseVideo ->
                    binding.product?.id?.let { productId ->
                        detailViewModel?.updatePlaybackState(productId, pauseVideo)
                    }
                }
                setPlaybackStateListener { state ->
                    when (state) {
                        // 播放器就绪后隐藏封面图
                        3 -> binding.ivProductCover.setVisibility(View.GONE)

                        // 播放结束后重新加载视频
                        4 -> {
                            binding.product?.detailVideoUrl?.let { detailVideoUrl ->
                                detailViewModel?.product?.let { bestProductVo ->
                                    detailViewModel?.setVideoPlaying(false)
                                    // The auto-play answer is passed as isPause, so a true result
                                    // loads the video paused. With no product id it falls back to
                                    // false, and progress falls back to 0L, the start.
                                    val isLoopPlayEnd = binding.product?.id?.let { productId -> detailViewModel?.isVideoAutoPlay(productId) } ?: false
                                    val videoProgress = binding.product?.id?.let { productId -> detailViewModel?.getVideoProgress(productId) } ?: 0L
                                    binding.videoPlayer.loadVideo(
                                        detailVideoUrl,
                                        ProductExposure.buildProperties(bestProductVo).apply {
                                            put("video_url", detailVideoUrl)
                                        },
                                        isPause = isLoopPlayEnd,
                                        leaveProgress = videoProgress,
                                        volumeStatus = MmkvDef.isDetailVideoVolume,
                                        from = "from_detail_banner",
                                    )
                                }
                            }
                        }
                    }
                }
            }
            binding.ivProductCover.setOnClickListener { view ->
                if (isFastClick(view)) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                // A missing video URL or a missing product on the view model ends the tap with
                // only click tracking.
                val detailVideoUrl = binding.product?.detailVideoUrl ?: run {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                val bestProductVo = detailViewModel?.product ?: run {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                // An empty URL is rejected here, unlike in the attach listener below, which only
                // checks for null.
                if (detailVideoUrl.isEmpty()) {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                detailViewModel?.setVideoPlaying(false)
                val isLoopPlayEnd = binding.product?.id?.let { detailViewModel?.isVideoAutoPlay(it) } ?: false
                val videoProgress = binding.product?.id?.let { detailViewModel?.getVideoProgress(it) } ?: 0L
                // The cover is hidden before loading so that the player surface shows through.
                binding.ivProductCover.setVisibility(View.GONE)
                binding.videoPlayer.loadVideo(
                    detailVideoUrl,
                    ProductExposure.buildProperties(bestProductVo).apply {
                        put("video_url", detailVideoUrl)
                    },
                    isPause = isLoopPlayEnd,
                    leaveProgress = videoProgress,
                    volumeStatus = MmkvDef.isDetailVideoVolume,
                    from = "from_detail_banner",
                )
                val videoVo = binding.product ?: run {
                    trackViewOnClick(view)
                    return@setOnClickListener
                }
                val mediaList = getMediaList()
                // The clicked video is located by its cover imageUrl. With [video, image], the
                // video gives 0 and is reported as index 1.
                val currentPosition = mediaList.indexOfFirst { it.imageUrl == videoVo.imageUrl }
                // Unlike the image holder, this builds a new property map on every tap, so no keys
                // carry over between clicks.
                ProductExposure.buildProperties(bestProductVo).apply {
                    put("index", currentPosition + 1)
                    put("type", "video")
                    put("media_url", videoVo.detailVideoUrl)
                    val videoView = binding.ivProductCover
                    put("ad_pos_percent", ViewUtils.positionOf(videoView))
                    ECommerceReporterFacade.reportEvent("ProductMediaClick", this)
                }
                trackViewOnClick(view)
            }
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Without a video URL the page stays on its cover. Otherwise the player is
                    // hidden, then reloaded from saved progress, so a page scrolled back into view
                    // resumes where its progress was last stored.
                    val detailVideoUrl = binding.product?.detailVideoUrl ?: return
                    detailViewModel?.product?.let { bestProductVo ->
                        binding.videoPlayer.hidePlayer()
                        detailViewModel?.setVideoPlaying(false)
                        val isLoopPlayEnd = binding.product?.id?.let { detailViewModel?.isVideoAutoPlay(it) } ?: false
                        val videoProgress = binding.product?.id?.let { detailViewModel?.getVideoProgress(it) } ?: 0L
                        binding.videoPlayer.loadVideo(
                            detailVideoUrl,
                            ProductExposure.buildProperties(bestProductVo).apply {
                                put("video_url", detailVideoUrl)
                            },
                            isPause = isLoopPlayEnd,
                            leaveProgress = videoProgress,
                            volumeStatus = MmkvDef.isDetailVideoVolume,
                            from = "from_detail_banner",
                        )
                    }
                }

                // Detaching keeps the player as it is; state is restored on the next attach.
                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }
}
