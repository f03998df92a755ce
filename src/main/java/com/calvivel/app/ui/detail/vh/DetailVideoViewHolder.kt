/*
 * Shows a product detail video and reports its exposure. bindMedia stores the media, binds it and
 * sizes the player from the media's aspect ratio. When the root view is attached, the video is
 * reloaded, and the playback listener restarts it on state 4; both pass exposure properties built
 * from DetailViewModel.product plus the video URL. onReport sends a
 * ProductDescriptionMediaExposure event, and getReportId identifies it by the video URL.
 */
package com.calvivel.app.ui.detail.vh

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.ProductDetailMedia
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.VideoComponent
import logging.Logger
import utils.adPosPercent
import app.databinding.ProductDetailMediaBinding

class DetailVideoViewHolder(private val parent: ViewGroup) :
    ReportableDataBoundViewHolder(R.layout.detail_product_video_item, parent) {
    /**
     * Last bound media, read by onReport and getReportId; both see null until bindMedia runs.
     */
    private var media: ProductDetailMedia? = null

    /**
     * A restart needs both a video URL on the bound media and a product on the view model; if
     * either is null, playback stays stopped.
     */
    init {
        (binding as ProductDetailMediaBinding).playerView.setPlaybackStateListener { state ->
            when {
                // 4: playback has reached the end, start the video again
                state == 4 -> {
                    (binding as ProductDetailMediaBinding).productMedia?.video_url?.also { videoUrl ->
                        (lifecycleOwner as DetailViewModel?)?.product?.also { product ->
                            (binding as ProductDetailMediaBinding).playerView.loadVideo(videoUrl, ProductExposure.buildProperties(product).also { map ->
                                map["video_url"] = videoUrl
                            })
                        }
                    }
                }
            }
        }

        // Each time the view re-enters the window, the player is hidden and the video is loaded
        // again; detaching does nothing.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                (binding as ProductDetailMediaBinding).productMedia?.video_url?.also { videoUrl ->
                    (lifecycleOwner as DetailViewModel?)?.product?.also { product ->
                        (binding as ProductDetailMediaBinding).playerView.hidePlayer()
                        (binding as ProductDetailMediaBinding).playerView.loadVideo(videoUrl, ProductExposure.buildProperties(product).also { map ->
                            map["video_url"] = videoUrl
                        })
                    }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }

    override fun bind(model: Any) = bindMedia(model as VideoComponent)

    override fun onReport() {
        // Without a product there are no base properties, so no event is sent.
        val map = (lifecycleOwner as DetailViewModel?)?.product?.let { ProductExposure.buildProperties(it) } ?: return

        map?.set("type", "video")
        map?.set("media_url", media?.video_url ?: "")

        map?.set("ad_pos_percent", binding.root.adPosPercent())

        ECommerceReporterFacade.sensorReporter.reportEvent(
            "ProductDescriptionMediaExposure",
            map
        )
    }


    override fun getReportId() = media?.video_url

    fun bindMedia(data: VideoComponent) {
        media = data.media
        (binding as ProductDetailMediaBinding).setSelected(data.showBottomLine)
        (binding as ProductDetailMediaBinding).productMedia = data.media
        // The catch also covers a media width of 0, which makes the integer division throw; the
        // error is logged and the old layout params are kept.
        try {
            val newLayoutParams = (binding as ProductDetailMediaBinding).playerView.layoutParams.apply {
                // Integer math with independent fallbacks of 9 and 16, e.g. width 1080 and media
                // 1920x1080 gives 1080*1080/1920 = 607, and missing sizes give 1080*9/16 = 607.
                height = (binding as ProductDetailMediaBinding).playerView.layoutParams.width * (media?.height
                    ?: 9) / (media?.width ?: 16)
            }
            (binding as ProductDetailMediaBinding).playerView.layoutParams = newLayoutParams
        } catch (t: Throwable) {
            Logger.e(t, "DetailVideoViewHolder failed to set layoutParams")
        }
    }
}
