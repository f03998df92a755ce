package com.calvivel.app.repository.vo

data class CheckoutLineItem(
    val quantity: Int,
    val title: String,
    val variant: ProdVariant?,
    val customAttributes: List<KeyValuePair>
) {
    // Prefers the image url stored in the custom attributes, falling back to the variant's image.
    fun image(): String? {
        customAttributes?.find {
            it.key == "_calvivel_variant_image_url"
        }?.value?.let {
            return it
        }
        return variant?.image?.url
    }
}
