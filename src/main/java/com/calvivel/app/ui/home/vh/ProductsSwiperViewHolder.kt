/*
 * Shows a horizontally scrolling row of product cards as one home-feed item and reports its show
 * and click events. The constructor wires the adapter, layout manager, edge spacing, scroll
 * tracking and the empty-view retry once per holder. Each call to bindProducts then swaps in a
 * ProductsComponent, resizes the cards, restores the saved scroll spot and watches the component's
 * loading state. The component object doubles as shared state: the scroll listener writes its
 * scrollPos and scrollPosOffset, and later binds read them back.
 */
package com.calvivel.app.ui.home.vh

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductsComponentBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.CustomRecycledViewPool
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.home.HomeViewModel
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import utils.adPosPercent

class ProductsSwiperViewHolder(
    private val parent: ViewGroup) : ReportableDataBoundViewHolder(R.layout.home_products_swiper_item, parent) {
    override val binding get() = super.binding as ProductsComponentBinding

    private val adapter: ProductComponentAdapter
    /**
     * Starting card width is 38% of the screen, e.g. 410 px on a 1080 px screen; bindProducts
     * replaces this per component.
     */
    private var config = ProductItemDisplayConfig(true, itemWidth = (ScreenUtils.screenWidth() * 0.38).toInt(), pageCode = "首页", moduleName = "Just In", tagMode = 2)


    init {
        // The lifecycle owner may be null or not the home view model, so the nullable cast lets
        // viewModel be null.
        val viewModel = lifecycleOwner as HomeViewModel?

        adapter = object : ProductComponentAdapter(config, viewModel) {
            override fun onProductClick(product: Product, position: Int) {
                // Clicks that arrive before any component is bound are dropped without reporting.
                val productsComponent = binding.component?: return
                // The second argument is the card's share of the screen area, with the card taken
                // as itemWidth wide and 1.333 times that tall. For example, 410 px cards on a
                // 1080×2400 screen give 410·546.5/1080/2400 ≈ 0.086.
                ECommerceReporterFacade.sensorReporter.reportEvent("ResourceClick",
                    productsComponent.toResourceBundleData("首页", config.itemWidth * config.itemWidth*1.333f / ScreenUtils.screenWidth() / ScreenUtils.screenHeight(), productsComponent.blocks.getOrNull(position)))
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setRecycledViewPool(CustomRecycledViewPool())
        // Saved scroll state is held back until the list has items, so restoring into an empty
        // adapter cannot drop it.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        val layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager

        val padding = parent.resources.getDimensionPixelOffset(R.dimen.page_padding_h)
        val innerSpan = parent.resources.getDimensionPixelOffset(R.dimen.list_item_inner_span)

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val adapterPosition = parent.getChildAdapterPosition(view)
                // The first card's leading edge uses the component's own left padding. Every other
                // card gets half the inner span on each side, so neighbours end up exactly one
                // span apart.
                outRect.left = if (adapterPosition == 0) {
                    binding.component?.padding?.left?:0
                } else {
                    innerSpan / 2
                }
                // The last card is matched against itemCount − 1. With a single card, position 0
                // is both first and last and takes both paddings.
                outRect.right = if (adapterPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                    binding.component?.padding?.right?:0
                } else {
                    innerSpan / 2
                }
            }
        })

        // Keeps the component's saved scroll spot current, so a later bind can put the row back
        // where the user left it.
        binding.recyclerView.addOnScrollListener(ScrollPositionListener(layoutManager, this))

        binding.emptyView.setOnClickListener { view ->
            val viewModel = lifecycleOwner as HomeViewModel?
            if (viewModel != null) {
                // The retry asks the view model to reload this component's products. Nothing
                // happens if no component is bound yet.
                binding.component?.let{ component ->
                    viewModel.reloadCollectionProducts(component)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun bind(data: Any) {
        bindProducts(data  as ProductsComponent)
    }

    override fun onDetach() {
        super.onDetach()
        // Unhooks the loading callback from the component, so its state changes stop touching this
        // holder once it is detached.
        binding.component?.loadingStatus?.state?.removeOnPropertyChangedCallback(loadingCallback)
    }

    override fun onRecycled() {
        super.onRecycled()
        // Detaching the adapter lets the row's card views go while the holder sits in the pool.
        // onReused attaches the same adapter again.
        binding.recyclerView.adapter = null
    }

    override fun onReused() {
        super.onReused()
        binding.recyclerView.adapter = adapter
    }

    override fun onReport() {
        super.onReport()
        val productsComponent = binding.component?: return
        // The ad position percent is measured on the root view at report time, together with the
        // component's more link.
        ECommerceReporterFacade.sensorReporter.reportEvent("ResourceShow",
            productsComponent.toResourceBundleData("首页", binding.root.adPosPercent(), null, productsComponent.moreLink))
    }

    override fun getReportId(): String? {
        return binding.component?.id
    }

    fun bindProducts(productsComponent: ProductsComponent) {
        // The callback is removed from the previous component before the swap. Otherwise the old
        // component's state would keep pushing its list into this row.
        binding.component?.loadingStatus?.state?.removeOnPropertyChangedCallback(loadingCallback)
        binding.component = productsComponent

        // Big cards take 68% of the screen width (734 px on 1080) and tag mode 2; other cards take
        // 38% and tag mode 3. The adapter only gets the new config when it differs from the
        // current one.
        val new = config.copy(hideReview = productsComponent.hideReviews, itemWidth = (ScreenUtils.screenWidth() * if (productsComponent.bigCard) 0.68 else 0.38).toInt(), moduleName = productsComponent.sectionName, tagMode = if (productsComponent.bigCard) 2 else 3)
        if (config != new) {
            config = new
            adapter.itemConfig = new
        }
        config.itemWidth =  (ScreenUtils.screenWidth() * if (productsComponent.bigCard) 0.68 else 0.38).toInt()
        config.hideColorOption = productsComponent.hideColor

        productsComponent.loadingStatus.state.addOnPropertyChangedCallback(loadingCallback)
        adapter.submitList(productsComponent.productComponents)
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(productsComponent.scrollPos, productsComponent.scrollPosOffset)

        binding.root.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            color = ColorStateList.valueOf(productsComponent.backgroundColor)
        }
        val layoutParams  =binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Only horizontal margins come from the component; top and bottom are set to zero.
        layoutParams.setMargins(productsComponent.marginLeft, 0, productsComponent.marginRight, 0)
        binding.root.layoutParams = layoutParams
    }

    private val loadingCallback: Observable.OnPropertyChangedCallback =
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val component = binding.component ?: return
                // The list is resubmitted and shown only when the loading status reports empty
                // while the component already holds products.
                if (binding.component?.loadingStatus?.isEmpty() == true && component.productComponents.isNotEmpty()) {
                    adapter.submitList(component.productComponents)
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }

    private class ScrollPositionListener(private val manager: LinearLayoutManager, private val holder: ProductsSwiperViewHolder):
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Records which card is first on screen and how far its left edge has moved. If no
            // view is found at that position, the offset is saved as 0.
            val position = manager.findFirstVisibleItemPosition()
            val firstVisibleView = manager.findViewByPosition(position)
            val first = firstVisibleView?.left?:0
            holder.binding.component?.scrollPos = position
            holder.binding.component?.scrollPosOffset = first
        }
    }
}
