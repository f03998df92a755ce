/*
 * Builds a home-screen title row from a module's settings, either as the module's trailing "more"
 * link or as its heading, and lets a list diff tell whether two rows look alike. create copies
 * settings into mutable fields, and inFooter picks which text, link, default colour and padding
 * default are used. areContentsTheSame then compares only the fields that affect display.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.toPaddingRect

class TitleFooterComponent : BaseHomeComponent<VoMarker>(Component.TYPE_TITLE_FOOTER, "bottom_title") {

    var backgroundColor = 0
    var marginLeft = 0
    var marginRight = 0
    var title = ""
    var textSize = 30
    var padding = Rect()
    var textColor = Color.BLACK
    var titleAlign = Gravity.CENTER
    var fontWeight: Int = 600
    var link = ""

    var inModuleFooter = true

    companion object {

        fun create(module: HomeModule, inFooter: Boolean): TitleFooterComponent {
            return TitleFooterComponent().apply {
                val settings = module.settings

                id = module.id
                name = module.name
                moduleTitle = settings.title ?: ""
                sectionName = settings.section_name?.nullIfEmpty() ?: ""
                inModuleFooter = inFooter

                // Footer rows show more_text and headings show settings.title, and a null value
                // becomes an empty string.
                title = if (inModuleFooter) settings.more_text ?: "" else settings.title ?: ""
                textSize = settings.mobile_size ?: 14

                // margins are ordered left, top, right, ...
                marginLeft = ScreenUtils.dpToPx(settings.margins?.getOrNull(0) ?: 0)
                // Index 1 (top) is skipped. A missing list or one shorter than three entries gives
                // 0 dp.
                marginRight = ScreenUtils.dpToPx(settings.margins?.getOrNull(2) ?: 0)

                // Only footer rows get their own padding default: 24 when is_new_title is true,
                // else 8. Headings use toPaddingRect's default. A null mobile_padding is passed as
                // an empty string.
                padding = if (inModuleFooter) {
                    (settings.mobile_padding ?: "").toPaddingRect(defaultPadding = if (module.settings.is_new_title == true) 24 else 8)
                } else {
                    (settings.mobile_padding ?: "").toPaddingRect()
                }

                // The fallback passed to formatColor is the skin text colour for footers and black
                // for headings.
                textColor = Component.formatColor(settings.color, if (inModuleFooter) ContextCompat.getColor(BloomApp.instance.baseContext, R.color.text_band_skin_color) else Color.BLACK)
                titleAlign = when (settings.align_text) {
                    "right" -> Gravity.END
                    "left" -> Gravity.START
                    else -> Gravity.CENTER
                }
                // The configured weight is raised by 100, e.g. 500 becomes 600. A missing value
                // also gives 600.
                fontWeight = (settings.font_weight ?: 500) + 100
                // Footers link through more_link and headings through link.
                link = Component.formatLink(if (inModuleFooter) settings.more_link else settings.link)
                backgroundColor = Component.formatColor(settings.background_color, Color.TRANSPARENT)

            }
        }

    }

    /**
     * marginLeft, marginRight and inModuleFooter are not compared. The cast throws
     * ClassCastException for any other component type.
     */
    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        with(component as TitleFooterComponent) {
            return title == this@TitleFooterComponent.title
                    && textSize == this@TitleFooterComponent.textSize
                    && padding == this@TitleFooterComponent.padding
                    && textColor == this@TitleFooterComponent.textColor
                    && fontWeight == this@TitleFooterComponent.fontWeight
                    && titleAlign == this@TitleFooterComponent.titleAlign
                    && link == this@TitleFooterComponent.link
                    && backgroundColor == this@TitleFooterComponent.backgroundColor
        }
    }
}
