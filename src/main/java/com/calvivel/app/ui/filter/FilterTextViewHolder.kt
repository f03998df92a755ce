/*
 * Binds a tag-style filter group: a header that toggles collapsed, a RecyclerView of options fed
 * by FilterOptionAdapter, and a badge with the count of selected options for this filter id. The
 * badge refreshes each time the view model's loading LiveData emits. The observer is replaced on
 * every bind, so a recycled holder tracks only its latest FilterData.
 */
package com.calvivel.app.ui.filter

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterListBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.ui.search.FlowLayoutManager
import com.calvivel.app.ui.widget.SpaceItemDecoration

class FilterTextViewHolder(
    filterViewModel: BaseFilterViewModel,
    private val parent: ViewGroup
) : DataBoundViewHolder<BaseFilterViewModel.FilterData, FilterListBinding2>(R.layout.filter_item_option_tag, parent) {

    init {
        // The decoration is added once in init, because bind runs again on each recycle and a
        // second addItemDecoration would add more spacing. The same 12dp margin resource is used
        // for both spacing arguments.
        binding.list.addItemDecoration(
            SpaceItemDecoration(
                binding.root.resources.getDimensionPixelOffset(R.dimen.default_margin_12),
                binding.root.resources.getDimensionPixelOffset(R.dimen.default_margin_12)
            )
        )
        binding.headerText.setOnClickListener {
            if (it.isFastClick())
                return@setOnClickListener
            binding.filter?.collapsed?.set(!binding.filter?.collapsed?.get()!!)
        }
    }

    /**
     * One adapter serves each holder across all binds. Each bind reattaches it, gives it the new
     * FilterData and submits the new tag list.
     */
    private val adapter = FilterOptionAdapter(filterViewModel)

    val viewModel: BaseFilterViewModel = filterViewModel;

    private var loadingObserver: Observer<Any?>? = null

    override fun bind(value: BaseFilterViewModel.FilterData) {
        binding.filter = value
        // When the root has no context, bind stops here and leaves the list, footer and badge as
        // an earlier bind set them.
        val context = binding.root.context ?: return
        // Size options are laid out in a fixed grid, all others flow
        binding.list.layoutManager =
            if (value.filterId == "filter.v.option.size") {
                // Four columns per row, scrolling vertically.
                GridLayoutManager(binding.root.context, 4, RecyclerView.VERTICAL, false)
            } else {
                FlowLayoutManager()
            }
        binding.footerText.text = value.title
        binding.list.adapter = adapter
        // The selected filter is set before submitList, so items bound from the new list refer to
        // this FilterData.
        adapter.setSelectedFilter(value)
        adapter.submitList(value.tagDatas)
        loadingObserver?.let { viewModel.loadingLiveData.removeObserver(it) }
        val observer = Observer<Any?> {
            // The count is taken by filterId, while the price row counts by the FilterData itself.
            val selected = viewModel.countSelectedById(value.filterId)
            binding.tvSelectNum.isVisible = selected > 0
            // With 3 selected, for example, "3" fills the string resource, and trim removes
            // whitespace around the formatted text.
            binding.tvSelectNum.text = context.getString(R.string.product_filter_num, "$selected").trim()
        }
        loadingObserver = observer
        viewModel.loadingLiveData.observe(parent.findViewTreeLifecycleOwner()!!, observer)
    }
}
