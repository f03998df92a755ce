/*
 * Turns module descriptions into ordered lists of Component2 view items, and holds the view type
 * codes, sort keys and small parsing helpers they share. Each buildComponents overload reads a
 * module's type string and settings, adds optional top and bottom margin spacers as
 * DividerComponent items, and between them appends the components chosen for that type. The home
 * overload can also add a header and a footer title around the body. Both image_list branches
 * split blocks into rows by column count, and a full-width block always gets a row of its own. The
 * object keeps no state between calls, only constants and one compiled pattern.
 */
package com.calvivel.app.repository.vo

import android.graphics.Color
import android.net.Uri
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.toAbsoluteLink
import com.calvivel.app.common.viewholder.CollectionSingleTabComponent
import com.calvivel.app.common.viewholder.CollectionModuleComponent
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.FilterImageBlock
import com.calvivel.app.common.viewholder.PlaceholderViewHolder
import com.calvivel.app.common.viewholder.SimpleCollectionModule
import logging.Logger
import java.util.regex.Pattern

object Component {

    /* Data item type */
    const val TYPE_PRODUCT = 3

    /* Component type */
    const val TYPE_TITLE = 101
    /**
     * Home component codes start at 101 and landing-page codes at 1301, so both families stay
     * numerically apart from each other and from TYPE_PRODUCT.
     */
    const val TYPE_BLANK = 102
    const val TYPE_BANNER = 103
    const val TYPE_IMAGES_H = 104
    const val TYPE_COLLECTION_INFOS_SWIPE = 105
    const val TYPE_PRODUCTS_HORIZONTAL = 106
    const val TYPE_PRODUCTS_VERTICAL = 108
    const val TYPE_COUNT_DOWN = 109
    const val TYPE_FLOW_AD_CONFIG = 110
    const val TYPE_TITLE_V2 = 111
    const val TYPE_TITLE_FOOTER = 112
    const val TYPE_TOP_BAR = 113
    const val TYPE_SWIPER_IMAGES = 114
    const val TYPE_SWIPER_INFO_V2 = 115

    /* Landing page component type */
    const val TYPE_LP_COUNT_DOWN = 1301
    const val TYPE_LP_IMAGE_LIST = 1302
    const val TYPE_LP_BANNER = 1303
    const val TYPE_LP_FILTER_TAB = 1304
    const val TYPE_LP_FILTER_LAYOUT = 1305
    const val TYPE_LP_BTM_GUIDE = 1306
    const val TYPE_LP_FILTER_SINGLE_TAB = 1307
    const val TYPE_LP_GROUP_IMAGE_LIST = 1308
    const val TYPE_LP_SCROLL_IMAGE_LIST = 1309


    /**
     * As numbers these rank a title (99) below a product (100) below the load status
     * (Int.MAX_VALUE), with SORT_NORMAL at 0 before all of them.
     */
    const val SORT_NORMAL = 0
    const val SORT_FALL_PRODUCT = 100
    const val SORT_FALL_TITLE = 99
    const val SORT_FALL_LOAD_STATUS = Int.MAX_VALUE

    fun formatCdnResource(file: String): String {
        return when {
            file.startsWith("https://") -> file
            file.startsWith("//") -> "https:$file"
            else -> file
        }
    }

    /**
     * Any Throwable raised while parsing makes the function return default, white unless the
     * caller passes another color.
     */
    fun formatColor(color: String?, default: Int = Color.WHITE) = try {
        Color.parseColor(color)
    } catch (ignore: Throwable) {
        default
    }

    /**
     * A link that comes back non-null from nullIfEmpty and toAbsoluteLink wins. Otherwise a
     * non-blank sectionName is appended to a fixed collections URL. With neither, the result is
     * the empty string.
     */
    fun formatLink(link: String? = "", sectionName: String? = ""): String {
        link?.nullIfEmpty()?.toAbsoluteLink()?.let { return it }
        return when {
            !sectionName.isNullOrBlank() -> "https://shop.example/collections/$sectionName"
            else -> ""
        }
    }

    /**
     * For example, "12px" gives 12. "12", "abcpx" and a bare "px" each give default, because the
     * suffix is missing or the rest fails toIntOrNull.
     */
    fun parsePx(px: String, default: Int): Int {
        return if (px.endsWith("px")) {
            px.substring(0, px.length - 2).toIntOrNull() ?: default
        } else default
    }

    /**
     * Group 1 captures the width and group 2 the height, each 2 to 4 digits, after "size_" or
     * "Size_" and before an image extension.
     */
    private val SHOPIFY_CDN_URL_SIZE_REGEX =
            Pattern.compile("[sS]ize_(\\d{2,4})x(\\d{2,4})\\S*?.(jpg|jpeg|webp|png|gif)")

    /**
     * Only the last path segment is searched. For a segment like "a_Size_300x200.png" the result
     * is w=300, h=200. If there is no segment, no match, or a size under two digits such as 5x5,
     * the result is null.
     */
    fun parseUrlImageSize(url: String): ImageSize? {
        return try {
            Uri.parse(url).let {
                it.lastPathSegment?.run {
                    val m = SHOPIFY_CDN_URL_SIZE_REGEX.matcher(this)
                    if (m.find()) {
                        ImageSize(
                                w = m.group(1)!!.toString().toInt(),
                                h = m.group(2)!!.toString().toInt()
                        )
                    } else {
                        null
                    }
                }
            }
        } catch (e: Throwable) {
            // Any exception from parsing or matching is logged and turned into null, so callers
            // never see a throw from here.
            Logger.exceptionLogger.e(e, "parseUrlImageSize Failed!")
            null
        }

    }

    /**
     * The order of appending is the display order: top spacer, optional header title, the body for
     * module.type, optional footer title, then bottom spacer. An unknown type gives only the
     * spacers and titles.
     */
    fun buildComponents(module: HomeModule): List<Component2> {
        val components = mutableListOf<Component2>()
        // Drops nulls, so each branch can return null to add nothing.
        fun addComponent(component: Component2?) {
            component?.let { components += component }
        }

        // Index 1 of margins is the top margin and index 3 the bottom margin. A missing list or
        // index counts as 0, and negative values are clamped to 0, so no spacer is added.
        val padTop = (module.settings.margins?.getOrNull(1) ?: 0).coerceAtLeast(0)
        if (padTop > 0) {
            addComponent(DividerComponent(0, ScreenUtils.dpToPx(padTop)))
        }

        // Read here but used only at the end, after the body and footer have been appended.
        val padBottom = (module.settings.margins?.getOrNull(3) ?: 0).coerceAtLeast(0)

        // The title module types draw their own title in the when below, so they are left out here
        // to avoid a second header.
        if (!module.settings.title.isNullOrBlank() && module.type != "title"
                && module.type != "title_v2"
                && module.type != "bottom_title"
                && module.isConfigValid()
        ) {
            TitleComponent.create(module = module, paddingH = false).let {
                // A module that loads more and does not swipe horizontally gets SORT_FALL_TITLE on
                // its header.
                if (module.settings.canLoadMore() && !module.settings.canHorSwipe()) {
                    it.sortKey = SORT_FALL_TITLE
                }
                addComponent(it)
            }

        }

        when (module.type) {
            "behind" -> {
                addComponent(module.run {
                    if (isConfigValid()) {
                        // Every block is wrapped with the module's width-to-height ratio. Nothing
                        // is added if the config is invalid.
                        HomeSwiperImagesComponent.create(this, blocks.map {
                            ImageBlock.create(it, settings.media_item_wh_ratio)
                        })
                    } else {
                        null
                    }
                })
            }
            "blank" -> {
                addComponent(
                    module.settings.mobile_height?.toIntOrNull()?.let {
                        DividerComponent(0, ScreenUtils.dpToPx(it))
                    }
                )
            }
            "banner" -> {
                addComponent(BannerComponent.create(module).run {
                    // A banner with no blocks is dropped rather than shown empty.
                    if (blocks.isNotEmpty()) this else null
                })
            }
            "info_swiper" -> {
                addComponent(CollectionInfosSwiperComponent.create(module))
            }
            "info_swiper_v2" -> {
                addComponent(module.run {
                    if (isConfigValid()) {
                        HomeSwiperInfoV2Component.create(
                            this,
                            blocks.filter { it.imageUrl.isNotEmpty() }.map {
                                ImageBlock.create(it)
                            }
                        )
                    } else {
                        null
                    }
                })
            }
            "products" -> {
                addComponent(ProductsComponent.create(module))
            }
            "products_v2" -> {
                // Built the same way as "products".
                addComponent(ProductsComponent.create(module))
            }
            "image_list" -> {
                // Blocks are grouped into rows. For example, with column size 2 and blocks a, b, c
                // (horizontal), d, e, f, the rows are [a,b], [c], [d,e], then [f] as the
                // remainder.
                val imageBlocks = module.blocks
                val size = imageBlocks.size
                var start = 0
                for (i in 0 until size) {
                    val block = imageBlocks[i]
                    if (block.mobile_horizontal_img_enabled == true) {
                        // A horizontal block first flushes any partial row that is still pending,
                        // so earlier blocks are not merged into its row.
                        if (i > start) {
                            // Add previous blocks
                            ImagesLinearComponent.create(
                                module, components.size, start,
                                imageBlocks.subList(start, i).map {
                                    ImageBlock.create(it, module.settings.media_item_wh_ratio)
                                }.toMutableList()
                            ).let {
                                addComponent(it)
                            }
                        }

                        // Add current block
                        val position = components.size
                        // Moves start past the horizontal block, so the one-block subList(i,
                        // start) holds just it and the next row begins after it.
                        start = i + 1
                        ImagesLinearComponent.create(
                            module, position, i,
                            imageBlocks.subList(i, start).map {
                                ImageBlock.create(it, module.settings.media_item_wh_ratio)
                            }.toMutableList()
                        ).let {
                            addComponent(it)
                        }
                    } else {
                        module.settings.mobile_column_size?.let {
                            // The row flushes when it reaches exactly the column size. If the size
                            // is null, 0 or negative, this never matches, and blocks build up
                            // until a horizontal block or the end.
                            if (i - start + 1 == it) {
                                // Row is full, add it as one linear component
                                ImagesLinearComponent.create(
                                    module, components.size, start,
                                    imageBlocks.subList(start, i + 1).map {
                                        ImageBlock.create(it, module.settings.media_item_wh_ratio)
                                    }.toMutableList()
                                ).let { component ->
                                    addComponent(component)
                                }

                                // Update start index for next linear
                                start = i + 1
                            }
                        }
                    }
                }

                // Add remain blocks
                if (imageBlocks.size > start) {
                    // Flushes the trailing partial row. The position argument is components.size,
                    // which already counts any spacer and title added above.
                    ImagesLinearComponent.create(
                        module, components.size, start,
                        imageBlocks.subList(start, imageBlocks.size).map {
                            ImageBlock.create(it, module.settings.media_item_wh_ratio)
                        }.toMutableList()
                    ).let {
                        addComponent(it)
                    }
                }
            }
            "countdown" -> {
                addComponent(
                    CountdownActivityBean.create(module)?.run {
                        if (!settings.isValidTime) {
                            null
                        } else {
                            CountdownComponent(this, TYPE_COUNT_DOWN).also {
                                it.name = module.name
                                // A null or empty section name is stored as an empty string.
                                it.sectionName = module.settings.section_name?.nullIfEmpty() ?: ""
                            }
                        }
                    }
                )
            }
            "title" -> {
                // Found a title module
                addComponent(TitleComponent.create(module).also {
                    // Same fall-sort rule as the generic header title.
                    if (module.settings.canLoadMore() && !module.settings.canHorSwipe()) {
                        it.sortKey = SORT_FALL_TITLE
                    }
                })
            }
            "title_v2" -> {
                // Found a title module
                addComponent(TitleComponentV2.create(module))
            }
            "bottom_title" -> {
                // Found a title module
                addComponent(TitleFooterComponent.create(module, false))
            }
        }

        // The footer needs non-blank more_text and is_new_title set to true. It is skipped for
        // title types, for modules that load more without horizontal swipe, and for invalid
        // configs.
        if (module.settings.more_text?.isBlank() == false && module.type != "title"
                && module.settings.is_new_title == true && module.type != "title_v2"
                && module.type != "bottom_title"
                && !(module.settings.canLoadMore() && !module.settings.canHorSwipe())
                && module.isConfigValid()
        ) {
            addComponent(TitleFooterComponent.create(module = module, inFooter = true).also {
                if (module.settings.canLoadMore() && !module.settings.canHorSwipe()) {
                    it.sortKey = SORT_FALL_TITLE
                }
            })
        }

        // Only a vertical "products" module drops its bottom spacer. Other types keep it.
        val hasLoadMore = module.type == "products" && !module.settings.canHorSwipe()
        if (padBottom > 0 && !hasLoadMore) {
            addComponent(DividerComponent(0, ScreenUtils.dpToPx(padBottom)))
        }

        return components
    }

    // For landing page
    fun buildComponents(module: CollectionModule): List<Component2> {
        // Landing-page variant: it reads settings.margin and uses the TYPE_LP_ codes. Unlike the
        // home overload it has no title components and adds components directly, with no null
        // filter.
        val components = mutableListOf<Component2>()

        val padTop = (module.settings.margin?.getOrNull(1) ?: 0).coerceAtLeast(0)
        // filter_single_tab and bottom_guide get no top or bottom spacer. bottom_guide also has no
        // branch below, so its list is always empty.
        if (module.type != "filter_single_tab" && module.type != "bottom_guide") {
            if (padTop > 0) {
                components += DividerComponent(0, ScreenUtils.dpToPx(padTop))
            }
        }

        when (module.type) {
            "countdown" -> {
                CountdownActivityBean.create(module)?.run {
                    if (!settings.isValidTime) {
                        null
                    } else {
                        CountdownComponent(this, TYPE_LP_COUNT_DOWN)
                    }
                }?.let { components += it }
            }
            "filter_single_tab" -> {
                // Keeps only blocks with both a non-empty filter and a non-empty title, in their
                // original order. The fold's list is the accumulator.
                components += CollectionSingleTabComponent(
                        moduleId = module.id,
                        blocks = module.blocks.fold(mutableListOf()) { groups, block ->
                            groups.apply {
                                (if (block.filter.isNullOrEmpty() || block.title.isNullOrEmpty()) {
                                    null
                                } else {
                                    PlaceholderViewHolder().apply {
                                        filter = block.filter
                                        title = block.title
                                    }
                                })?.let { add(it) }
                            }
                        },
                        settings = module.settings
                )
            }
            "new_group_image_list" -> {
                components += SimpleCollectionModule(
                        blocks = module.blocks.fold(mutableListOf()) { groups, block ->
                            groups.apply {
                                (if (block.image.isNullOrEmpty()
                                                || block.selected_image.isNullOrEmpty()
                                                || block.isChildrenEmpty) {
                                    null
                                } else {
                                    // Reached only when image and selected_image are both
                                    // non-empty and isChildrenEmpty is false. Each child keeps its
                                    // image, and its filter defaults to the empty string.
                                    FilterImageBlock(
                                            image = block.image,
                                            selected_image = block.selected_image,
                                            children = block.children!!.map {
                                                FilterImageBlock(
                                                        image = it.image
                                                ).apply { filter = it.filter ?: "" }
                                            }
                                    ).apply {
                                        title = block.title ?: ""
                                        filter = block.filter ?: ""
                                    }
                                })?.let { add(it) }
                            }
                        },
                        settings = module.settings
                )
            }
            "scroll_image_list" -> {
                // Every block is mapped without filtering. A null link, title or filter becomes
                // the empty string.
                components += CollectionModuleComponent(
                        blocks = module.blocks.map {
                            FilterImageBlock(
                                    image = it.image,
                                    link = it.link ?: ""
                            ).apply {
                                title = it.title ?: ""
                                filter = it.filter ?: ""
                            }
                        }, settings = module.settings
                )
            }
            "image_list" -> {
                val imageBlocks = module.blocks
                val size = imageBlocks.size
                var start = 0
                for (i in 0 until size) {
                    val block = imageBlocks[i]
                    // Here put the blocks to an extended linear component
                    if (block.spread_all_row) {
                        if (i > start) {
                            // Add previous blocks
                            components += ImagesLinearComponent.create(
                                    module, components.size, start, imageBlocks.subList(start, i)
                            )
                        }

                        // Add current block
                        components += ImagesLinearComponent.create(
                                module, components.size, i, imageBlocks.subList(i, i + 1).also {
                            // This also block runs while the arguments are evaluated, after the
                            // one-block subList is taken. Start moves past i before the next loop
                            // step.
                            start = i + 1
                        }
                        )
                    } else {
                        // A null columns value never flushes mid-list, so all non-spread blocks
                        // since the last spread block form one row.
                        val groupCount = module.settings.columns
                        if (groupCount != null && i - start + 1 == groupCount) {
                            // Row is full, add it as one linear component
                            components += ImagesLinearComponent.create(
                                    module, components.size, start, imageBlocks.subList(
                                    start, i + 1
                            )
                            )

                            // Update start index for next linear
                            start = i + 1
                        }
                    }
                }

                // Add remain blocks
                if (imageBlocks.size > start) {
                    // Adds whatever is left after the last full row or spread block.
                    components += ImagesLinearComponent.create(
                            module, components.size, start, imageBlocks.subList(
                            start, imageBlocks.size
                    )
                    )
                }
            }
            "filter_tab" -> {
            }
            "banner" -> {
                // Added even when the banner has no blocks, unlike in the home overload.
                components += BannerComponent.create(module)
            }
        }

        val padBottom = (module.settings.margin?.getOrNull(3) ?: 0).coerceAtLeast(0)
        // Index 3 of margin is the bottom margin. It is left out for the same two types as the top
        // spacer.
        if (module.type != "filter_single_tab" && module.type != "bottom_guide") {
            if (padBottom > 0) {
                components += DividerComponent(0, ScreenUtils.dpToPx(padBottom))
            }
        }

        return components
    }
}
