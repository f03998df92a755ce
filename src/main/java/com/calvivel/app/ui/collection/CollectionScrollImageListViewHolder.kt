/*
 * Shows a collection module as a single horizontal list of image blocks. bindData pushes the
 * module's settings, report config and blocks into the CollectionImageAdapter, applies side
 * padding and resets the item spacing. A tapped block either filters through
 * CollectionViewModel.selectBlock or, lacking a filter, opens its link through the navigation
 * controller. Reporting reads the module held on the binding.
 */
package com.calvivel.app.ui.collection

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.FilterImageBlock
import com.calvivel.app.common.viewholder.CollectionModuleComponent
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.widget.GridSpacingDecoration
import app.databinding.RecyclerBaseBinding
import utils.ViewUtils

class CollectionScrollImageListViewHolder(private val container: ViewGroup)
  : ReportableDataBoundViewHolder(R.layout.collection_scroll_image_list_item, container) {

  private var items: List<FilterImageBlock>? = null
  private var setting: CollectionModuleSetting? = null

  /**
   * A non-empty filter takes precedence over the link, and a block with neither does nothing;
   * clicks are dropped while no blocks are bound or the view model is null.
   */
  private val adapter = CollectionImageAdapter { image ->
    items?.takeIf { it.isNotEmpty() } ?: return@CollectionImageAdapter
    val vm = lifecycleOwner as CollectionViewModel? ?: return@CollectionImageAdapter

    if (image.filter.isNotEmpty()) {
      vm.selectBlock(image)
    } else if (image.link.isNotEmpty()) {
      binding.root
        .findViewNavController()
        ?.navigateToUrl(Uri.parse(image.link))
    }
  }

  /**
   * Layout and adapter are attached once; each bind only refreshes data and decorations.
   */
  init {
    val b = binding as RecyclerBaseBinding
    b.recyclerView.layoutManager =
      LinearLayoutManager(b.root.context, RecyclerView.HORIZONTAL, false)
    b.recyclerView.adapter = adapter
  }

  /**
   * Expects a CollectionModuleComponent; any other type throws ClassCastException.
   */
  override fun bind(data: Any) {
    bindData(data as CollectionModuleComponent)
  }

  override fun onReport() {
    super.onReport()
    // Nothing is reported until a module is bound.
    val comp = (binding as RecyclerBaseBinding).listItem ?: return
    ECommerceReporterFacade.sensorReporter.reportEvent(
      "ResourceShow",
      comp.buildTrackingParams(
        ViewUtils.positionOf(binding.root)
      )
    )
  }

  override fun getReportId(): String? = (binding as RecyclerBaseBinding).listItem?.id

  fun bindData(data: CollectionModuleComponent) {
    val b = binding as RecyclerBaseBinding
    b.listItem = data
    items = data.getBlocks().filterIsInstance<FilterImageBlock>()
    setting = data.settings

    adapter.updateSetting(data.settings)
    adapter.reportConfig = data
    adapter.submitList(items)

    // Index 0 of margin is the left inset and index 2 the right, in dp, with missing or negative
    // values taken as 0.
    val leftMargin = ScreenUtils.dpToPx(
      maxOf(0, data.settings.margin?.getOrNull(0) ?: 0)
    )
    val rightMargin = ScreenUtils.dpToPx(
      maxOf(0, data.settings.margin?.getOrNull(2) ?: 0)
    )
    b.root.setPadding(leftMargin, 0, rightMargin, 0)

    // The count is read once before the removals start.
    for (i in 0 until b.recyclerView.itemDecorationCount) {
      b.recyclerView.removeItemDecorationAt(i)
    }
    // The gutter comes from the settings just bound and falls back to 8 dp when absent.
    val horizontalGutter = ScreenUtils.dpToPx(setting?.horizontal_gutter ?: 8)
    b.recyclerView.addItemDecoration(GridSpacingDecoration(0,  horizontalGutter, 0))
  }
}
