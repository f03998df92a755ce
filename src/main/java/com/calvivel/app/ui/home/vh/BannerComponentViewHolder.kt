/*
 * Shows a horizontally paged banner of image and video blocks inside a home list, with dot
 * indicators, optional auto-advance and exposure and click reporting. bindComponent stores the
 * component, submits its blocks to the nested BlockAdapter, styles the card and pager, and
 * registers the page-change callback that drives auto-scroll. The block holders read the outer
 * component, pageCode and sourceName, set childHolder when attached so the outer holder can
 * forward attach and detach to them, and route clicks through navigateToBlock. onDetach releases
 * the blocks and cancels autoplayJob; onRecycled removes the pager adapter and onReused puts it
 * back.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.media3.common.Player
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.loadImage
import com.calvivel.app.common.util.ImageLoader.loadInto
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.BannerBlock
import com.calvivel.app.repository.vo.BannerComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.setPageTrack
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.BannerBlockBinding
import app.databinding.BannerVideoBinding
import app.databinding.CardTabPagerBinding
import kotlinx.coroutines.Job
import logging.Logger
import utils.ViewUtils

open class BannerComponentViewHolder(val container: ViewGroup, val pageCode: String = "首页") :
  ReportableDataBoundViewHolder(R.layout.home_banner_item, container) {

  companion object

  /**
   * Null until bindComponent runs; the report and click paths return early while it is null.
   */
  var component: BannerComponent? = null
    private set

  /**
   * Carries autoScrollEnabled and delayMillis, which bindComponent sets before each
   * restartAutoScroll.
   */
  private val pageChangeCallback =
    BannerComponentViewHolderViewpagerPageChangedCallbackClosure(this)

  /**
   * The auto-advance closure reads itemCount from this adapter to wrap the pager back to page 0.
   */
  internal val adapter = BlockAdapter(BlockDiffCallback())

  // The block holder that was attached last; follows this holder's attach/detach.
  internal var childHolder: ReportableDataBoundViewHolder? = null

  /**
   * Pending auto-advance coroutine; onDetach cancels it and clears the reference.
   */
  internal var autoplayJob: Job? = null

  /**
   * Kept so a rebind can detach the previous mediator before attaching a new one to the same tabs
   * and pager.
   */
  private var tabMediator: TabLayoutMediator? = null

  init {
    binding<CardTabPagerBinding>().pager.adapter = adapter
  }

  override fun onAttach() {
    super.onAttach()
    // Unregistering first keeps repeated attach or bind calls from registering the same callback
    // twice.
    binding<CardTabPagerBinding>().pager.unregisterOnPageChangeCallback(pageChangeCallback)
    binding<CardTabPagerBinding>().pager.registerOnPageChangeCallback(pageChangeCallback)
    // onDetach cancelled the job, so auto-scroll has to start again on reattach.
    pageChangeCallback.restartAutoScroll()
    childHolder?.onAttach()
  }

  override fun bind(data: Any) {
    bindComponent(data as BannerComponent)
  }

  override fun onDetach() {
    super.onDetach()
    // The current block detaches first, which pauses a playing video, before page events stop and
    // the blocks are released.
    childHolder?.onDetach()
    binding<CardTabPagerBinding>().pager.unregisterOnPageChangeCallback(pageChangeCallback)
    component?.apply { blocks?.forEach { it.release() } }
    autoplayJob?.cancel()
    autoplayJob = null
  }

  override fun onRecycled() {
    super.onRecycled()
    // Leaves no blocks bound while this holder is recycled; onReused reattaches the adapter and
    // the next bindComponent submits fresh blocks.
    binding<CardTabPagerBinding>().pager.adapter = null
    adapter.submitList(emptyList())
  }

  override fun onReused() {
    super.onReused()
    binding<CardTabPagerBinding>().pager.adapter = adapter
  }

  override fun onReport() {
    val data = component ?: return
    ECommerceReporterFacade.sensorReporter.reportEvent(
      "ResourceShow",
      data.toResourceBundleData(pageCode, ViewUtils.positionOf(binding.root))
    )
  }

  override fun getReportId(): String? = component?.id

  /**
   * Margins are used as pixels, as in setPadding below; e.g. a 1080 px screen with margins 24 and
   * 24 gives 1032 x height.
   */
  fun calcItemSize(data: BannerComponent): Size = Size(
    ScreenUtils.getScreenWidth() - data.marginLeft - data.marginRight,
    data.height
  )

  fun bindComponent(data: BannerComponent) {
    component = data
    Logger.log(
      "$this onBind: ${data.sectionName} module:${data.module} ${adapter.currentList.firstOrNull()?.image} -> ${data.blocks.firstOrNull()?.image}"
    )
    // Set before submitting so block holders created for this list pass this section name to
    // setPageTrack.
    adapter.sourceName = data.sectionName
    adapter.submitList(data.blocks)
    // Radius comes in dp and is converted and applied only when positive.
    if (data.radius > 0) {
      binding<CardTabPagerBinding>().card.radius = ScreenUtils.dpToPxF(data.radius)
    }
    binding<CardTabPagerBinding>().container.setPadding(data.marginLeft, 0, data.marginRight, 0)
    binding<CardTabPagerBinding>().container.background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      color = ColorStateList.valueOf(data.backgroundColor)
    }
    val pager = binding<CardTabPagerBinding>().pager
    val layout = pager.layoutParams
    // Reassigning layoutParams makes the pager request a new layout with the new height.
    layout.height = data.height
    pager.layoutParams = layout
    // Dots are hidden for exactly one block; with zero blocks the strip stays visible but its
    // computed width is 0.
    if (!data.hideDots && data.blocks.size != 1) {
      binding<CardTabPagerBinding>().tabs.isVisible = true
      val tabs = binding<CardTabPagerBinding>().tabs
      val params = tabs.layoutParams
      // Thirty dp per dot, e.g. four blocks give a 120 dp wide strip.
      params.width = ScreenUtils.dpToPx(30) * data.blocks.size
      tabs.layoutParams = params

      tabMediator?.detach()
      // The empty tab configurator leaves the tabs without text so they act as plain dots.
      tabMediator = TabLayoutMediator(tabs, pager) { _, _ -> }.also { it.attach() }
    } else {
      binding<CardTabPagerBinding>().tabs.isGone = true
    }

    pager.unregisterOnPageChangeCallback(pageChangeCallback)
    pager.registerOnPageChangeCallback(pageChangeCallback)
    pageChangeCallback.autoScrollEnabled = data.autoplay
    // autoplaySpeed is in seconds; e.g. 5 becomes 5000 ms, the timeout the closure passes to
    // waitFinish.
    pageChangeCallback.delayMillis = data.autoplaySpeed * 1000L
    pageChangeCallback.restartAutoScroll()
  }

  open fun navigateToBlock(block: BannerBlock) {
    val navController = binding.root.findViewNavController()
    if (null != navController) {
      // Appends the page code and section name to the block link before navigating; nothing
      // happens if no NavController is found.
      val target = Uri.parse(block.link.addFromParams(pageCode!!, adapter.sourceName))
      navController.navigateToUrl(target)
    }
  }


  internal inner class BlockAdapter(diffCallback: BlockDiffCallback) :
    ReportingListAdapter<BannerBlock>(diffCallback) {

    /**
     * Default until bindComponent sets the section name.
     */
    var sourceName: String = "banner"

    override fun getItemViewType(position: Int): Int {
      // Type 1 means video and 2 image; onCreateViewHolder checks the same value.
      return if (getItem(position).isVideo) 1 else 2
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): BaseViewHolder {
      return if (viewType == 1) VideoBlockViewHolder() else ImageBlockViewHolder()
    }

    override fun getReportIntervalSeconds(): Long {
      // Evaluates to 3600 seconds.
      return 3600_000 / 1000
    }

    internal inner class ImageBlockViewHolder :
      ReportableDataBoundViewHolder(R.layout.home_banner_image_item, container) {

      override fun onAttach() {
        super.onAttach()
        // The most recently attached block becomes the one the outer holder forwards attach and
        // detach to.
        childHolder = this
      }

      override fun bind(data: Any) {
        bindImage(data as BannerBlock)
      }

      override fun onReport() {
        super.onReport()
        val data = component ?: return
        // Block-level exposure adds the bound block to the component's report data.
        val block = binding<BannerBlockBinding>().block ?: return
        ECommerceReporterFacade.sensorReporter.reportEvent(
          "ResourceShow",
          data.toResourceBundleData(pageCode, ViewUtils.positionOf(binding.root), block)
        )
      }

      /**
       * The image URL is the report id, so blocks with the same image share an id.
       */
      override fun getReportId(): String? = binding<BannerBlockBinding>().block?.image


      init {

        // Runs once at creation, so it records the sourceName current when this holder is created.
        binding<BannerBlockBinding>().blockImage.setPageTrack(pageCode, sourceName);

        binding<BannerBlockBinding>().blockImage.setOnClickListener { v: View ->
          if (isFastClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return@setOnClickListener
          }

          val component = component
          if (component == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@setOnClickListener
          }

          val block = binding<BannerBlockBinding>().block
          if (block == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@setOnClickListener
          }

          ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick",
            component.toResourceBundleData(
              pageCode,
              ViewUtils.positionOf(binding.root),
              block
            )
          )
          // The block was checked non-null above in the same listener call.
          navigateToBlock(binding<BannerBlockBinding>().block!!)

          SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

      }

      fun bindImage(data: BannerBlock) {
        binding<BannerBlockBinding>().block = data
        // Size is null until a component is bound, since calcItemSize needs one.
        binding<BannerBlockBinding>().blockImage.loadInto(
          data.image,
          600,
          size = component?.let { calcItemSize(it) }
        )
      }
    }

    internal inner class VideoBlockViewHolder :
      ReportableDataBoundViewHolder(R.layout.home_banner_video_item, container) {

      override fun onAttach() {
        super.onAttach()
        childHolder = this
        val playerView = binding<BannerVideoBinding>().player
        // If preparePlayer yields null, the view's player is set to null.
        binding<BannerVideoBinding>().banner?.preparePlayer()?.also { p ->
          p.playWhenReady = true
          // With autoplay on several banners the video plays once so the pager can move on;
          // otherwise it loops.
          p.repeatMode =
            if (component?.autoplay != true) Player.REPEAT_MODE_ALL
            else when (bindingAdapter?.itemCount) {
              // E.g. autoplay with three blocks gives REPEAT_MODE_OFF; a null bindingAdapter also
              // falls to OFF.
              1 -> Player.REPEAT_MODE_ALL
              else -> Player.REPEAT_MODE_OFF
            }
          p.play()
        }.also { playerView.player = it }
      }

      override fun bind(data: Any) {
        bindVideo(data as BannerBlock)
      }

      override fun onDetach() {
        super.onDetach()
        binding<BannerVideoBinding>().banner?.player?.apply {
          // Rewinding before pausing makes the next attach start the video from the beginning.
          seekTo(0)
          pause()
        }
        // Unhooks the player from the view; onAttach hooks it up again.
        binding<BannerVideoBinding>().player.player = null
      }

      override fun onReport() {
        super.onReport()
        val data = component ?: return
        val block = binding<BannerVideoBinding>().banner ?: return
        ECommerceReporterFacade.sensorReporter.reportEvent(
          "ResourceShow",
          data.toResourceBundleData(pageCode, ViewUtils.positionOf(binding.root), block)
        )
      }

      /**
       * As for images, the block's image URL is the report id.
       */
      override fun getReportId(): String? = binding<BannerVideoBinding>().banner?.image

      init {

        binding<BannerVideoBinding>().player.setPageTrack(pageCode, sourceName);

        binding<BannerVideoBinding>().player.setOnClickListener { v: View ->
          if (isFastClick(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return@setOnClickListener
          }

          val component = component
          if (component == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@setOnClickListener
          }

          val block = binding<BannerVideoBinding>().banner
          if (block == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@setOnClickListener
          }

          ECommerceReporterFacade.sensorReporter.reportEvent(
            "ResourceClick",
            component.toResourceBundleData(
              pageCode,
              ViewUtils.positionOf(binding.root),
              block
            )
          )
          navigateToBlock(binding<BannerVideoBinding>().banner!!)

          SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

      }

      fun bindVideo(data: BannerBlock) {
        binding<BannerVideoBinding>().banner = data
        // Shows the block image as a cover over the player view.
        binding<BannerVideoBinding>().player.showCoverImage().loadImage(data.image)
      }
    }
  }

  internal class BlockDiffCallback : DiffUtil.ItemCallback<BannerBlock>() {

    override fun areItemsTheSame(oldItem: BannerBlock, newItem: BannerBlock): Boolean {
      // Identity uses every compared field, so a change to image, isVideo, link or video counts as
      // a different item rather than a content update.
      return oldItem.image == newItem.image &&
          oldItem.isVideo == newItem.isVideo &&
          newItem.link == oldItem.link &&
          newItem.video == oldItem.video
    }

    /**
     * Only called after areItemsTheSame matched, so with the same fields it always returns true.
     */
    override fun areContentsTheSame(oldItem: BannerBlock, newItem: BannerBlock): Boolean {
      return oldItem.image == newItem.image &&
          oldItem.isVideo == newItem.isVideo &&
          newItem.link == oldItem.link &&
          newItem.video == oldItem.video
    }

  }
}
