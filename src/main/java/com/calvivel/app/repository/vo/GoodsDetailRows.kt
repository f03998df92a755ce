package com.calvivel.app.repository.vo

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.ui.detail.GoodsBulletComponent
import com.calvivel.app.ui.detail.GoodsDesComponent
import com.calvivel.app.ui.detail.GoodsImagesComponent
import com.calvivel.app.ui.detail.GoodsTitleComponent

/**
 * The rows of the Details / Materials & Care sheet: each entry's title, then its parts for the
 * chosen colour (all parts when none is tied to it): key-value lists as bullets, pictures as
 * images, anything else as text.
 */
fun List<GoodsDetail>.parseGoodsDetail(color: String): List<Component2> = flatMap { detail ->
    val parts = detail.getSpecificSkc(color).ifEmpty { detail.data.orEmpty() }
    listOfNotNull(detail.title?.takeIf { it.isNotEmpty() }?.let { GoodsTitleComponent(it) }) + parts.map { part ->
        when {
            part.data.isJsonArray && part.data_type == "image" ->
                GoodsImagesComponent(part.data.asJsonArray.map { ImageVideoUrlBean(it.asString) })
            part.data.isJsonArray -> GoodsBulletComponent(part.getKeyValuePairs())
            else -> GoodsDesComponent(part.data.asString)
        }
    }
}
