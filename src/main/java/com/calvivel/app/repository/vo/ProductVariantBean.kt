/*
 * Wraps one product variant for cart-style use, keeping its prices as decimal strings and
 * computing price, discount, availability and label values from them on demand. The secondary
 * constructor copies a ProdVariant, and toProVariant converts back. The mutable flags
 * (quantityAvailable, availableForSale, actived, isFinalSale, canReturn) are read live by
 * productAvailable, availableQuantity, reportSkuStatus and the sale-tag methods, so changing them
 * alters those results. The two text builders read app resources and GlobalConfigMgr, so they need
 * the app context and config to be ready.
 */
package com.calvivel.app.repository.vo

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.formatDate
import com.calvivel.app.common.util.isBeyondDays
import com.calvivel.app.common.util.parseDate
import com.calvivel.app.common.util.CurrencyFormatter
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.sites.MultiSitesMgr
import logging.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

data class ProductVariantBean(
        val variantId: String,
        val productName: String,
        val variantTitle: String,
        var quantityAvailable: Int,
        val sku: String,
        val comparePrice: String,
        val currencyCode: String,
        val price: String,
        val image: String,
        val productId: String,
        val productTags: List<String>,
        var availableForSale: Boolean,
        val productHandleId: String,
        val arrivaDate: String,
        var actived: Boolean,

        var productType: String,
        var type: String,
        var isFinalSale: Boolean,
        var canReturn: Boolean,
        var deliverAreas:List<String>? = null
) {
    /**
     * Name, id and handle prefer the given product and fall back to variant.product, but
     * productType and the gift-card check read only the given product. So an explicit null gives
     * an empty productType and the product type even when variant.product exists. Tags always come
     * from variant.product. A missing compare price becomes "0", and actived always starts true.
     */
    constructor(variant: ProdVariant, product: Product? = variant.product)
            : this(
            variantId = variant.id,
            productName = product?.title ?: variant.product?.title ?: "",
            variantTitle = variant.title,
            quantityAvailable = variant.quantityAvailable,
            sku = variant.sku,
            comparePrice = variant.compareAtPriceV2?.amount ?: "0",
            currencyCode = variant.priceV2.currencyCode,
            price = variant.priceV2.amount,
            image = variant.image?.url ?: "",
            productId = product?.id ?: variant.product?.id ?: "",
            productTags = variant.product?.tags ?: listOf(),
            availableForSale = variant.availableForSale,
            productHandleId = product?.handle ?: variant.product?.handle ?: "",
            arrivaDate = variant.skuArriveDate ?: "",
            actived = true,
            productType = product?.productType ?: "",
            type = if (product?.isGiftCard == true) {
                ProductVariantBean.TYPE_GIFTCARD
            } else "productEntity",
            isFinalSale = variant.isFinalSale,
            canReturn = variant.canReturn,
            deliverAreas = variant.deliverAreas()
    )

    companion object {
        const val TYPE_PRODUCT = "productEntity"
        const val TYPE_GIFTCARD = "giftCard"
    }

    /**
     * Returns the larger of the two prices, or 0.0 if either string is not a number. Example:
     * comparePrice "0" with price "19.99" gives 19.99.
     */
    fun fixComparePrice(): Double {
        val compareAtPrice = comparePrice.toBigDecimalOrNull()
        val price = price.toBigDecimalOrNull()
        return if (compareAtPrice != null && price != null) {
            if (compareAtPrice.compareTo(price) > 0) {
                compareAtPrice.toDouble()
            } else {
                price.toDouble()
            }
        } else {
            0.0
        }
    }

    /**
     * Clamps discount() at zero, so a compare price at or below the price reports no discount.
     */
    fun fixDiscount(): Double {
        val discount = discount()
        return if (discount > 0) {
            discount
        } else {
            0.0
        }
    }

    /**
     * A non-numeric price string makes BigDecimal throw, and the result is then 0.0.
     */
    fun discount(): Double {
        return try {
            BigDecimal(comparePrice).subtract(BigDecimal(price)).toDouble()
        } catch (e: Throwable) {
            0.0
        }
    }


    /**
     * Gives a negative whole percent. For price 80 and compare 100: (80-100)*100.0/100 = -20.0,
     * minus 0.5 = -20.5, and toInt truncates to -20. The default comparePrice "0" makes the
     * division throw, which is reported and returns 0.
     */
    fun discountPercent(): Int {
        return try {
            BigDecimal(price).subtract(BigDecimal(comparePrice))
                    .multiply(BigDecimal(100.0.toString()))
                    .divide(BigDecimal(comparePrice), RoundingMode.HALF_EVEN)
                    .subtract(BigDecimal(0.5.toString())).toInt()
        } catch (e: Throwable) {
            Logger.exceptionLogger.report(e, "calc $productId discount Error?? compareAtPriceRange:$comparePrice")
            0
        }
    }

    /**
     * In multi-site mode the delivery-area check is skipped. Otherwise a non-null list whose
     * isSkuCanDelivery() is false forces false, whatever the stock.
     */
    fun productAvailable(): Boolean {
        var result = false
        if (MultiSitesMgr.isMultiSite()) {
            result = availableForSale || quantityAvailable > 0
        } else {
            if (deliverAreas != null && !deliverAreas!!.isSkuCanDelivery()) {
                Logger.exceptionLogger.log("cart,sku ${sku} only can delivery -> ${deliverAreas.toString()}")
            } else {
                result = availableForSale || quantityAvailable > 0
            }
        }
        return result
    }

    fun isGiftCard(): Boolean {
        return type == TYPE_GIFTCARD
    }

    /**
     * Chooses one of three fixed labels: inactive product first, then by productAvailable().
     */
    fun reportSkuStatus(): String {
        return if (!actived) {
            "SPU下架"
        } else if (productAvailable()) {
            "SKU在售"
        } else {
            "SKU下架"
        }
    }

    fun isProductEntity(): Boolean {
        return type == TYPE_PRODUCT
    }

    /**
     * A variant that is for sale but has no counted stock reports 1. For example, availableForSale
     * with quantity 0 gives 1. Otherwise the raw count is returned, which may be zero or negative.
     */
    fun availableQuantity(): Int {
        return if (availableForSale && quantityAvailable <= 0) {
            1
        } else {
            quantityAvailable
        }
    }

    fun arriveDateString(): String {
        return arrivaDate
    }

    /**
     * Returns empty when arrivaDate fails to parse, when isBeyondDays() is false, or when
     * formatting yields nothing.
     */
    fun preSaleInfo(): CharSequence {
        val date: Date = this.arrivaDate.parseDate("yyyy-MM-dd HH:mm:ss") ?: return ""
        if (!date.isBeyondDays()) {
            return ""
        }
        val second = date.formatDate("MMM dd, yyyy") ?: return ""
        if (second.isEmpty()) {
            return ""
        }
        val builder = "   " +
                BloomApp.context.resources.getString(R.string.product_arrive_date_tips2) +
                " " + second + "   "
        val info = SpannableString(builder)
        try {
            // start of the date: leading spaces, tips text and the separating space
            val length = BloomApp.context.resources.getString(R.string.product_arrive_date_tips2).length + 4
            val boldSpan = StyleSpan(Typeface.BOLD)
            // The first leading space and, below, the last trailing space are replaced by icons.
            // This is why the padding spaces exist.
            info.setSpan(ImageSpan(BloomApp.context.applicationContext, R.drawable.icon_time), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            info.setSpan(boldSpan, length, second.length + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            info.setSpan(ImageSpan(BloomApp.context.applicationContext, R.drawable.icon_requestion), info.length - 1, info.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Throwable) {
            Logger.exceptionLogger.report(e, "preSaleInfo Failed!")
        }
        return info;
    }

    /**
     * A non-empty final-sale text wins when isFinalSale is set. Otherwise the non-return text is
     * shown only when canReturn is false and that text is non-empty. Example: isFinalSale with an
     * empty final-sale text and canReturn false falls through to the non-return text.
     */
    fun skcSaleTag(): CharSequence {
        var finalSale = GlobalConfigMgr.getFinalSaleConfig()?.final_sale_text ?: ""
        var nonReturn = GlobalConfigMgr.getReturnPolicyConfig()?.non_return_text ?: ""
        if (isFinalSale && finalSale.length > 0) {
            nonReturn = finalSale
        } else if (canReturn || nonReturn.length <= 0) {
            nonReturn = ""
        }
        if (nonReturn.isEmpty()) {
            return ""
        }
        // The three trailing spaces leave room for the icon that replaces the last one.
        val info = SpannableString(nonReturn + "   ")
        try {
            info.setSpan(ImageSpan(BloomApp.context.applicationContext, R.drawable.icon_question_red), info.length - 1, info.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } catch (e: Throwable) {
            Logger.exceptionLogger.report(e, "skcSaleTag Failed!")
        }
        return info
    }

    /**
     * This can be true while skcSaleTag() returns empty, for example when both config texts are
     * missing.
     */
    fun showSkcSaleStatus(): Boolean {
        return isFinalSale || !canReturn
    }

    /**
     * Takes the first 14 characters only when sku is longer than 14. A sku of exactly 14
     * characters gives "".
     */
    fun spu(): String {
        return if (sku.length > 14) {
            sku.substring(0, 14)
        } else {
            ""
        }
    }


    /**
     * Availability here follows actived, not productAvailable().
     */
    fun toWishItem(): WishlistItem {
        return WishlistItem(
                proId = productId,
                handler = productHandleId,
                title = productName,
                imgUrl = image,
                price = CurrencyFormatter.formatPrice(null, price),
                comparePrice = CurrencyFormatter.formatPrice(null, comparePrice),
                available = actived,
                spu = spu(),
                productType = productType
        )
    }

    /**
     * Both prices share one currencyCode. Fields the bean does not hold are set to fixed empty,
     * zero or false values. Arrival date, delivery areas and the product link are not carried
     * over, so converting back loses them.
     */
    fun toProVariant(): ProdVariant {
        val priceV2 = PriceVo(price, currencyCode)
        val compareAtPriceV2 = PriceVo(comparePrice, currencyCode)
        val image = ImageVo(url = image)
        return ProdVariant(
                availableForSale = availableForSale,
                skuArriveDate = "",
                availability = false,
                id = variantId,
                quantityAvailable = quantityAvailable,
                requiresShipping = false,
                sku = sku,
                title = variantTitle,
                volume = 0.0,
                weight = "",
                weightUnit = "",
                compareAtPriceV2 = compareAtPriceV2,
                priceV2 = priceV2,
                image = image,
                deliverAreas = listOf(),
                barcode = ""
        )
    }


}
