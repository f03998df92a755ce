/*
 * Holder for the collection filter bar, made of two horizontal lists: a top row with the filter
 * and sort entries, and a child row of options. Binding only stores the component in selection,
 * and that property's setter decides which row is visible and fills the lists from the view
 * model's loaded collection data. A tap on an entry in either row calls selectFilter on the view
 * model with that entry's value. The nested adapter shows tab types and sorts with one layout and
 * options with another, and it throws on any other item.
 */
package com.calvivel.app.ui.collection

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.AbstractHolder
import com.calvivel.app.common.viewholder.FilterTabItem
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.ui.widget.GridSpacingDecoration
import app.databinding.ReviewBaseBinding
import app.databinding.TwoRecyclerBinding
import app.databinding.ViewHolderBinding

class CollectionFilterTabViewHolder(
    parent: ViewGroup
) : ReportableDataBoundViewHolder(R.layout.collection_filter_tab_item, parent) {
    override val binding get() = super.binding as TwoRecyclerBinding

    override fun bind(data: Any?) {
        selection = data as AbstractHolder?
    }

    /**
     * The trailing Unit makes the lambda's type (FilterTabItem) -> Unit whatever selectFilter
     * returns. The safe call skips the selection when lifecycleOwner is null.
     */
    private val topClickCallback = { item: FilterTabItem ->
        (lifecycleOwner as CollectionViewModel?)?.selectFilter((item as CollectionFilterTabOption).value)
        Unit
    }
    private val topAdapter = CollectionTopAdapter(topClickCallback)
    /**
     * Same behavior as topClickCallback, written inline for the child row.
     */
    private val childAdapter =
        CollectionTopAdapter { (lifecycleOwner as CollectionViewModel?)?.selectFilter((it as CollectionFilterTabOption).value) }


    /**
     * The setter does all the work of binding. A tab type or a tab sort shows the top row with the
     * two fixed entries and hides the child row. Any other value, including null, shows only the
     * child row.
     */
    var selection: AbstractHolder? = null
        set(value) {
            field = value
            if (selection is CollectionFilterTabType) {
                binding.firstRecyclerView.visibility = View.VISIBLE
                binding.secondRecyclerView.visibility = View.GONE
                topAdapter.submitList(
                    listOf(
                        CollectionFilterTabType.FILTER_TYPE,
                        CollectionFilterTabType.SORT_TYPE
                    )
                )
            } else if (selection is CollectionFilterTabSort) {
                binding.firstRecyclerView.visibility = View.VISIBLE
                binding.secondRecyclerView.visibility = View.GONE
                topAdapter.submitList(
                    listOf(
                        CollectionFilterTabType.FILTER_TYPE,
                        CollectionFilterTabType.SORT_TYPE
                    )
                )
            } else {
                binding.firstRecyclerView.visibility = View.GONE
                binding.secondRecyclerView.visibility = View.VISIBLE
            }
            // The child list is refilled only for a sort or a type; any other value leaves the
            // previous child list in place. Unlike the click callbacks, the cast here throws if
            // lifecycleOwner is null. Example: with sort options a, b and c and b selected, the
            // list a, c is submitted.
            when (selection) {
                is CollectionFilterTabSort -> {
                    childAdapter.submitList(
                        (lifecycleOwner as CollectionViewModel).productListData.value?.data?.collection?.sortOptions?.filter {
                            it.value != (selection as CollectionFilterTabSort).selection.value
                        }
                    )
                }
                is CollectionFilterTabType -> {
                    childAdapter.submitList(
                        (lifecycleOwner as CollectionViewModel).productListData.value?.data?.collection?.filterOptions?.filter {
                            (selection as CollectionFilterTabType).children.any { o -> o.value == it.value }
                        }
                    )
                }
            }
        }

    /**
     * Both rows scroll horizontally. The child row's decoration gets 8dp, and the top row's
     * decoration gets -2dp.
     */
    init {
        binding.firstRecyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        binding.secondRecyclerView.layoutManager =
            LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        binding.firstRecyclerView.adapter = topAdapter
        binding.secondRecyclerView.adapter = childAdapter
        binding.secondRecyclerView.addItemDecoration(GridSpacingDecoration(0, ScreenUtils.dp2px(8), 0))
        binding.firstRecyclerView.addItemDecoration(GridSpacingDecoration(0, ScreenUtils.dp2px(-2), 0))
    }

    override fun onReport() {
        super.onReport()
    }

    override fun getReportId(): String? = null

    class CollectionTopAdapter(private val onItemClick: (FilterTabItem) -> Unit) :
        ReportingListAdapter<FilterTabItem>(object :
            DiffUtil.ItemCallback<FilterTabItem>() {
            /**
             * Both the identity check and the content check use equality, so unequal items count
             * as different items and equal items are never rebound.
             */
            override fun areItemsTheSame(oldItem: FilterTabItem, newItem: FilterTabItem): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: FilterTabItem, newItem: FilterTabItem): Boolean =
                oldItem == newItem
        }) {
        // Tab types and sorts share view type 1, and options use type 2. Any other item fails
        // fast, and its class name appears in the message, or "null" when it has none.
        override fun getItemViewType(position: Int): Int =
            when (currentList[position]) {
                is CollectionFilterTabType -> 1
                is CollectionFilterTabSort -> 1
                is CollectionFilterTabOption -> 2
                else -> throw IllegalStateException(
                    "Invalid View Type ${
                        currentList.getOrNull(position)?.javaClass?.simpleName ?: "null"
                    }"
                )
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<FilterTabItem, *> {
            return when (viewType) {
                1 -> CollectionTopItemViewHolder(parent, onItemClick)
                // Both holder types receive the same click callback, so the owner of the adapter
                // decides what a click means.
                2 -> CollectionChildItemViewHolder(parent, onItemClick)
                else -> throw IllegalStateException("Invalid View Type $viewType")
            }
        }
    }

    class CollectionTopItemViewHolder(
        private val parent: ViewGroup,
        private val callback: (FilterTabItem) -> Unit
    ) : DataBoundViewHolder<FilterTabItem, ReviewBaseBinding>(R.layout.collection_filter_tab_top_item, parent) {
        override fun bind(data: FilterTabItem) {
            binding.viewModel = data
        }

        init {
            // The listener is set once and reads the item last bound to the binding, so it reports
            // the current item after the holder is recycled.
            binding.root.setOnClickListener { callback(binding.viewModel as FilterTabItem) }
        }
    }

    class CollectionChildItemViewHolder(
        private val parent: ViewGroup,
        private val callback: (FilterTabItem) -> Unit
    ) : DataBoundViewHolder<FilterTabItem, ViewHolderBinding>(R.layout.collection_filter_tab_child_item, parent) {
        override fun bind(data: FilterTabItem) {
            binding.item = data
        }

        init {
            binding.root.setOnClickListener { callback(binding.item as FilterTabItem) }
        }
    }

}
