/*
 * Binds one product row in a dialog's sale list. It shows the image and prices, mirrors the
 * product's wishlist state into the heart icon, and turns row, badge and heart taps into
 * view-model calls and analytics reports. The product stored on the binding by bindProduct is the
 * shared state that every click handler, onReport and getReportId read, so each of them stops
 * early or returns null while it is unset. Each bind re-observes a per-product LiveData for the
 * wishlist state. Every click path ends with trackViewOnClick, including the early exits.
 */
package com.calvivel.app.ui.detail.dialog

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.ProductItemBinding2
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ImageLoader.loadInto
import com.calvivel.app.common.util.animateRemoveFromWishlist
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.me.wishlist.WishlistViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.calvivel.app.thirds.report.sensor.ProductTracker

class SaleProsViewHolder(
  private val viewModel: MatchSaleViewModel,
  private val wishlistViewModel: WishlistViewModel,
  private val parent: ViewGroup,
) : ReportableDataBoundViewHolder(R.layout.layout_sale_rv_item, parent) {

  /**
   * Casts the base binding on each access, so the layout passed to the superclass must inflate to
   * ProductItemBinding2.
   */
  private val itemBinding: ProductItemBinding2
    get() {
      return binding as ProductItemBinding2
    }

  private val clickListener = View.OnClickListener { view -> onProductClick(view) }

  /**
   * Remembers the LiveData currently observed, so a recycled holder can detach from the previous
   * product before it observes the next one.
   */
  private var wishState: LiveData<Boolean>? = null

  private val wishObserver = Observer<Boolean> { isWished ->
    val icon = if (isWished) R.drawable.icon_wishlist_sel else R.drawable.icon_wishlist_nor
    itemBinding.ivCollect.setImageDrawable(ContextCompat.getDrawable(itemBinding.root.context, icon))
  }

  init {
    itemBinding.root.setOnClickListener(clickListener)
    itemBinding.badgeImage.setOnClickListener(clickListener)
    // The row and the badge share one listener, while the heart icon has its own handler.
    itemBinding.ivCollect.setOnClickListener { view: View -> onWishlistClick(view) }
  }

  /**
   * Guards run in this order: fast click, then login, then a bound product, then a loaded state
   * value. A guest is sent to the login flow with the product, and a click is ignored while the
   * wished state is still null.
   */
  private fun onWishlistClick(view: View) {
    if (isFastClick(view)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      return
    }
    if (!AccountMgr.isBloomLoggedIn()) {
      itemBinding.product?.also {
        this.viewModel.showLoginFg(it)
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      return
    }
    // Returning the tracking call records the click before the Unit-returning function exits.
    val product = itemBinding.product ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
    val isLiveData = wishlistViewModel.productStateOf(product.id)
    val liveDataHot = isLiveData?.value ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
    val wishedItem = product.toWishItem()
    // The current state decides the action, so a false or unwished state adds the item and a true
    // state removes it.
    if (!liveDataHot) {
      ECommerceReporterFacade.reportWishlistAdd(
        product = wishedItem,
        module = "商详搭配弹窗",
        pageCode = "商详搭配列表"
      )
      wishlistViewModel.addToWishItem(wishedItem)
      itemBinding.ivCollect.animateRemoveFromWishlist()
      // Reports onlyReportSpu when it is non-empty and otherwise spu(); if the product is null the
      // value becomes an empty string.
      ProductTracker.trackWishlistAdd(
        spu = itemBinding.product?.let { bound ->
          bound.onlyReportSpu.takeIf { it.isNotEmpty() } ?: bound.spu()
        }.orEmpty(),
      )
    } else {
      wishlistViewModel.deleteWishlistByProductId(product.id)

      ECommerceReporterFacade.reportWishlistRemove(
        product = wishedItem,
        module = "商详搭配弹窗",
        pageCode = "商详搭配列表"
      )
      itemBinding.ivCollect.setImageDrawable(
        ContextCompat.getDrawable(itemBinding.root.context, R.drawable.icon_wishlist_nor)
      )
      IconToast(itemBinding.root.context).hideIcon().showResText(R.string.remove_wishlist)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  /**
   * Returns a 1-based position counted from the first item of view type 1603 at or before this
   * row. For example, with types [header, 1603, 1603, 1603] and the row at 3, the loop stops at
   * i=1 and returns 3-1+1=3. If no such item is found it returns itemPosition+1, which is 0 for a
   * negative position, and it returns -1 when there is no adapter.
   */
  private fun getProductPosition(): Int {
    return bindingAdapter?.let { adapter ->
      val itemPosition = absoluteAdapterPosition
      if (itemPosition >= 0) {
        for (i in 0..itemPosition) {
          // Positions are counted from the first item of view type 1603
          if (adapter.getItemViewType(i) == 1603) {
            return@let itemPosition - i + 1
          }
        }
      }
      itemPosition + 1
    } ?: -1
  }

  private fun onProductClick(view: View) {
    if (isFastClick(view)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      return
    }
    // Stops early with tracking when no product is bound, so the reports below always have a
    // product.
    itemBinding.product ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
    itemBinding.product?.also {
      ECommerceReporterFacade.reportProductClick(
        page = "商详搭配弹窗",
        module = "商详搭配弹窗",
        product = it,
        position = getProductPosition(),
        clickType = ""
      )
      ProductTracker.trackProductClick(
        spu = it.onlyReportSpu.takeIf { it.isNotEmpty() } ?: it.skc()
      )
      viewModel.showCart(it)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  override fun bind(data: Any?) {
    // Throws ClassCastException unless the adapter passes a ProductComponent.
    this.bindProduct(data as MatchSaleViewModel.ProductComponent)
  }

  override fun onReport() {
    super.onReport()
    val reportProduct = itemBinding.product ?: return
    ECommerceReporterFacade.reportProductPosition(
      page = "商详搭配弹窗",
      module = "商详搭配弹窗",
      position = getProductPosition(),
      product = reportProduct
    )
  }

  override fun getReportId(): String? {
    return itemBinding.product?.id
  }

  fun bindProduct(data: MatchSaleViewModel.ProductComponent) {
    itemBinding.product = data.product
    // Or-ing the flag is idempotent, so repeated binds keep the strike-through on the compare
    // price.
    itemBinding.priceText.paint.flags = itemBinding.priceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    itemBinding.priceText.paint.isAntiAlias = true
    itemBinding.ivProductCover.loadInto(data.product.image(), 1)
    val context = itemBinding.root.context
    val minPrice = data.product.priceRange?.minVariantPrice?.amount
    val comparePrice = data.product.compareAtPriceRange?.minVariantPrice?.amount
    // Shows only the current price in black when it equals the compare price or when the compare
    // range is missing or not valid. For example, 20 against a valid 30 shows a red 20 and a
    // struck-through 30.
    if (minPrice == comparePrice || data.product.compareAtPriceRange?.isValid() != true) {
      itemBinding.nameText.text = data.product.priceRange?.minVariantPrice?.priceText
      itemBinding.nameText.setTextColor(ContextCompat.getColor(context, R.color.colorPriceBlack))
      itemBinding.priceText.visibility = View.GONE
    } else {
      itemBinding.priceText.visibility = View.VISIBLE
      itemBinding.nameText.setTextColor(ContextCompat.getColor(context, R.color.status_fail_text))
      itemBinding.nameText.text = data.product.priceRange?.minVariantPrice?.priceText
      if (data.product.compareAtPriceRange != null) {
        itemBinding.priceText.text = data.product.compareAtPriceRange.minVariantPrice.priceText
      }
    }

    // Detaching first stops updates from the previous product's LiveData from repainting this
    // recycled row.
    wishState?.removeObserver(wishObserver)
    val liveDateFlavor = wishlistViewModel.productStateOf(data.product.id)
    wishState = liveDateFlavor
    // Needs the parent to sit in a view tree that has a lifecycle owner, or the !! throws.
    liveDateFlavor.observe(parent.findViewTreeLifecycleOwner()!!, wishObserver)
    wishlistViewModel.queryProductCollectionState(itemBinding.product!!.id)
  }
}
