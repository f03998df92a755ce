/*
 * Builds a home module of swiping images from a HomeModule. create copies the module's id, name,
 * title and section name. It reads margins, radius (6 when missing), background colour and
 * padding, then appends the given image blocks. create does not set scrollPos and scrollPosOffset,
 * so they start at zero.
 */
package com.calvivel.app.repository.vo

import android.graphics.Rect
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.stringToRect

class HomeSwiperImagesComponent : BaseHomeComponent<ImageBlock>(Component.TYPE_SWIPER_IMAGES, HomeModule.TYPE_BEHIND) {
    var marginLeft = 0
    var marginRight = 0
    var radius = 6
    var backgroundColor = 0
    var padding = Rect()

    // Where the user left the row, kept across rebinds
    var scrollPos = 0
    var scrollPosOffset = 0

    companion object {
        fun create(module: HomeModule, blocks: List<ImageBlock>) = HomeSwiperImagesComponent().apply {
            id = module.id
            name = module.name
            moduleTitle = module.settings.title ?: ""
            sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
            // margins holds left at index 0 and right at index 2, in dp; a missing entry gives 0.
            marginLeft = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(0) ?: 0)
            marginRight = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(2) ?: 0)
            radius = module.settings.radius ?: 6
            backgroundColor = Component.formatColor(module.settings.background_color, 0)
            padding = module.settings.mobile_padding.orEmpty().stringToRect()
            this.blocks.addAll(blocks)
        }
    }
}
