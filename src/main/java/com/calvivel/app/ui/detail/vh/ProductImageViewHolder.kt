/*
 * Shows one image entry of a product detail list and reports its exposure. bindImage picks the
 * image or video cover URL, fixes the image view's aspect ratio from the screen width and the
 * component's target height, then either loads the image normally or loads a bitmap and keeps only
 * its top part. onReport reads the product from the DetailViewModel held as lifecycleOwner and
 * sends a media exposure event with the view's position.
 */
package com.calvivel.app.ui.detail.vh

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.calvivel.app.R
import com.calvivel.app.common.util.ImageLoader.loadInto
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.viewholder.ReportableDataBoundViewHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.sensor.ProductExposure
import com.calvivel.app.ui.detail.DetailViewModel
import com.calvivel.app.ui.detail.ImageComponent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.Logger
import utils.ViewUtils
import app.databinding.ProductMediaBinding

class ProductImageViewHolder(parent: ViewGroup) : ReportableDataBoundViewHolder(R.layout.detail_product_image_item,parent) {
    override val binding get() = super.binding as ProductMediaBinding


  private val parentView = parent

  /**
   * lifeCycleOwner传入为DetailViewModel
   */
  override fun bind(item: Any?) {
    bindImage(item as ImageComponent)
  }

  /**
   * Sends nothing when there is no view model, no product, or buildProperties returns null;
   * otherwise it adds the media fields to the product's properties.
   */
  override fun onReport() {
    val lifecycleOwner = this.lifecycleOwner
    val detailViewModel = lifecycleOwner as DetailViewModel?
    val product = detailViewModel?.product ?: return
    val props = ProductExposure.buildProperties(product) ?: return

    props["type"]="image"
    // A missing media or image URL is reported as an empty string.
    props["media_url"] = binding.media?.image_url ?: ""

    props["ad_pos_percent"]=ViewUtils.positionOf(binding.ivImage)
    ECommerceReporterFacade.sensorReporter.reportEvent("ProductDescriptionMediaExposure",props)

  }

  /**
   * Uses the image URL as the report id, which is null when no media is bound.
   */
  override fun getReportId(): String? {
    return binding.media?.image_url
  }

  fun bindImage (data : ImageComponent) {
    binding.media = data.media
    binding.setAutoPlay(data.showBottomLine)
    binding.setShowCover(data.showCover)

    Logger.d("DetailImageViewHolder onBind: \n$data")

    val context = binding.root.context ?: return

    // Videos show their cover image; if the chosen URL is null, the view is neither resized nor
    // loaded.
    val url = if(data.media.media_type == "VIDEO") data.media.cover_image_url else data.media.image_url
    url?.let {
      //2.get screen width
      val maxWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32)
      //3.get max height
      val maxHeight = maxWidth * 9 / 16
      //4.calc target area
      val imageView = binding.ivImage
      val params = imageView.layoutParams as ConstraintLayout.LayoutParams
      // Example: maxWidth 984 gives maxHeight 553; a targetHeight of 600 is capped to 553, 400
      // stays 400, and 0 falls back to the media's own ratio, so 1000x800 media gives 800*984/1000
      // = 787.
      val maybeHeight = if(data.targetHeight >= maxHeight) maxHeight else if(data.targetHeight > 0) data.targetHeight else data.media.height * maxWidth / data.media.width
      Logger.d("DetailImageViewHolder maxWidth:${maxWidth}---height:$maybeHeight--target:${data.targetHeight}")
      // The ratio makes the view's height follow its laid-out width in the same proportion as
      // maxWidth to maybeHeight.
      params.dimensionRatio = "$maxWidth:$maybeHeight"
      imageView.layoutParams = params

      // keep only the top part of the bitmap that fits the target height
      if(data.targetHeight > 0) {
        Glide.with(context)
          .asBitmap()
          .load(it)
          .into(object: CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
              try {
                // Maps the target height into bitmap pixels: a 1200 px wide bitmap with
                // targetHeight 400 and maxWidth 984 keeps 1200*400/984 = 487 rows; a capped target
                // keeps width*9/16 rows.
                val needY = if(data.targetHeight >= maxHeight) (resource.width * 9) / 16 else (resource.width * data.targetHeight) / maxWidth
                // Clamps the row count so the crop never runs past the bitmap's bottom.
                val validY = if(needY >= resource.height) resource.height else needY
                val bitmap = Bitmap.createBitmap(resource,0,0,resource.width,validY)
                binding.ivImage.setImageBitmap(bitmap)
                Logger.d("DetailImageViewHolder width:${resource.width} height:${resource.height}---needY:$needY")
              } catch (t: Throwable) {
                Logger.d("DetailImageViewHolder createBitmap failed")
              }
            }
            override fun onLoadCleared(placeholder: Drawable?) {}

            override fun onLoadStarted(placeholder: Drawable?) {}
          })
      } else {
        binding.ivImage.loadInto(it, 600)
      }
    }
  }

}
