/*
 * Binds one wishlist row and turns its clicks into view-model calls: opening product detail,
 * showing the add-to-cart dialog, deleting the entry or toggling its check mark. Each click
 * handler first drops rapid repeat taps through isFastClick and then reads the item from the
 * binding, so nothing happens before bind has set it. On each bind the row also watches the view
 * model's selectAllState, swapping between a selection layout (check mark only) and a normal
 * layout (delete plus, when allowed, add to cart).
 */
package com.calvivel.app.ui.me.wishlist

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.navigation.Navigation
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ImageLoader
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.databinding.WishlistItemBinding
import app.navigation.AppNavDirections

class WishlistViewHolder(
    private val viewModel: WishlistViewModel,
    private val parent: ViewGroup
) : BaseViewHolder(R.layout.wishlist_layout_item, parent) {

    /**
     * Holds the observer added by the latest bind, so the next bind can remove it before adding a
     * new one when the holder is recycled.
     */
    private var selectAllObserver: Observer<Boolean>? = null

    init {
        binding.let {
            it as WishlistItemBinding
        }.apply {
            root.setOnClickListener(this@WishlistViewHolder::onItemClick)
            tvAddCart.setOnClickListener(this@WishlistViewHolder::onCartClick)
            ivDelete.setOnClickListener(this@WishlistViewHolder::onDeleteClick)
            checkedItem.setOnClickListener(this@WishlistViewHolder::onCheckClick)
        }
    }

    private fun onItemClick(view: View) {
        if (isFastClick(view)) {
            return
        }
        val item = (binding as WishlistItemBinding).wishlistItem ?: return
        if (!item.available) {
            // 下架商品
            return
        }
        // The check mark is visible only in selection mode, so a row tap there toggles selection
        // and does not navigate.
        if ((binding as WishlistItemBinding).checkedItem.visibility == View.VISIBLE) {
            val currentCheckState = item.checkStatusField.get()
            viewModel.setSelectedProId(null) // 取消选中 cart dialog
            item.toggleCheckState()
            return
        }
        // The selected product id is cleared before leaving for the detail screen, as it is on
        // delete.
        viewModel.setSelectedProId(null) // 取消选中 cart dialog
        val navController = Navigation.findNavController(binding.root)
        navController.navigate(
            AppNavDirections.actionToDetail(
                productId = item.proId,
                productHandleId = item.handler,
                fromModule = "收藏列表",
                fromPage = "收藏列表",
            )
        )
    }

    private fun onCartClick(view: View) {
        if (isFastClick(view)) {
            return
        }
        binding.let { it as WishlistItemBinding }.wishlistItem?.also {
            // The product id is recorded first, then the cart dialog opens for this item.
            viewModel.setSelectedProId(it.proId)
            viewModel.showCartDialog(it)
        }
    }

    private fun onDeleteClick(view: View) {
        if (isFastClick(view)) {
            return
        }
        val item = binding.let { it as WishlistItemBinding }.wishlistItem ?: return
        viewModel.setSelectedProId(null)
        // The entry is removed through the view model, then the removal is reported and a
        // text-only toast confirms it.
        viewModel.deleteWishlistByProductId(item.proId)
        ECommerceReporterFacade.reportWishlistRemove(item, "收藏列表", "收藏列表")
        IconToast(view.context).hideIcon().showResText(R.string.remove_wishlist)
    }

    private fun onCheckClick(view: View) {
        if (isFastClick(view)) {
            return
        }
        binding.let { it as WishlistItemBinding }.wishlistItem?.also {
            it.toggleCheckState()
        }
    }

    override fun bind(bean: Any) {
        bind(bean as WishlistComponent)
    }

    fun bind(data: WishlistComponent) {
        binding.let { vb -> vb as WishlistItemBinding }.also {
            it.wishlistItem = data.info
            // The strike-through flag is OR-ed into the existing paint flags, so other flags on
            // text3 stay set.
            it.text3.paint.flags = it.text3.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            it.text3.paint.isAntiAlias = true

            with(ImageLoader) { it.ivProductCover.loadInto(data.info.imgUrl, 300) }

            // Without this removal, each rebind of a recycled holder would add another live
            // observer.
            selectAllObserver?.let { old -> viewModel.selectAllState.removeObserver(old) }
            val observer = Observer<Boolean> { checked ->
                if (checked) {
                    it.tvAddCart.visibility = View.GONE
                    it.ivDelete.visibility = View.GONE
                    it.checkedItem.visibility = View.VISIBLE
                } else {
                    // Outside selection mode, add to cart shows only when the item's canAddCart()
                    // returns true, and stays hidden for false or for a missing item.
                    it.tvAddCart.visibility = if (it.wishlistItem?.canAddCart() == true) View.VISIBLE else View.GONE
                    it.ivDelete.visibility = View.VISIBLE
                    it.checkedItem.visibility = View.GONE
                }
            }
            selectAllObserver = observer
            // The observer follows the lifecycle owner of the parent's view tree and throws if the
            // parent has none.
            viewModel.selectAllState.observe(parent.findViewTreeLifecycleOwner()!!, observer)
        }
    }
}
