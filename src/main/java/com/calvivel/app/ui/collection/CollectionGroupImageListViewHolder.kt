/*
 * Shows a collection module as a group of category image cards plus a horizontal list of the
 * selected category's child images. bindData stores the module's blocks and settings, then
 * bindCategories rebuilds one card per block. Tapping a card moves the selected flag between
 * blocks, and updateSelection repaints the existing cards in place. The selected block's children
 * feed the CollectionImageAdapter, whose clicks go to CollectionViewModel.selectBlock, and
 * reporting reads the module held on the binding.
 */
package com.calvivel.app.ui.collection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.FilterImageBlock
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.common.viewholder.SimpleCollectionModule
import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.widget.GridSpacingDecoration
import com.bumptech.glide.Glide
import app.databinding.FilterListBinding
import utils.ViewUtils

class CollectionGroupImageListViewHolder(private val container: ViewGroup)
  : ReportableDataBoundViewHolder(R.layout.collection_group_image_list_item, container) {

  private var items: List<FilterImageBlock>? = null
  private var setting: CollectionModuleSetting? = null

  /**
   * Child image clicks are dropped while no blocks are bound; otherwise they go to the view model,
   * which may be null.
   */
  private val adapter = CollectionImageAdapter { image ->
    items?.takeIf { it.isNotEmpty() } ?: return@CollectionImageAdapter
    (lifecycleOwner as CollectionViewModel?)?.selectBlock(image)
  }

  init {
    val b = binding as FilterListBinding
    b.rvFilter.layoutManager =
      LinearLayoutManager(b.root.context, RecyclerView.HORIZONTAL, false)
    b.rvFilter.adapter = adapter
    b.rvFilter.addItemDecoration(GridSpacingDecoration(0, ScreenUtils.dpToPx(8), 0))
  }

  private fun bindCategories() {
    // An empty or null block list leaves the previous cards and padding as they were.
    val data = items?.takeIf { it.isNotEmpty() } ?: return
    val b = binding as FilterListBinding
    adapter.reportConfig = b.filterItem
    setting?.let { adapter.updateSetting(it) }

    val context = b.root.context
    // Index 0 of margin is the left inset and index 2 the right, in dp; missing or negative values
    // become 0, so [12, 0, -4, 0] gives 12 dp left and 0 right.
    val leftMargin = ScreenUtils.dpToPx(maxOf(0, setting?.margin?.getOrNull(0) ?: 0))
    val rightMargin = ScreenUtils.dpToPx(maxOf(0, setting?.margin?.getOrNull(2) ?: 0))
    b.root.setPadding(leftMargin, 0, rightMargin, 0)
    // Cards are rebuilt on every bind so that child index matches block index, which
    // updateSelection relies on.
    b.groupCategory.removeAllViews()

    val count = data.size
    val spacing = ScreenUtils.dpToPx(3)
    // With a single category the card group is hidden, leaving only the child list.
    b.groupCategory.visibility = if (count > 1) View.VISIBLE else View.GONE
    // Each card has weight 1 against a weightSum equal to the count, so three blocks each take a
    // third of the space.
    b.groupCategory.weightSum = count.toFloat()

    data.forEachIndexed { index, category ->
      val itemParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        0,
        1f
      ).apply {
        bottomMargin = if (index != count - 1) spacing else 0
      }

      val card = CardView(b.root.context).apply {
        elevation = 0f
        cardElevation = 0f
        radius = ScreenUtils.dpToPxFloat(6f)
      }
      val image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
      }
      // The selected block shows selectedImage and pushes its children to the list; when no block
      // is selected the adapter is not resubmitted here.
      val imageUrl = if (category.selected.get()) {
        adapter.submitList(category.getChildren())
        category.getSelectedImage()
      } else {
        category.image
      }
      Glide.with(context)
        .load(imageUrl)
        .into(image)
      card.addView(image)
      b.groupCategory.addView(card, itemParams)

      image.setOnClickListener {
        onCategoryClick(category, it)
      }
    }
  }

  private fun onCategoryClick(block: FilterImageBlock, view: View) {
    if (view.isFastClick()) return

    val currentData = items!!
    val current = currentData.firstOrNull { it.selected.get() }
    // Tapping the already selected card returns early, so the images are not reloaded.
    if (current == block) return

    // The previous selection is cleared before the tapped block is set, keeping at most one block
    // selected.
    current?.selected?.set(false)
    block.selected.set(true)

    updateSelection()
  }

  /**
   * Repaints without rebuilding; expects groupCategory to still hold one CardView wrapping an
   * ImageView per block, in the same order as items.
   */
  private fun updateSelection() {
    val data = items?.takeIf { it.isNotEmpty() } ?: return
    val b = binding as FilterListBinding
    val context = b.root.context

    data.forEachIndexed { index, category ->
      val card = b.groupCategory.getChildAt(index) as CardView
      val image = card.getChildAt(0) as ImageView
      image.scaleType = ImageView.ScaleType.CENTER_CROP
      val imageUrl = if (category.selected.get()) {
        adapter.submitList(category.getChildren())
        category.getSelectedImage()
      } else {
        category.image
      }
      Glide.with(context)
        .load(imageUrl)
        .into(image)
    }
  }

  /**
   * Expects a SimpleCollectionModule; any other type throws ClassCastException.
   */
  override fun bind(data: Any) {
    bindData(data as SimpleCollectionModule)
  }

  override fun onReport() {
    super.onReport()
    val b = binding as FilterListBinding
    val comp = b.filterItem ?: return
    ECommerceReporterFacade.sensorReporter.reportEvent(
      "ResourceShow",
      comp.buildTrackingParams(ViewUtils.positionOf(b.root))
    )
  }

  override fun getReportId(): String? = (binding as FilterListBinding).filterItem?.id

  fun bindData(data: SimpleCollectionModule) {
    val b = binding as FilterListBinding
    b.filterItem = data
    items = data.getBlocks().filterIsInstance<FilterImageBlock>()
    setting = data.getSettings()
    // Without a view model the module is stored but no cards are built.
    lifecycleOwner as CollectionViewModel? ?: return
    bindCategories()
  }
}
