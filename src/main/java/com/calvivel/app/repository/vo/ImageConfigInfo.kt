/*
 * An image URL with width and height; isValid needs all three set.
 */
package com.calvivel.app.repository.vo

data class ImageConfigInfo(val url: String = "", val width: Int = 0, val height: Int = 0) {
    fun isValid() = url.isNotEmpty() && width > 0 && height > 0
}
