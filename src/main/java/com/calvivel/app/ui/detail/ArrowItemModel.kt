/*
 * Carries a size recommendation text and an optional size as a detail component with view type
 * 214. Equality and hash compare both fields, and a null size hashes as 0.
 */
package com.calvivel.app.ui.detail

class ArrowItemModel(val text: String, val recommendedSize: String?) :
    DetailComponent(214) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrowItemModel) return false
        if (text != other.text) return false
        if (recommendedSize != other.recommendedSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (recommendedSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductRecommendSizeComponent(text=$text, size=$recommendedSize)"
    }
}
