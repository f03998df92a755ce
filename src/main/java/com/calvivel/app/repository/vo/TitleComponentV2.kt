/*
 * Builds a title component with a styled subtitle from a HomeModule's settings and compares two
 * instances for display changes. The companion's create fills each mutable field and uses defaults
 * when a setting is missing. The field initializers apply only to instances made some other way.
 * Unlike TitleComponent, it has no "more" link, report flag or new-title handling.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.toPaddingRect

/**
 * 标题
 */
class TitleComponentV2 constructor() : BaseHomeComponent<VoMarker>(
    Component.TYPE_TITLE_V2,
    "title_v2"
) {
    companion object {
        fun create(module: HomeModule): TitleComponentV2 {
            return TitleComponentV2().apply {
                id = module.id
                name = module.name
                moduleTitle = module.settings.title.orEmpty()
                sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
                title = module.settings.title.orEmpty()
                textSize = module.settings.mobile_size ?: 20
                // Index 0 of margins is the left margin and index 2 is the right. Absent values
                // give 0.
                marginLeft = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(0) ?: 0)
                marginRight = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(2) ?: 0)
                padding = module.settings.mobile_padding.orEmpty().toPaddingRect()
                textColor = Component.formatColor(
                    module.settings.color,
                    Color.BLACK
                )
                // Only center and right are recognised. Left, null or anything else gives START,
                // although the field itself starts as CENTER.
                titleAlign = when (module.settings.align_text) {
                    "center" -> Gravity.CENTER
                    "right" -> Gravity.END
                    else -> Gravity.START
                }
                // The title weight is raised by 100, so 500 becomes 600, while subtitleFontWeight
                // is stored as given.
                fontWeight = (module.settings.font_weight ?: 500) + 100
                subTitle = module.settings.subtitle.orEmpty()
                subTitleColor =
                    Component.formatColor(module.settings.subtitle_color, Color.GRAY)
                subTitleTextSize = module.settings.subtitle_mobile_size ?: 12
                subtitleFontWeight = module.settings.subtitle_font_weight ?: 500
                backgroundColor = Component.formatColor(
                    module.settings.background_color,
                    Color.TRANSPARENT
                )
            }
        }
    }

    var title = ""
    var textSize = 30
    var padding = Rect()
    var textColor = Color.BLACK
    var titleAlign = Gravity.CENTER
    var fontWeight = 500 + 100
    var backgroundColor = 0
    var marginLeft = 0
    var marginRight = 0
    var subTitle = ""
    var subTitleColor = Color.GRAY
    var subTitleTextSize = 12
    var subtitleFontWeight = 500

    /**
     * Expects another TitleComponentV2, as the cast throws otherwise. The margins, id, name,
     * moduleTitle and sectionName are left out of the comparison.
     */
    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        val src = component as TitleComponentV2
        return src.title == title &&
            src.textSize == textSize &&
            src.padding == padding &&
            src.textColor == textColor &&
            src.fontWeight == fontWeight &&
            src.titleAlign == titleAlign &&
            src.subTitle == subTitle &&
            src.subTitleColor == subTitleColor &&
            src.subTitleTextSize == subTitleTextSize &&
            src.subtitleFontWeight == subtitleFontWeight &&
            src.backgroundColor == backgroundColor
    }
}
