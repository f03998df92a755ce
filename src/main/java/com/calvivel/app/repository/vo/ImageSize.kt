/*
 * Holds a width and a height. hwRatio divides height by width, so w=100, h=150 gives 1.5.
 */
package com.calvivel.app.repository.vo

data class ImageSize(
    val w: Int,
    val h: Int,
) {
    fun hwRatio(): Double = h.toDouble() / w
}
