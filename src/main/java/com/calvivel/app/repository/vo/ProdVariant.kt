package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.GsonUtils
import com.google.gson.reflect.TypeToken
import logging.Logger

/**
 * A storefront product variant (one SKU), with what the app derives from it: the arrival date,
 * the final-sale and return flags of its colour (SKC), and the countries it is sold in.
 */
data class ProdVariant(
    val availableForSale: Boolean = false,
    var skuArriveDate: String? = null,
    val availability: Boolean = false,
    val id: String = "",
    val quantityAvailable: Int = 0,
    val requiresShipping: Boolean = false,
    val sku: String = "",
    val title: String = "",
    val volume: Double = 0.0,
    val weight: String = "",
    val weightUnit: String = "",
    val compareAtPriceV2: PriceVo? = null,
    val priceV2: PriceVo = PriceVo(),
    var image: ImageVo? = null,
    private var deliverAreas: List<String>? = null,
    val barcode: String = "",
    val currentlyNotInStock: Boolean = false,
    val selectedOptions: List<SelectedOption> = emptyList(),
    val metafields: List<Metafield?> = emptyList()
) {
    /** The product this variant belongs to; kept out of equals, hashCode and toString, which it would loop through. */
    var product: Product? = null
    var finalSale: Boolean = false
    val isFinalSale: Boolean get() = finalSale
    var canReturn: Boolean = true

    /** The countries this variant is sold in (metafield sales_country_list); null when not given. */
    fun deliverAreas(): List<String>? = deliverAreas

    fun updateDeliverAreas(values: List<String>?) {
        deliverAreas = values
    }

    fun parseMetafields() {
        metafields.filterNotNull().firstOrNull { it.key == "sales_country_list" }?.let {
            deliverAreas = runCatching {
                GsonUtils.gson.fromJson<List<String>>(it.value, object : TypeToken<List<String>>() {}.type)
            }.onFailure { e -> Logger.warnWithError(e, "Parse sales_country_list Failed! ${it.value}") }
                .getOrNull()
        }
    }

    /** The colour (SKC) of this variant. */
    fun skc(): String? = filterOption("Color")?.value

    fun filterOption(name: String, value: String? = null): SelectedOption? =
        selectedOptions.firstOrNull { it.name == name && (value == null || it.value == value) }

    fun hadOption(name: String, value: String): Boolean = filterOption(name, value) != null

    fun hadMetafield(filter: MetafieldFilter): Boolean = metafields.filterNotNull().any {
        it.namespace == filter.namespace && it.key == filter.key &&
            (it.value == filter.value || it.value.contains("\"${filter.value}\""))
    }

    /** Shows the first picture of this variant's colour, once its product's metafields are parsed. */
    fun refreshVariantImageUrl() {
        val url = product?.skcFirstImageMap?.get(skc() ?: return) ?: return
        image = image?.apply { this.url = url } ?: ImageVo(url = url)
    }

    /** The product code: the first 14 characters of the SKU, as ProductVariantBean reckons it. */
    fun spu(): String = if (sku.length > 14) sku.substring(0, 14) else ""

    fun productAvailable(): Boolean = ProductVariantBean(this).productAvailable()

    fun webDiscount(): Double = ProductPrice(compareAtPriceV2, priceV2).webDiscount().toDouble()
    fun discount(): Int = ProductPrice(compareAtPriceV2, priceV2).discount()
}
