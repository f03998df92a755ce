/*
 * Shows a collection module's blocks as a horizontal strip of checkable tabs. bind must be
 * called first: until then the view model and fragment fields are null, so clicks and rebinds do
 * nothing. Each emission of the view model's product LiveData is searched for its first
 * CollectionSingleTabComponent, which sets the strip's margins and list. A property callback on that module's
 * curSelectedBlock rebinds the list when the selection changes. Tab and close taps go back to the
 * view model through the adapter's two lambdas.
 */
package com.calvivel.app.ui.collection

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.viewLifecycleOwnerSafe
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.CollectionSingleTabComponent
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.common.viewholder.FilterGroup
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.repository.vo.CollectionModuleSetting
import com.calvivel.app.ui.widget.GridSpacingDecoration
import app.databinding.CheckableItemBinding2
import app.databinding.SingleTabBinding

class CollectionSingleTabLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  private var viewModel: CollectionViewModel? = null
  private var fragment: CollectionFragment? = null

  /**
   * Tapping a tab calls selectBlock only for an unselected block, and tapping its close image
   * calls it only for a selected one, so each tap is ignored in the other state.
   */
  private val adapter = BlockAdapter(
    onItemClick = { block ->
      if (!block.selected.get()) {
        viewModel?.selectBlock(block)
      }
    },
    onClickClose = { block ->
      if (block.selected.get()) {
        viewModel?.selectBlock(block)
      }
    }
  )

  /**
   * On a selection change, this reads the product LiveData's current value and rebinds from the
   * first CollectionSingleTabComponent it finds. Nothing happens when the fragment has no view lifecycle
   * owner.
   */
  private val selectedBlockChangedCallback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
      fragment?.viewLifecycleOwnerSafe()?.let {
        viewModel?.products?.value?.filterIsInstance<CollectionSingleTabComponent>()?.firstOrNull()?.let {
          bindSection(it)
        }
      }
    }
  }

  private val binding: SingleTabBinding

  private var boundSection: CollectionSingleTabComponent? = null

  init {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.collection_single_tab_layout,
      this,
      true
    )

    // A horizontal LinearLayoutManager keeps every block in one scrollable row, with 8 dp spacing
    // added by the decoration below.
    binding.recycler.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
    binding.recycler.adapter = adapter

    binding.recycler.addItemDecoration(
      GridSpacingDecoration(0, ScreenUtils.toPx(8), 0)
    )
  }

  // Shows only the selected block when there is one, otherwise all blocks.
  private fun bindSection(section: CollectionSingleTabComponent) {
    adapter.setSetting(section.getSettings())
    val placeholder = section.getCurSelectedBlock().get()

    if (placeholder != null) {
      // The scroll runs in the submitList commit callback, after the new list is applied, so the
      // row starts at its first item after each rebind.
      adapter.submitList(listOf(placeholder as FilterGroup)) {
        binding.recycler.scrollToPosition(0)
      }
    } else {
      adapter.submitList(section.getBlocks()) {
        binding.recycler.scrollToPosition(0)
      }
    }
  }

  /**
   * Margin entries are read by index as left, top, right, bottom in dp. Missing or negative
   * entries become 0, so [12, -4] gives left = toPx(12) and top, right and bottom = 0.
   */
  private fun bindMargins(section: CollectionSingleTabComponent) {
    val margin = section.getSettings().margin

    val left = ScreenUtils.toPx(margin?.getOrNull(0)?.coerceAtLeast(0) ?: 0)
    val top = ScreenUtils.toPx(margin?.getOrNull(1)?.coerceAtLeast(0) ?: 0)
    val right = ScreenUtils.toPx(margin?.getOrNull(2)?.coerceAtLeast(0) ?: 0)
    val bottom = ScreenUtils.toPx(margin?.getOrNull(3)?.coerceAtLeast(0) ?: 0)

    // The recycler's layout params must be MarginLayoutParams for this cast to succeed. Assigning
    // them back requests a new layout.
    val lp = binding.recycler.layoutParams as ViewGroup.MarginLayoutParams
    lp.setMargins(left, top, right, bottom)
    binding.recycler.layoutParams = lp
  }

  fun bind(viewModel: CollectionViewModel, fragment: CollectionFragment) {
    this.viewModel = viewModel
    this.fragment = fragment
    fragment.viewLifecycleOwnerSafe()?.let { lifecycleOwner ->
      viewModel.products.observe(lifecycleOwner) { products ->
        products?.filterIsInstance<CollectionSingleTabComponent>()?.firstOrNull()?.let {
          bindMargins(it)
          // Removing before adding keeps the callback registered at most once on this observable,
          // even though the observer runs again on every emission.
          boundSection?.getCurSelectedBlock()?.removeOnPropertyChangedCallback(selectedBlockChangedCallback)
          boundSection = it
          it.getCurSelectedBlock().removeOnPropertyChangedCallback(selectedBlockChangedCallback)
          if (isAttachedToWindow) {
            it.getCurSelectedBlock().addOnPropertyChangedCallback(selectedBlockChangedCallback)
          }
          bindSection(it)
        }
      }
    }
  }

  /**
   * Besides toggling the bottom line, this rebinds the list from the LiveData's current value. It
   * does nothing more when there is no view model or no value yet.
   */
  fun setBottomLineVisible(visiable: Boolean) {
    binding.tabTitle.visibility = if (visiable) View.VISIBLE else View.GONE
    viewModel?.products?.let {
      it.value?.filterIsInstance<CollectionSingleTabComponent>()?.firstOrNull()?.let {
        bindSection(it)
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    boundSection?.getCurSelectedBlock()?.let {
      it.removeOnPropertyChangedCallback(selectedBlockChangedCallback)
      it.addOnPropertyChangedCallback(selectedBlockChangedCallback)
    }
    // The bottom line starts hidden each time the view is attached.
    setBottomLineVisible(false)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    boundSection?.getCurSelectedBlock()?.removeOnPropertyChangedCallback(selectedBlockChangedCallback)
  }

  class BlockAdapter(
    val onItemClick: (item: FilterGroup) -> Unit,
    val onClickClose: (item: FilterGroup) -> Unit,
  ) : ReportingListAdapter<FilterGroup>(
    object : DiffUtil.ItemCallback<FilterGroup>() {
      /**
       * Both checks use equality, so a block counts as the same item only when it is equal. A
       * changed block is treated as a removal plus an insertion, not an in-place update.
       */
      override fun areItemsTheSame(oldItem: FilterGroup, newItem: FilterGroup): Boolean {
        return oldItem == newItem
      }

      override fun areContentsTheSame(oldItem: FilterGroup, newItem: FilterGroup): Boolean {
        return oldItem == newItem
      }
    }
  ) {
    private var setting: CollectionModuleSetting? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
      return BlockViewHolder(parent, this)
    }

    // The setting is read when view holders are created. Holders that already exist keep the
    // corner radius they were built with.
    fun setSetting(setting: CollectionModuleSetting) {
      this.setting = setting
    }

    class BlockViewHolder(parent: ViewGroup, adapter: BlockAdapter) :
      DataBoundViewHolder<FilterGroup, CheckableItemBinding2>(R.layout.collection_filter_single_tab_item, parent) {
      init {
        val binding = binding as CheckableItemBinding2
        binding.root.setOnClickListener {
          // Clicks that isFastClick reports are dropped, and nothing is sent when
          // the holder has no bound item.
          if (it.isFastClick())
            return@setOnClickListener
          binding.item?.let { item ->
            adapter.onItemClick(item)
          }
        }
        binding.image.setOnClickListener {
          if (it.isFastClick())
            return@setOnClickListener
          binding.item?.let { item ->
            adapter.onClickClose(item)
          }
        }

        // The unchecked state is a 2 px stroked rectangle and the checked state is a filled one.
        // Both are rounded only when the setting's radius is above 0, and that radius is converted
        // from dp by toPx.
        val normal = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          setStroke(2, Color.parseColor("#000000"))
          if ((adapter.setting?.radius ?: 0) > 0) {
            cornerRadius = ScreenUtils.toPx(adapter.setting?.radius!!).toFloat()
          }
        }

        val selected = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          color = ColorStateList.valueOf(Color.parseColor("#000000"))
          if ((adapter.setting?.radius ?: 0) > 0) {
            cornerRadius = ScreenUtils.toPx(adapter.setting?.radius!!).toFloat()
          }
        }

        val background = binding.checkbox

        // Each state list entry requires the enabled state, so a disabled checkbox matches neither
        // entry and draws no background.
        val stateList = StateListDrawable().apply {
          addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked), normal)
          addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), selected)
        }
        background.background = stateList
      }
      override fun bind(data: FilterGroup) {
        (binding as CheckableItemBinding2).item = data
      }
    }
  }
}
