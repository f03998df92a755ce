/*
 * Wraps a list of wishlist product values as a VoTag.
 */
package com.calvivel.app.repository.vo

class WishlistNodes(
    val nodes: List<WishlistVo>
): VoTag {
}
