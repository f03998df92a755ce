/*
 * Builds a title component from a HomeModule's settings and compares two instances field by field.
 * The companion's create copies settings into the mutable fields and supplies defaults for missing
 * values. The field initializers only hold when an instance is made without create. The paddingH
 * argument picks which side gets the horizontal padding value, and a null paddingH marks the
 * instance as a report title.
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
class TitleComponent constructor() : BaseHomeComponent<VoMarker>(
    Component.TYPE_TITLE,
    "title",
) {
    companion object {
        /**
         * Inside apply, isNewTitle is set before textSize, padding and titleAlign read it. Moving
         * it later would make those steps see false.
         */
        fun create(module: HomeModule, paddingH: Boolean? = null): TitleComponent {
            return TitleComponent().apply {
                id = module.id
                name = module.name
                sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
                isNewTitle = module.settings.is_new_title ?: false
                moduleTitle = module.settings.title.orEmpty()
                title = module.settings.title.orEmpty()
                textSize = module.settings.mobile_size ?: if (isNewTitle) 20 else 18
                // Index 0 of margins is the left margin and index 2 is the right. A missing list
                // or index gives 0 before dp conversion.
                marginLeft = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(0) ?: 0)
                marginRight = ScreenUtils.dpToPx(module.settings.margins?.getOrNull(2) ?: 0)
                // True passes right as 24 for new titles or 8 otherwise to toPaddingRect. False
                // passes the same value as left, and null passes neither.
                padding = when (paddingH) {
                    true -> module.settings.mobile_padding.orEmpty().toPaddingRect(right = if (isNewTitle) 24 else 8)
                    false -> module.settings.mobile_padding.orEmpty().toPaddingRect(left = if (isNewTitle) 24 else 8)
                    null -> module.settings.mobile_padding.orEmpty().toPaddingRect()
                }
                isReport = paddingH == null
                textColor = Component.formatColor(
                    module.settings.color,
                    Color.BLACK
                )
                // A missing or unrecognised alignment centres new titles and starts older ones.
                titleAlign = when (module.settings.align_text) {
                    "left" -> Gravity.START
                    "right" -> Gravity.END
                    "center" -> Gravity.CENTER
                    else -> if (isNewTitle) Gravity.CENTER else Gravity.START
                }
                // The weight is raised by 100, so a setting of 500 or no setting becomes 600. The
                // "more" text weight defaults to 400 and becomes 500.
                fontWeight = (module.settings.font_weight ?: 500) + 100
                moreText = module.settings.more_text.orEmpty()
                moreColor = Component.formatColor(
                    module.settings.more_color,
                    Color.BLACK
                )
                moreTextSize = module.settings.more_mobile_size ?: 12
                moreFontWeight = (module.settings.more_font_weight ?: 400) + 100
                moreLink = Component.formatLink(module.settings.more_link)
                moreEnable = module.settings.more_enable ?: false
                moreIconEnable = module.settings.more_right_enable ?: false
                backgroundColor = Component.formatColor(
                    module.settings.background_color,
                    Color.TRANSPARENT
                )
                subTitle = module.settings.subtitle.orEmpty()
                radius = module.settings.radius ?: 6
            }
        }
    }

    var isNewTitle = false
    var title = ""
    /**
     * This default only applies when create is bypassed. Create always sets textSize to
     * mobile_size, or to 20 or 18.
     */
    var textSize = 30
    var padding = Rect()
    var textColor = Color.BLACK
    var titleAlign = Gravity.START
    var fontWeight = 500 + 100
    var moreText = ""
    var moreColor = Color.BLACK
    var backgroundColor = 0
    var marginLeft = 0
    var marginRight = 0
    var moreTextSize: Int = 12
    var moreFontWeight: Int = 500
    var moreLink: String = ""
    var moreIconEnable: Boolean = false
    var moreEnable: Boolean = false
    var subTitle = ""
    var isReport = false
    var radius = 6

    /**
     * Expects another TitleComponent, since the cast throws otherwise. The id, name, sectionName,
     * moduleTitle and both margins are not compared.
     */
    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        val src = (component as TitleComponent)
        return src.title == title &&
            src.textSize == textSize &&
            src.padding == padding &&
            src.textColor == textColor &&
            src.fontWeight == fontWeight &&
            src.moreText == moreText &&
            src.moreColor == moreColor &&
            src.titleAlign == titleAlign &&
            src.moreFontWeight == moreFontWeight &&
            src.moreTextSize == moreTextSize &&
            src.moreEnable == moreEnable &&
            src.moreIconEnable == moreIconEnable &&
            src.moreLink == moreLink &&
            src.backgroundColor == backgroundColor &&
            src.isNewTitle == isNewTitle &&
            src.subTitle == subTitle &&
            src.isReport == isReport &&
            src.radius == radius
    }
}
