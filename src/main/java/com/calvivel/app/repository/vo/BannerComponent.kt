/*
 * Holds the layout settings for a banner carousel and the BannerBlock slides it shows. Each
 * companion factory maps a HomeModule or a CollectionModule into a component and converts dp
 * margins to pixels. It builds one BannerBlock per module block and sets the pixel height to the
 * screen width, minus the horizontal margins, times a height-to-width ratio. areContentsTheSame
 * compares only autoplay, autoplaySpeed, height and hideDots, so a change to margins, radius or
 * backgroundColor alone is not treated as a content change.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import kotlin.math.max

class BannerComponent : BaseHomeComponent<BannerBlock> {
    var autoplay = true
    //轮播时间间隔
    var autoplaySpeed = 5
    /**
     * Stays -1 until a factory computes it from the screen width.
     */
    var height = -1
    var marginLeft = 0
    var marginTop = 0
    var marginRight = 0
    var marginBtm = 0
    var radius = 6

    /** 背景色 默认透明 */
    var backgroundColor = 0

    //是否隐藏指示器
    var hideDots = false

    constructor(type: Int):super(type, "banner")

    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        // Expects another BannerComponent; the unchecked cast fails for any other type.
        val other = component as BannerComponent
        return other.autoplay == autoplay
                && other.autoplaySpeed == autoplaySpeed
                && other.height == height
                && other.hideDots == hideDots
    }


    companion object {

        fun create(module: HomeModule): BannerComponent = BannerComponent(Component.TYPE_BANNER).apply {
            id = module.id
            name = module.name
            moduleTitle = module.settings.title ?: ""
            sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
            autoplay = module.settings.autoplay ?: true
            autoplaySpeed = module.settings.autoplay_speed ?: 5
            // margins is read as left, top, right, bottom in dp. A missing entry becomes 0, and a
            // negative value is clamped to 0 before conversion. The !! throws if margins is null.
            marginLeft = ScreenUtils.dpToPx(max(0, module.settings.margins!!.getOrNull(0) ?: 0))
            marginTop = ScreenUtils.dpToPx(max(0, module.settings.margins!!.getOrNull(1) ?: 0))
            marginRight = ScreenUtils.dpToPx(max(0, module.settings.margins!!.getOrNull(2) ?: 0))
            marginBtm = ScreenUtils.dpToPx(max(0, module.settings.margins!!.getOrNull(3) ?: 0))
            // Only the exact style "minimal" hides the dots.
            hideDots = module.settings.style == "minimal"
            blocks.addAll(module.blocks.map {
                BannerBlock.create(it)
            })

            val itemWhRation = module.settings.media_item_wh_ratio.orEmpty()
            // A configured media_item_wh_ratio takes priority. Otherwise the tallest block wins:
            // the fold keeps the largest hwRatio, and a block without a size counts as
            // 1.3333333333333333. An empty block list leaves 0.0, which gives height 0.
            val hwRatio = if (itemWhRation.isNotEmpty()) {
                itemWhRation.toHwRatio(1.3333333333333333)
            } else {
                //使用最大的图计算
                blocks.fold(0.0) { ratio, block -> max(block.size?.hwRatio() ?: 1.3333333333333333, ratio) }
            }
            // Example: a screen width of 1080 px with 16 px side margins and hwRatio 0.5 gives
            // (1080 - 16 - 16) * 0.5 = 524 px; toInt drops any fraction.
            height = ((ScreenUtils.screenWidth() - marginLeft - marginRight) * hwRatio).toInt()
            radius = module.settings.radius ?: 6
            backgroundColor = Component.formatColor(module.settings.background_color, 0)
        }

        /**
         * Collection banners keep top and bottom margins at 0 and do not clamp negative margins.
         * They never read a background color, so backgroundColor stays 0. An empty name falls back
         * to menu_name, then to an empty string.
         */
        fun create(module: CollectionModule) : BannerComponent = BannerComponent(Component.TYPE_LP_BANNER).apply {
            id = module.id
            name = module.name?.nullIfEmpty() ?: module.settings.menu_name ?: ""
            autoplay = module.settings.autoplay
            autoplaySpeed = module.settings.autoplay_speed
            marginLeft = ScreenUtils.dpToPx(module.settings.margin?.getOrNull(0) ?: 0)
            marginRight = ScreenUtils.dpToPx(module.settings.margin?.getOrNull(2) ?: 0)
            hideDots = module.settings.style == "minimal"
            blocks.addAll(module.blocks.map {
                BannerBlock.create(it)
            })
            // This uses the same tallest-block rule as above, with no configured ratio override.
            val hwRatio = blocks.fold(0.0) { ratio, block -> max(block.size?.hwRatio() ?: 1.3333333333333333, ratio) }
            height = ((ScreenUtils.screenWidth() - marginLeft - marginRight) * hwRatio).toInt()
            radius = module.settings.radius ?: 6
        }
    }
}
