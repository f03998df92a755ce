package com.calvivel.app.ui.detail.dialog

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewTreeLifecycleOwner
import databinding.ProductItemBinding
import com.calvivel.app.R
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.ImageLoader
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

  private val itemBinding: ProductItemBinding
    get() {
      return binding as ProductItemBinding
    }

  private val clickListener = View.OnClickListener { view -> onProductClick(view) }

  init {
    itemBinding.root.setOnClickListener(clickListener)
    itemBinding.badgeImage.setOnClickListener(clickListener)
    itemBinding.ivCollect.setOnClickListener { view: View -> onWishlistClick(view) }
  }

  private fun onWishlistClick(view: View) {
    if (isFastClick(view)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      return
    }
    if (!AccountMgr.isBloomLoggedIn()) {
      itemBinding.product?.also {
        this.viewModel.showLogin(it)
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(view)
      return
    }
    val product = itemBinding.product ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
    val isLiveData = wishlistViewModel.wishlistState(product.id)
    val liveDataHot = isLiveData?.value ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
    val wishedItem = product.toWishItem()
    if (!liveDataHot) {
      ECommerceReporterFacade.reportWishlistAdd(
        wishItem = wishedItem,
        position = "商详搭配弹窗",
        page = "商详搭配列表"
      )
      wishlistViewModel.addItem(wishedItem)
      animateRemoveFromWishlist(itemBinding.ivCollect)
      ProductTracker.trackWishlistAdd(
        spu = itemBinding.product?.let { bound ->
          bound.onlyReportSpu.takeIf { it.isNotEmpty() } ?: bound.spu()
        }.orEmpty(),
      )
    } else {
      wishlistViewModel.removeItem(product.id)

      ECommerceReporterFacade.reportWishlistRemove(
        wishItem = wishedItem,
        position = "商详搭配弹窗",
        page = "商详搭配列表"
      )
      itemBinding.ivCollect.setImageDrawable(
        ContextCompat.getDrawable(itemBinding.root.context, R.drawable.icon_wishlist_nor)
      )
      IconToast(itemBinding.root.context).hideIcon().showResText(R.string.remove_wishlist)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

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
    itemBinding.product ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
    itemBinding.product?.also {
      ECommerceReporterFacade.reportProductClick(
        xPage = "商详搭配弹窗",
        position = "商详搭配弹窗",
        product = it,
        itemPosition = getProductPosition(),
        recommendSource = ""
      )
      ProductTracker.trackProductClick(
        spu = it.onlyReportSpu.takeIf { it.isNotEmpty() } ?: it.skc()
      )
      viewModel.addToCart(it)
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  override fun bind(data: Any?) {
    this.bindProduct(data as MatchSaleViewModel.ProductComponent)
  }

  override fun onReport() {
    super.onReport()
    val reportProduct = itemBinding.product ?: return
    ECommerceReporterFacade.reportProductPosition(
      xPage = "商详搭配弹窗",
      xDescription = "商详搭配弹窗",
      itemPosition = getProductPosition(),
      product = reportProduct
    )
  }

  override fun getReportId(): String? {
    return itemBinding.product?.id
  }

  fun bindProduct(data: MatchSaleViewModel.ProductComponent) {
    itemBinding.product = data.product
    itemBinding.priceText.paint.flags = itemBinding.priceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    itemBinding.priceText.paint.isAntiAlias = true
    ImageLoader.loadInto(itemBinding.ivProductCover, data.product.image(), 1)
    val context = itemBinding.root.context
    val minPrice = data.product.priceRange?.minVariantPrice?.amount
    val comparePrice = data.product.compareAtPriceRange?.minVariantPrice?.amount
    if (minPrice == comparePrice || data.product.compareAtPriceRange?.isValid() == false) {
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

    val liveDateFlavor = wishlistViewModel.wishlistState(data.product.id)
    liveDateFlavor.observe(ViewTreeLifecycleOwner.get(parent)!!) { isWished ->
      val icon = if (isWished) R.drawable.icon_wishlist_sel else R.drawable.icon_wishlist_nor
      itemBinding.ivCollect.setImageDrawable(ContextCompat.getDrawable(itemBinding.root.context, icon))
    }
    wishlistViewModel.checkStatus(itemBinding.product!!.id)
  }
}
