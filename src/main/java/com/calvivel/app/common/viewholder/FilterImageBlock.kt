/*
 * Image filter block that can nest child blocks. Its size defaults to one parsed from the image
 * URL.
 */
package com.calvivel.app.common.viewholder

import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.ImageSize
import com.calvivel.app.repository.vo.ProductFilter

data class FilterImageBlock(
    val link: String = "",
    private val children: List<FilterImageBlock> = emptyList(),
    val image: String,
    private val selected_image: String = "",
    val size: ImageSize? = Component.parseUrlImageSize(image)
) : FilterGroup() {

    fun getChildren() = children

    fun getSelectedImage() = selected_image

    /**
     * Lists the children's own filters first, then this block's filters. It takes each child's
     * productFilters rather than its total, so grandchildren add nothing.
     */
    override fun totalProductFilters(): List<ProductFilter> {
        return children.flatMap { it.productFilters() } + productFilters()
    }
}
