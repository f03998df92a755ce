/*
 * Sets up one horizontal RecyclerView per holder, with a single ProductComponentAdapter attached
 * in init. Each bind hands the component to the data binding and replaces the adapter's list with
 * its productComponents.
 */
package com.calvivel.app.ui.detail.vh

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductsComponentBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig

/** The products bought with this one (type 222): a horizontal row of product cards. */
class DetailMatchProductViewHolder(parent: ViewGroup) : BaseViewHolder(R.layout.home_products_swiper_item, parent) {
    override val binding get() = super.binding as ProductsComponentBinding

    /**
     * Cards are 38% of the screen width, truncated, so a 1080-px-wide screen gives 410 px. The
     * adapter lives as long as this holder.
     */
    private val adapter = ProductComponentAdapter(
        ProductItemDisplayConfig(true, itemWidth = (ScreenUtils.screenWidth() * 0.38).toInt(), pageCode = "商详页", moduleName = "顾客推荐购买", tagMode = 2),
        lifecycleOwner,
    )

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun bind(data: Any?) {
        // Any data other than a ProductsComponent, null included, throws ClassCastException here.
        val component = data as ProductsComponent
        binding.component = component
        adapter.submitList(component.productComponents)
    }
}
