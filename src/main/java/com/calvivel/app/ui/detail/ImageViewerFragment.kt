/*
 * Shows a swipeable, fullscreen pager of product images and videos taken from navigation
 * arguments. On view creation it adds the fullscreen system UI flag, remembering the prior flags,
 * and puts them back when the view is destroyed. The adapter picks an image or video holder from
 * each bean's viewType, where 1 means image. Each page selection refreshes the index label,
 * publishes the position as a fragment result and reports a media exposure event. Tapping the
 * close icon or an image closes the page, and tapping a video starts playback.
 */
package com.calvivel.app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.PhotoViewBinding
import app.databinding.VideoItemBinding
import app.databinding.ViewPagerBinding
import logging.Logger
import app.ui.tracking.ClosableFragment

class ImageViewerFragment : ClosableFragment() {
    companion object

    /**
     * Inflated in onCreateView; the non-null assertions below rely on that having run first.
     */
    private var binding: ViewPagerBinding? = null
    private val args: ImageViewerFragmentArgs by navArgs()
    /**
     * Read from the navigation arguments on first access, not at construction.
     */
    private val proId: String by lazy { args.productId }
    private val isAutoPlay: Boolean by lazy { args.autoPlay }

    override fun getPageName(): String {
        return "图片浏览"
    }

    /**
     * Flags from before fullscreen was added; non-null only while this fragment owns the
     * fullscreen state.
     */
    private var savedSystemUiVisibility: Int? = null

    @Suppress("DEPRECATION")
    private fun restoreSystemUi() {
        // Restores only if fullscreen is still on and flags were saved; clearing the saved value
        // makes repeated calls no-ops.
        if (requireActivity().window.decorView.systemUiVisibility and
            View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN &&
            savedSystemUiVisibility != null
        ) {
            requireActivity().window.decorView.systemUiVisibility = savedSystemUiVisibility!!
            savedSystemUiVisibility = null
        }
    }

    @Suppress("DEPRECATION")
    private fun hideSystemUi() {
        // If fullscreen was already set, nothing is saved, so restoreSystemUi will leave the flags
        // alone.
        if (requireActivity().window.decorView.systemUiVisibility and
            View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN
        ) {
            return
        }

        savedSystemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        // Example: saved flags 0 become just SYSTEM_UI_FLAG_FULLSCREEN, and restoreSystemUi later
        // writes 0 back.
        requireActivity().window.decorView.systemUiVisibility =
            savedSystemUiVisibility!! or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.images_viewer_fragment, container, false)
        hideSystemUi()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        restoreSystemUi()
        // The callback dereferences binding, so it is detached together with the view.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    private fun onCloseClicked(view: View) {
        closePage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        fun updatePageIndex() {
            // Shows a 1-based index over the item count, e.g. currentItem 2 with 5 items gives 3 /
            // 5.
            binding!!.tvIndex.text = "${binding!!.pager.currentItem + 1} / ${imageListAdapter.itemCount}"
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updatePageIndex()
            // Republished on every selection, so a listener for this request key sees the latest
            // position.
            setFragmentResult(
                "req_image_viewer",
                bundleOf("image_viewer_cur_position" to position)
            )

            // An index with no item skips the exposure report.
            val videoUrl = imageListAdapter.currentList.getOrNull(position) ?: return
            // Types the media by the same rule as onCreateViewHolder: viewType 1 is an image with
            // imageUrl, any other value is a video with videoUrl; index is 1-based.
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "ProductMediaExposure",
                linkedMapOf(
                    "product_id" to proId,
                    "index" to position + 1,
                    "type" to if (videoUrl.viewType == 1) {
                        "image"
                    } else {
                        "video"
                    },
                    "media_url" to if (videoUrl.viewType == 1) {
                        videoUrl.imageUrl
                    } else {
                        videoUrl.videoUrl
                    },
                    "ad_pos_percent" to 1.0f
                )
            )
        }
    }

    class ImageViewerDiffCallback : DiffUtil.ItemCallback<ImageVideoUrlBean>() {
        /**
         * Both checks use equals, so an edited bean counts as a different item and equal beans
         * count as the same item.
         */
        override fun areItemsTheSame(oldItem: ImageVideoUrlBean, newItem: ImageVideoUrlBean): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ImageVideoUrlBean, newItem: ImageVideoUrlBean): Boolean =
            oldItem == newItem
    }

    private val imageListAdapter = object : ReportingListAdapter<ImageVideoUrlBean>(ImageViewerDiffCallback()) {

        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Only viewType 1 gets an image holder; every other type gets a video holder.
            return if (viewType == 1) {
                ImageViewHolder(parent, this@ImageViewerFragment)
            } else {
                VideoViewHolder(parent, this@ImageViewerFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.icon.setOnClickListener { view: View -> onCloseClicked(view) }
        binding!!.pager.adapter = imageListAdapter
        try {
            val list = arrayListOf(*args.urls)
            imageListAdapter.submitList(list)

            // Registering does not fire onPageSelected, so the label is filled in by hand for the
            // starting page.
            binding!!.pager.registerOnPageChangeCallback(pageChangeCallback)
            pageChangeCallback.updatePageIndex()

            // A position at or beyond the list size is ignored, leaving the pager on its first
            // item; smooth scrolling is off, so the pager jumps directly.
            if (args.position < list.size) {
                binding!!.pager.setCurrentItem(args.position, false)
            }
        } catch (e: Throwable) {
            // Any failure while loading the list is logged and the viewer closes instead of
            // showing an empty pager.
            Logger.e(e, "set Image List Error!")
            closePage()
        }
    }

    /**
     * Tapping the photo closes the whole viewer.
     */
    class ImageViewHolder(group: ViewGroup, fragment: ImageViewerFragment) :
        BaseViewHolder(R.layout.image_viewer_item, group) {
        init {
            (binding as PhotoViewBinding).photoView.setOnClickListener { v: View ->
                onImageClick(fragment, v)
            }
        }

        override fun bind(data: Any?) {
            bindImage(data as ImageVideoUrlBean)
        }
        fun bindImage(data: ImageVideoUrlBean) {
            (binding as PhotoViewBinding).setImageVideoUrl(data)
        }
        private fun onImageClick(fragment: ImageViewerFragment, view: View) {
            fragment.closePage()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    class VideoViewHolder(group: ViewGroup, private val fragment: ImageViewerFragment) :
        BaseViewHolder(R.layout.video_viewer_item, group) {
        /**
         * Volume setting read back from the player on state 4 and passed to the next loadVideo;
         * starts as true.
         */
        private var volumeStatus = true
        init {
            (binding as VideoItemBinding).playerView.setPlaybackStateListener { state: Int ->
                if (state == 4) {
                    volumeStatus = (binding as VideoItemBinding).playerView.getVolumeStatus()
                    (binding as VideoItemBinding).ivVideo.visibility = View.VISIBLE
                }
            }
            binding.root.setOnClickListener { view: View -> onVideoClick(view) }
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // Runs each time the holder's view is attached, so with autoPlay the video starts
                // again on every attach.
                override fun onViewAttachedToWindow(v: View) {
                    (binding as VideoItemBinding).ivVideo.visibility =
                        if (fragment.isAutoPlay) View.GONE else View.VISIBLE
                    if (fragment.isAutoPlay) playVideo()
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        private fun onVideoClick(view: View) {
            // A fast repeat click is still tracked but does not reload the video.
            if (view.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            playVideo()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun playVideo() {
            // Reads the bean stored by bindVideo; a null or empty URL leaves the player untouched.
            val videoUrl = (binding as VideoItemBinding).videoUrl?.videoUrl
            if (!videoUrl.isNullOrEmpty()) {
                (binding as VideoItemBinding).playerView.hidePlayer()
                (binding as VideoItemBinding).playerView.loadVideo(
                    videoUrl, mapOf(
                        "product_id" to fragment.proId,
                        "video_url" to videoUrl
                    ), volumeStatus = volumeStatus
                )
            }
        }

        override fun bind(data: Any?) {
            bindVideo(data as ImageVideoUrlBean)
        }

        fun bindVideo(data: ImageVideoUrlBean) {
            (binding as VideoItemBinding).setVideoUrl(data)
        }
    }
}
