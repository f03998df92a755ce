/*
 * Shows a product's media in a horizontal banner pager with a page-number indicator, and below it
 * a row of up to three matching products for the colour being viewed. bindData gives the media
 * list to the banner and observes skcLiveData to toggle the indicator. onAttach observes
 * sizeIndexLiveData to jump pages and registers the page callback. Each page selection reports an
 * exposure event, preloads neighbouring thumbnails and, by comparing its colorSkc with the
 * previous page's, shows or hides the match row through loadMatchPro. lifecycleOwner is cast to
 * DetailViewModel throughout, and most steps are skipped when that is null.
 */
package com.calvivel.app.ui.detail.vh

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.elementAtCircular
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.MatchProBean
import com.calvivel.app.repository.vo.ProductMediaVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.BannerImageListener
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.widget.FigureIndicatorView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.zhpan.bannerview.BannerViewPager
import app.databinding.DetailBannerBinding
import app.databinding.ImageBinding
import logging.Logger
import com.calvivel.app.thirds.report.sensor.ProductTracker
import utils.adPosPercent

class DetailImagesViewPagerViewHolder(
    parent: ViewGroup
) : BaseViewHolder(R.layout.detail_images_viewpager_item, parent) {
    /**
     * Kept so bindData can look up the view tree lifecycle owner that skcLiveData is observed
     * with.
     */
    private val parentView: ViewGroup = parent

    private val mediaAdapter = DetailMediaBannerAdapter()

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // State local to this callback; eventParams is one map that is reused and overwritten on
        // every page selection.
        private var eventParams: MutableMap<String, Any>? = null
        private var currentColorSkc: String = ""
        private var lastPosition = 0
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Properties are built only while the map is null or empty, so once built, the same
            // map is mutated and sent for every later page.
            if (eventParams == null || (eventParams as MutableMap<String, Any?>).isEmpty()) {
                eventParams = (lifecycleOwner as DetailViewModel?)?.product?.let { ProductExposure.buildProperties(it) }
            }
            val mediaList = mediaAdapter.getMediaList()
            // A position beyond the adapter's list ends the call with no report, no preload and no
            // change to the match row.
            val product = mediaList.getOrNull(position) ?: return
            eventParams?.run {
                // The index is 1-based, so page 0 is reported as 1.
                this["index"] = position + 1
                // Any content type other than "IMAGE" is reported as video, and its media_url is
                // then detailVideoUrl instead of imageUrl.
                this["type"] = when (product.mediaContentType) {
                    "IMAGE" -> "image"
                    else -> "video"
                }
                this["media_url"] = when (product.mediaContentType) {
                    "IMAGE" -> product.imageUrl
                    else -> product.detailVideoUrl
                }
                this["ad_pos_percent"] = binding.root.adPosPercent()
                ECommerceReporterFacade.sensorReporter.reportEvent("ProductMediaExposure", this)
            }
            // Preload the thumbnails of the neighbouring pages
            val nextItem = mediaList.elementAtCircular(position + 1)
            // A null neighbour or preview image skips its preload; a null thumbUrl(600) preloads
            // an empty string.
            nextItem?.previewImage?.let { previewImage ->
                Glide.with(binding.root)
                    .load(previewImage.thumbUrl(600) ?: "").dontAnimate().preload()
            }

            val previousItem = mediaList.elementAtCircular(position - 1)
            previousItem?.previewImage?.let { previewImage ->
                Glide.with(binding.root)
                    .load(previewImage.thumbUrl(600) ?: "").dontAnimate().preload()
            }

            val colorSkc = product.colorSkc

            // lastPosition is the page before the selected one, clamped at 0: position 3 gives 2,
            // and positions 0 and below give 0.
            lastPosition = if (position <= 0)
                0
            else
                position - 1

            // Page 0 always hides the row. On other pages, a colour change hides it, and the same
            // colour loads it only when it is hidden. With pages of colours A, A, B: selecting
            // page 1 compares A with A and loads A's matches; selecting page 2 compares B with A
            // and hides the row.
            if (position != 0) {
                currentColorSkc = mediaList.getOrNull(lastPosition)?.colorSkc ?: ""
                if (colorSkc == currentColorSkc) {
                    if ((binding as DetailBannerBinding).llMatch.visibility == View.GONE) {
                        loadMatchPro(colorSkc)
                    }
                } else {
                    (binding as DetailBannerBinding).llMatch.visibility = View.GONE
                }
            } else {
                (binding as DetailBannerBinding).llMatch.visibility = View.GONE
                currentColorSkc = mediaList.getOrNull(lastPosition)?.colorSkc ?: ""
            }
        }
    }

    /**
     * Feeds recyclerView, which both click handlers below read through currentList.
     */
    private val matchAdapter =
        MatchProAdapter(MatchProDiffCallback())

    init {
        (binding as DetailBannerBinding).run {
            // Auto play is off, so the 4000 ms interval only matters if it is switched on;
            // create() comes after all setters so the banner is built with them.
            bannerView.setAdapter(mediaAdapter)
                .setAutoPlay(false)
                .setCanShowIndicator(true)
                .setIndicatorSlideMode(0)
                .setIndicatorVisibility(0)
                .setIndicatorGravity(4)
                .setInterval(4000)
                .setScrollDuration(300)
                .setIndicatorView(FigureIndicatorView(parent.context).apply {
                    // Radius and text size are given in dp and converted to pixels.
                    setRadius(ScreenUtils.dp2px(12))
                    setTextSize(ScreenUtils.dp2px(12))
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.parseColor("#80ffffff"))
                })
                .create()

            val layoutParams = bannerView.layoutParams
            // Height is screen width divided by 0.75, so a 1080 px wide screen gives a 1440 px
            // tall banner.
            layoutParams.height = (ScreenUtils.screenWidth / 0.75).toInt()
            bannerView.layoutParams = layoutParams
            recyclerView.layoutManager =
                LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = matchAdapter
            // ACTION_UP is turned into performClick so the recycler's click listener runs; every
            // other event returns false, leaving scrolling to the RecyclerView.
            recyclerView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    return@setOnTouchListener v.performClick()
                }
                return@setOnTouchListener false
            }
            // Both click handlers do the same thing: they are debounced by isFastClick and skipped
            // when the list is empty or there is no view model. They report the colours of a copy
            // of the current list and pass that copy to updateMatchPros as an array.
            recyclerView.setOnClickListener {
                if (it.isFastClick()) return@setOnClickListener
                if (matchAdapter.currentList.isNullOrEmpty()) return@setOnClickListener
                val lifecycleOwner = this@DetailImagesViewPagerViewHolder.lifecycleOwner as DetailViewModel? ?: return@setOnClickListener
                val clickList = mutableListOf<MatchProBean>()
                clickList.addAll(matchAdapter.currentList)
                ProductTracker.reportMatchProClick(
                    lifecycleOwner.skc,
                    clickList.map { it.color }
                )
                lifecycleOwner.updateMatchPros(clickList.toTypedArray())
            }
            llMatch.setOnClickListener {
                if (it.isFastClick()) return@setOnClickListener
                if (matchAdapter.currentList.isNullOrEmpty()) return@setOnClickListener
                val lifecycleOwner = this@DetailImagesViewPagerViewHolder.lifecycleOwner as DetailViewModel? ?: return@setOnClickListener
                val clickList = mutableListOf<MatchProBean>()
                clickList.addAll(matchAdapter.currentList)
                ProductTracker.reportMatchProClick(
                    lifecycleOwner.skc,
                    clickList.map { it.color }
                )
                lifecycleOwner.updateMatchPros(clickList.toTypedArray())
            }
        }
    }

    /**
     * observeForever is not tied to a lifecycle, so onDetach removes the same dataObserver
     * instance.
     */
    override fun onAttach() {
        super.onAttach()
        (lifecycleOwner as DetailViewModel?)?.sizeIndexLiveData?.observeForever(dataObserver)

        (binding as DetailBannerBinding).bannerView.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDetach() {
        super.onDetach()
        (lifecycleOwner as DetailViewModel?)?.sizeIndexLiveData?.removeObserver(dataObserver)

        (binding as DetailBannerBinding).bannerView.registerOnPageChangeCallback(null)
    }

    /**
     * Any item that is not a BannerImageListener makes the cast throw.
     */
    override fun bind(item: Any?) {
        bindData(item as BannerImageListener)
    }

    /**
     * Each row draws the match's icon centre-cropped into a circle, with a placeholder colour
     * until it loads.
     */
    class MatchProAdapter(diffCallback: MatchProDiffCallback) :
        ReportingListAdapter<MatchProBean>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return MatchProViewHolder(parent)
        }

        class MatchProViewHolder(parent: ViewGroup) :
            BaseViewHolder(R.layout.details_match_pro_item, parent) {
            override fun bind(item: Any?) {
                bindItem(item as MatchProBean)
            }

            fun bindItem(item: MatchProBean) {
                (binding as ImageBinding).run {
                    Glide.with(this.root.context).load(item.icon).centerCrop()
                        .placeholder(R.color.image_placeholder)
                        .apply(RequestOptions.bitmapTransform(CircleCrop())).into(this.image)
                }
            }
        }
    }

    /**
     * Both checks compare the same three fields, so items that differ only in other fields, such
     * as color, are neither redrawn nor replaced.
     */
    class MatchProDiffCallback : DiffUtil.ItemCallback<MatchProBean>() {
        override fun areItemsTheSame(oldItem: MatchProBean, newItem: MatchProBean): Boolean {
            return oldItem.product_id == newItem.product_id && oldItem.icon == newItem.icon && oldItem.product_type == newItem.product_type
        }

        override fun areContentsTheSame(oldItem: MatchProBean, newItem: MatchProBean): Boolean {
            return oldItem.product_id == newItem.product_id && oldItem.icon == newItem.icon && oldItem.product_type == newItem.product_type
        }
    }

    /**
     * Looks up matchProsMap for the colour and falls back to the "default" entry when the colour's
     * entry is missing; a null or empty result hides the row.
     */
    private fun loadMatchPro(currentColorSkc: String) {
        val lifecycleOwner = lifecycleOwner as DetailViewModel? ?: return
        val matchPros = (binding as DetailBannerBinding).viewModel?.matchProsMap
            ?.let { map -> map[currentColorSkc] as List<MatchProBean>? } ?: (binding as DetailBannerBinding).viewModel?.matchProsMap
            ?.let { map -> map["default"] as List<MatchProBean>? }

        if (matchPros.isNullOrEmpty()) {
            (binding as DetailBannerBinding).llMatch.visibility = View.GONE
            return
        }
        (binding as DetailBannerBinding).llMatch.visibility = View.VISIBLE
        // Only the first three are shown, but the show report lists the colours of every match
        // found.
        matchAdapter.submitList(matchPros.take(3))
        lifecycleOwner.selectSkc(currentColorSkc)
        ProductTracker.reportMatchProShow(currentColorSkc, matchPros.map { it.color })
    }

    /**
     * The observed Int is used directly as a banner page index.
     */
    private val dataObserver = Observer<Int> {
        scrollToPage(it)
    }

    private val skcObserver = Observer<Boolean?> {
        setIndicatorVisible(it!!)
    }

    /**
     * post defers the jump to the banner's message queue, and any exception from setCurrentItem is
     * discarded.
     */
    private fun scrollToPage(it: Int) {
        (binding as DetailBannerBinding).bannerView.post { scrollPagerSafely(it) }
    }

    private fun scrollPagerSafely(position: Int) {
        runCatching {
            (binding as DetailBannerBinding).bannerView.setCurrentItem(position, false)
        }
    }

    fun bindData(data: BannerImageListener) {
        val lifecycleOwner =
            (lifecycleOwner as DetailViewModel?) ?: return
        // The banner adapter gets the view model before refreshData hands it the media.
        mediaAdapter.setDetailViewModel(lifecycleOwner)
        // Removing first keeps repeated binds from stacking skcObserver on the same LiveData; the
        // !! throws if the parent has no view tree lifecycle owner.
        lifecycleOwner.skcLiveData.removeObserver(skcObserver)
        lifecycleOwner.skcLiveData.observe(parentView.findViewTreeLifecycleOwner()!!, skcObserver)
        (binding as DetailBannerBinding).viewModel = data
        (binding as DetailBannerBinding).bannerView.refreshData(data.medias.filterIsInstance<ProductMediaVo>())
    }

    // The banner keeps its indicator layout in a private field, so it is toggled via reflection
    private fun setIndicatorVisible(visible: Boolean) {
        try {
            Logger.log("showImageIndicator:$visible")
            val field = BannerViewPager::class.java.getDeclaredField("mIndicatorLayout")
            field.isAccessible = true
            // Returns without calling setVisibility when the layout already has the target
            // visibility; any failure in the lookup or call is only logged.
            val obj = field[(binding as DetailBannerBinding).bannerView] as RelativeLayout
            val showVisible = if (visible) View.VISIBLE else View.GONE
            if (obj.visibility == showVisible) {
                return
            }
            val method = obj.javaClass.getMethod("setVisibility", Int::class.java)
            method.invoke(obj, showVisible)
        } catch (t: Throwable) {
            Logger.log("set Indicator setVisibility failed")
        }
    }
}
