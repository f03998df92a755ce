/*
 * Shows one color filter group as a collapsible four-column grid of options, with a count of
 * selected options. Layout, spacing and the title's collapse toggle are set up once per holder.
 * Each bind hands the shared adapter the group and its tags, then subscribes to the view model's
 * loading LiveData, whose every emission recounts the selection. Because holders are recycled,
 * bind drops the previous observer before adding a new one.
 */
package com.calvivel.app.ui.filter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.ui.widget.GridSpacingItemDecoration
import app.databinding.FilterBinding as FilterItemOptionSizeBinding

class FilterColorViewHolder(val filterViewModel: BaseFilterViewModel, private val parentView: ViewGroup) :
    DataBoundViewHolder<BaseFilterViewModel.FilterOption2, FilterItemOptionSizeBinding>(
        R.layout.filter_item_option_size,
        parentView
    ) {
    private val adapter: FilterOptionAdapter
    /**
     * Observer from the latest bind, kept so the next bind can unregister it; null before the
     * first bind.
     */
    private var loadingObserver: Observer<Any?>? = null

    init {
        (binding as FilterItemOptionSizeBinding).optionList.layoutManager =
            GridLayoutManager(binding.root.context, 4, GridLayoutManager.VERTICAL, false)
        (binding as FilterItemOptionSizeBinding).optionList.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                binding.root.resources.getDimensionPixelOffset(R.dimen.default_margin_6)
            )
        )
        (binding as FilterItemOptionSizeBinding).countText.setText(R.string.filter_color)
        // Toggles the collapsed state of the bound filter
        (binding as FilterItemOptionSizeBinding).titleText.setOnClickListener { v: View? ->
            if (v!!.isFastClick()) {
                // Returns without toggling whenever isFastClick reports true for this view.
                return@setOnClickListener
            }
            (binding as FilterItemOptionSizeBinding).filterItem?.let {
                // Does nothing when no filter item is bound yet or collapsed is null.
                it.collapsed?.set(
                    !it.collapsed?.get()!!
                )
            }
        }
        adapter = FilterOptionAdapter(filterViewModel)
    }

    override fun bind(data: BaseFilterViewModel.FilterOption2) {
        (binding as FilterItemOptionSizeBinding).filterItem = data
        // When the root has no context, bind stops after setting filterItem and keeps the previous
        // adapter contents and observer.
        val context = binding.root.context
            ?: return
        (binding as FilterItemOptionSizeBinding).optionList.adapter = adapter
        adapter.setSelectedFilter(data)
        adapter.submitList(data.tagDatas)

        // Without this, a recycled holder would keep recounting for its old group as well.
        loadingObserver?.let { filterViewModel.loadingLiveData.removeObserver(it) }
        val observer = Observer<Any?> {
            // The emitted value is ignored. If countSelected returns 2, the count text shows the
            // formatted 2. If it returns 0, the count text is hidden.
            val selectCount = filterViewModel.countSelected(data)

            (binding as FilterItemOptionSizeBinding).tvSelectNum.visibility =
                if (selectCount > 0) View.VISIBLE else View.GONE
            (binding as FilterItemOptionSizeBinding).tvSelectNum.text = context.getString(
                    R.string.product_filter_num,
                    selectCount.toString()
                ).trim()
        }
        loadingObserver = observer
        // The parent must be attached under a lifecycle owner, or the !! throws.
        filterViewModel.loadingLiveData.observe(parentView.findViewTreeLifecycleOwner()!!, observer)
    }
}
