/*
 * The search page's list, built by SearchViewModel: section titles (1710), hot words (1711), the
 * stylist picks row (1712) and the search history (1713); dividers go through ComponentAdapter.
 * A tapped word is recorded in the history and searched, or its link opened, by the view model.
 */
package com.calvivel.app.ui.search

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductsComponentBinding
import app.databinding.RecyclerListBinding2
import app.databinding.SearchItemBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.repository.vo.SearchSuggestionWords
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig
import app.navigation.AppNavDirections

/**
 * Maps view types 1710 to 1713 to the holders below and passes every other type to
 * ComponentAdapter.createComponentViewHolder. The view model is handed to the holders so that
 * their taps reach it.
 */
class SearchAdapter(private val viewModel: SearchViewModel) : ComponentAdapter() {

    /**
     * Hot words and history share WordsViewHolder and differ only in the module name passed to the
     * view model and in their layout manager. The history gets the foldable flow layout, so only
     * that list can be unfolded by its icon-only entry.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1710 -> TitleViewHolder(viewModel, parent)
            1711 -> WordsViewHolder(viewModel, parent, "搜索热词", FlowLayoutManager())
            1712 -> ProductsViewHolder(parent)
            1713 -> WordsViewHolder(viewModel, parent, "搜索历史", FlowFoldLayoutManager())
            else -> createComponentViewHolder(parent, viewType)
        }
    }

    /** funType 2 (history) shows the delete icon, funType 3 (stylist picks) the link to the whole collection. */
    class TitleViewHolder(private val viewModel: SearchViewModel, parent: ViewGroup) :
        BaseViewHolder(R.layout.search_title_item, parent) {
        /**
         * Holders are recycled across titles, so both icons' visibility is set again on each bind.
         * Without that, a holder that last showed a history title would keep its delete icon when
         * it is rebound to a hot-words title.
         */
        override fun bind(data: Any) {
            val title = data as SearchTitleComponent
            val binding = binding as SearchItemBinding
            binding.setViewModel(title)
            binding.backIcon.visibility = if (title.funType == 2) View.VISIBLE else View.GONE
            binding.secondText.visibility = if (title.funType == 3) View.VISIBLE else View.GONE
            binding.backIcon.setOnClickListener {
                // isFastClick drops rapid repeated taps; the delete icon hands updateHistoryData a
                // null word instead of an entry.
                if (!it.isFastClick()) viewModel.updateHistoryData(null)
            }
            binding.secondText.setOnClickListener {
                if (it.isFastClick()) return@setOnClickListener
                // If the view has no NavController the tap does nothing; a null collection handle
                // is passed on as orEmpty() rather than failing.
                it.findViewNavController()?.navigate(
                    AppNavDirections.actionToCollection(
                        fromPageTitle = "搜索",
                        collectionHandleId = title.collectionHandle.orEmpty(),
                    )
                )
            }
        }
    }

    /**
     * The layout manager is kept as a field so that the click handler can unfold it and request a
     * new layout.
     */
    class WordsViewHolder(
        private val viewModel: SearchViewModel,
        parent: ViewGroup,
        private val moduleName: String,
        private val layoutManager: RecyclerView.LayoutManager,
    ) : BaseViewHolder(R.layout.search_flow_data_item, parent) {
        /**
         * A single tag adapter is created per holder and reused across binds; each bind only
         * submits a new list to it.
         */
        private val adapter = object : SearchFlowTagAdapter() {
            override fun onWordClick(data: SearchSuggestionWords) {
                // The history's last entry carries only an icon: it unfolds the list
                if (data.name.isEmpty()) {
                    (layoutManager as? FlowFoldLayoutManager)?.setFold(false)
                    // The relayout lets the rows hidden by the fold be measured and shown.
                    layoutManager.requestLayout()
                    return
                }
                // The word is recorded in the history before navigation, so it is still recorded
                // when no NavController is found and no search runs.
                viewModel.updateHistoryData(data.name, data.link, data.image_url)
                val navController = binding.root.findViewNavController() ?: return
                viewModel.onSearchWordClick(navController, data.name, data.link, data.image_url, moduleName)
            }
        }

        init {
            (binding as RecyclerListBinding2).recyclerView.layoutManager = layoutManager
            (binding as RecyclerListBinding2).recyclerView.adapter = adapter
        }

        /**
         * Anything that is not a SearchHotWordsComponent is cast to SearchHistoryComponent, so a
         * component of another type throws. filterIsInstance keeps only SearchSuggestionWords
         * entries, for example a list of two words and one other object submits two.
         */
        override fun bind(data: Any) {
            adapter.submitList(
                when (data) {
                    is SearchHotWordsComponent -> data.list
                    else -> (data as SearchHistoryComponent).list
                }.filterIsInstance<SearchSuggestionWords>()
            )
        }
    }

    /**
     * Stylist picks are shown as a horizontal list in which each card is 38% of the screen width,
     * for example (1080 * 0.38).toInt() = 410 px on a 1080 px screen.
     */
    class ProductsViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.home_products_swiper_item, parent) {
        private val adapter = ProductComponentAdapter(
            ProductItemDisplayConfig(true, itemWidth = (ScreenUtils.screenWidth() * 0.38).toInt(), pageCode = "搜索", moduleName = "Stylist Picks", tagMode = 2),
            null,
        )

        init {
            (binding as ProductsComponentBinding).recyclerView.layoutManager =
                LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            (binding as ProductsComponentBinding).recyclerView.adapter = adapter
            // the page's margin before the first card, a gap before each of the others
            (binding as ProductsComponentBinding).recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Only the left offset is set: position 0 gets the page padding and every other
                // position gets the inner span. No gap is added after the last card, and a view
                // with no adapter position (-1) also gets the inner span.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.left = parent.resources.getDimensionPixelOffset(
                        if (parent.getChildAdapterPosition(view) == 0) R.dimen.page_padding_h else R.dimen.list_item_inner_span)
                }
            })
        }

        override fun bind(data: Any) {
            val component = data as ProductsComponent
            (binding as ProductsComponentBinding).component = component
            // The binding receives the component so that its own fields show, and the inner
            // adapter gets the product list.
            adapter.submitList(component.productComponents)
        }
    }
}
