/*
 * Describes a wishlist product by its availability, price ranges, handle, id, images, title,
 * variants and type, and defines value equality over all nine fields.
 */
package com.calvivel.app.repository.vo

import java.util.ArrayList

data class WishlistVo(
    val availableForSale: Boolean,
    val compareAtPriceRange: PriceRange,
    val handle: String,
    val id: String,
    val images: ImageNode = ImageNode(ArrayList()),
    val priceRange: PriceRange,
    val title: String,
    val variants: VariantSkuNodes,
    val productType: String
) {

    /**
     * Compares every constructor property in turn and returns false at the first mismatch, so the
     * result matches the equality a data class generates.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WishlistVo) return false

        if (availableForSale != other.availableForSale) return false
        if (compareAtPriceRange != other.compareAtPriceRange) return false
        if (handle != other.handle) return false
        if (id != other.id) return false
        if (images != other.images) return false
        if (priceRange != other.priceRange) return false
        if (title != other.title) return false
        if (variants != other.variants) return false
        if (productType != other.productType) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with the 31 multiplier, in the same order as equals, so equal values
        // get equal hashes.
        var result = availableForSale.hashCode()
        result = 31 * result + compareAtPriceRange.hashCode()
        result = 31 * result + handle.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + priceRange.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + variants.hashCode()
        result = 31 * result + productType.hashCode()
        return result
    }
}
