/*
 * Adapter that builds ProductItemBoundViewHolder for view type 3 and, on every bind, gives it the
 * current itemConfig, a shared video play controller and the click callback before the base bind
 * runs. Whenever a list is submitted or the cart ids change, it sets each ProductComponent's
 * isProductInCart flag. While attached, it registers the video controller as a scroll listener.
 * Clicks on products reach onProductClick, which subclasses override.
 */
package com.calvivel.app.ui.products

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModel
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.repository.vo.Product

open class ProductComponentAdapter(
    var itemConfig: ProductItemDisplayConfig,
    open val viewModel: ViewModel?,
) : ComponentAdapter() {
    /**
     * Null marks every product as not in the cart.
     */
    private var cartProductIds: Set<String>? = null
    private val videoPlayController = ProductVideoPlayController()

    fun setCartProductIds(productIds: Set<String>?) {
        cartProductIds = productIds
        updateCartState(currentList)
    }

    /**
     * Does nothing when the cart icon is hidden or the list is null, and skips entries that are
     * not ProductComponent; with ids {"a"}, product a is set to true and product b to false.
     */
    private fun updateCartState(list: List<Any?>?) {
        if (!itemConfig.showCartIcon || list == null) {
            return
        }

        list.filterIsInstance<ProductComponent>().forEach {
            it.product.isProductInCart.set(
                cartProductIds?.contains(it.product.id) == true
            )
        }
    }

    /**
     * Because itemConfig is a var, a new config reaches each holder the next time it is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is ProductItemBoundViewHolder) {
            holder.updateConfig(itemConfig, videoPlayController)
            holder.setCallback(onItemClickListener)
        }
        super.onBindViewHolder(
            holder, position, payloads
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            3 -> ProductItemBoundViewHolder(parent, itemConfig)
            else -> createComponentViewHolder(parent, viewType)
        }
    }

    /**
     * Cart flags are set on the items before the base adapter gets the list.
     */
    override fun submitList(list: List<Component2>?) {
        updateCartState(list)
        super.submitList(list)
    }

    override fun submitList(list: List<Component2>?, commitCallback: Runnable?) {
        updateCartState(list)
        super.submitList(list, commitCallback)
    }

    /**
     * Paired with onAttachedToRecyclerView, so the controller listens only while this adapter is
     * attached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(videoPlayController)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(videoPlayController)
    }

    /**
     * Routing through this field lets a subclass override of onProductClick receive clicks from
     * every holder.
     */
    private val onItemClickListener: (product: Product, position: Int) -> Unit =
        { product, position ->
            onProductClick(product, position)
        }

    open fun onProductClick(product: Product, position: Int) {

    }
}
