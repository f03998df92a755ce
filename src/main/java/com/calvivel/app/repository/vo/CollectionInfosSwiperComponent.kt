/*
 * Builds a swiper component from a HomeModule. The companion factory copies the module's names and
 * settings, converts the left and right margins from dp to pixels, and wraps each module block
 * with CollectionInfoBlock.create. It then picks one height/width ratio for all slides. Settings
 * that are null fall back to the field defaults.
 */
package com.calvivel.app.repository.vo

import android.graphics.Rect
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.stringToRect

class CollectionInfosSwiperComponent : BaseHomeComponent<CollectionInfoBlock>(Component.TYPE_COLLECTION_INFOS_SWIPE, CollectionModule.TYPE_INFO_SWIPER) {

    var marginLeft: Int = 0
    var marginRight: Int = 0
    var textInPic: Boolean = false
    var radius: Int = 6
    /**
     * Default of 0.75 height per unit width, which create overwrites.
     */
    var hwRatio: Double = 3.0 / 4.0
    var backgroundColor: Int = 0
    var padding: Rect = Rect()

    companion object {
        fun create(module: HomeModule): CollectionInfosSwiperComponent {
            val swiper = CollectionInfosSwiperComponent()
            swiper.id = module.id
            swiper.name = module.name
            swiper.sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
            swiper.moduleTitle = module.settings.title ?: ""
            // Index 0 of margins is the left and index 2 the right; a null margins list throws at
            // the !! here, while a short list gives 0.
            swiper.marginLeft = ScreenUtils.dpToPx(module.settings.margins!!.getOrNull(0) ?: 0)
            swiper.marginRight = ScreenUtils.dpToPx(module.settings.margins!!.getOrNull(2) ?: 0)
            swiper.textInPic = module.settings.text_include ?: false

            swiper.blocks.addAll(module.blocks.map { CollectionInfoBlock.create(it) })

            // Explicit ratio setting wins; otherwise use the smallest ratio among the blocks
            var hwRatio = Double.MAX_VALUE
            (module.settings.media_item_wh_ratio ?: "").let { whRatio ->
                if (whRatio.isNotEmpty()) {
                    hwRatio = minOf(whRatio.toHwRatio(3.0 / 4.0), hwRatio)
                } else {
                    // For example, block ratios 1.0 and 0.5 with one sizeless block (0.75) yield
                    // 0.5.
                    for (block in swiper.blocks) {
                        hwRatio = minOf(block.size?.hwRatio() ?: 3.0 / 4.0, hwRatio)
                    }
                }
            }
            swiper.hwRatio = hwRatio
            swiper.radius = module.settings.radius ?: 6
            swiper.backgroundColor = Component.formatColor(module.settings.background_color, 0)
            swiper.padding = (module.settings.mobile_padding ?: "").stringToRect()
            return swiper
        }
    }
}
