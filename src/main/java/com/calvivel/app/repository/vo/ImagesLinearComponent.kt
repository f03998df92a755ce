/*
 * Builds a horizontal image-list component from either a home module or a collection module. Each
 * factory fills nullable settings with defaults and converts gutters and margins from dp to pixels
 * through ScreenUtils.dp. Callers get a fully set component back. areContentsTheSame then compares
 * a subset of these fields, plus the base comparison, against another instance of the same class.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty

class ImagesLinearComponent(val sumWeight: Int = 2, blocks_: List<ImageBlock>, viewType: Int) : BaseHomeComponent<ImageBlock>(viewType, "image_list", ArrayList(blocks_)) {

    companion object {
        fun create(module: HomeModule, index: Int, childBeginIndex: Int, list: List<ImageBlock>): ImagesLinearComponent {
            val component = ImagesLinearComponent(module.settings.mobile_column_size ?: 2, list, Component.TYPE_IMAGES_H)
            // The id joins the module id and the index, so "m1" and index 3 give "m1_3".
            component.id = module.id + "_" + index
            component.name = module.name
            component.moduleTitle = module.settings.title ?: ""
            component.childBeginIndex = childBeginIndex
            component.sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
            component.showBottomText = module.settings.show_bottom_text ?: false
            component.bottomGutter = ScreenUtils.dp(module.settings.mobile_bottom_gutter ?: 0)
            component.imageRightGutter = ScreenUtils.dp(module.settings.mobile_gutter_size ?: 0)
            // Negative margin entries are clamped to 0 before conversion, so -4 becomes 0. Index 0
            // feeds marginLeft and index 2 feeds marginRight, and index 1 is not read.
            component.marginLeft = ScreenUtils.dp(maxOf(0, module.settings.margins!!.getOrNull(0) ?: 0))
            component.marginRight = ScreenUtils.dp(maxOf(0, module.settings.margins!!.getOrNull(2) ?: 0))
            component.showTvInImgBottom = module.settings.bottom_text_style ?: false
            // Sizes come as "a/b/..."; only the first value is used
            val bottomTextSizes = module.settings.bottom_text_sizes?.split("/")
            // Falls back to 12 when the setting is null or the first part is not an integer. For
            // example, "14/12" gives 14 and "abc/12" gives 12.
            component.bottomTextSize = if (bottomTextSizes.isNullOrEmpty()) 12 else (bottomTextSizes.firstOrNull()?.toIntOrNull() ?: 12)
            component.radius = module.settings.radius ?: 6
            component.backgroundColor = Component.formatColor(module.settings.background_color, Color.TRANSPARENT)
            return component
        }

        fun create(module: CollectionModule, index: Int, childBeginIndex: Int, list: List<CollectionModuleBlock>): ImagesLinearComponent {
            // Collection blocks are converted with ImageBlock.create. The column count, 2 by
            // default, becomes sumWeight.
            val component = ImagesLinearComponent(module.settings.columns ?: 2, list.map { ImageBlock.create(it) }, Component.TYPE_LP_IMAGE_LIST)
            component.id = module.id + "_" + index
            // Falls back to menu_name, then to an empty string, when nullIfEmpty yields null for
            // the module name.
            component.name = module.name?.nullIfEmpty() ?: (module.settings.menu_name ?: "")
            component.childBeginIndex = childBeginIndex
            component.showBottomText = module.settings.show_bottom_text ?: false
            component.bottomGutter = ScreenUtils.dp(module.settings.vertical_gutter)
            component.imageRightGutter = ScreenUtils.dp(module.settings.horizontal_gutter)
            component.fullscreen = module.settings.mobile_fullscreen ?: false
            // fullscreen must be assigned first, because a missing margin entry defaults to 0 dp
            // when fullscreen and 16 dp otherwise.
            component.marginLeft = ScreenUtils.dp(module.settings.margin?.getOrNull(0) ?: if (component.fullscreen) 0 else 16)
            component.marginRight = ScreenUtils.dp(module.settings.margin?.getOrNull(2) ?: if (component.fullscreen) 0 else 16)
            component.showTvInImgBottom = module.settings.bottom_text_style ?: false
            // Collection modules always use 12, with no size setting read.
            component.bottomTextSize = 12
            component.radius = module.settings.radius ?: 6
            return component
        }
    }

    var backgroundColor = Color.TRANSPARENT
    var bottomGutter = 0
    var childBeginIndex = 0
    var fullscreen = false
    var imageRightGutter = 0
    var showBottomText = false
    var showTvInImgBottom = false
    /**
     * Defaults are computed per instance when it is constructed, and the factories overwrite them.
     */
    var marginLeft = ScreenUtils.dp(16)
    var marginRight = ScreenUtils.dp(16)
    var bottomTextSize = 12
    var radius = 6

    /**
     * Returns true only when every listed field matches and the base comparison also holds.
     * Margins, radius, showTvInImgBottom and childBeginIndex are not compared.
     */
    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        val tempComponent = component as ImagesLinearComponent
        return tempComponent.showBottomText == this.showBottomText &&
                tempComponent.sumWeight == this.sumWeight &&
                tempComponent.bottomGutter == this.bottomGutter &&
                tempComponent.imageRightGutter == this.imageRightGutter &&
                tempComponent.fullscreen == this.fullscreen &&
                tempComponent.bottomTextSize == this.bottomTextSize &&
                tempComponent.backgroundColor == this.backgroundColor &&
                super.areContentsTheSame(component)
    }

}
