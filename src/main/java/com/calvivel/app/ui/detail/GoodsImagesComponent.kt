/*
 * Carries a list of image and video URL beans as a Component2 item.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.ImageVideoUrlBean

data class GoodsImagesComponent(
    val images: List<ImageVideoUrlBean>
) : Component2(2104)
