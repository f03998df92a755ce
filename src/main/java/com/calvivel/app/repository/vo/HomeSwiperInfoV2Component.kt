/*
 * Builds an auto-playing info swiper module from a HomeModule. create takes autoplay (true when
 * missing), autoplay_speed (5 when missing), dp margins at indices 0 and 2, radius (6 when
 * missing) and background colour, then appends the blocks. height is 200/375 of the screen width
 * times the ratio parsed from media_item_wh_ratio. On a 1080 px screen with ratio 1.0, that is
 * 1080 * 200 / 375 = 576.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty

class HomeSwiperInfoV2Component : BaseHomeComponent<ImageBlock>(Component.TYPE_SWIPER_INFO_V2, HomeModule.TYPE_INFO_SWIPER_V2) {
    var autoplay = true
    var autoplaySpeed = 5
    var height = 0
    var marginLeft = 0
    var marginRight = 0
    var radius = 6
    var backgroundColor = 0

    companion object {
        fun create(module: HomeModule, blocks: List<ImageBlock>) = HomeSwiperInfoV2Component().apply {
            id = module.id
            name = module.name
            moduleTitle = module.settings.title ?: ""
            sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
            autoplay = module.settings.autoplay ?: true
            autoplaySpeed = module.settings.autoplay_speed ?: 5
            marginLeft = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(0) ?: 0)
            marginRight = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(2) ?: 0)
            radius = module.settings.radius ?: 6
            backgroundColor = Component.formatColor(module.settings.background_color, 0)
            // The pager shows pages 200/375 of the screen wide
            height = (ScreenUtils.screenWidth() * 200 / 375 * module.settings.media_item_wh_ratio.orEmpty().toHwRatio(1.0)).toInt()
            this.blocks.addAll(blocks)
        }
    }
}
