/*
 * Wraps product detail media, plus a bottom-line flag, as a detail component.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.ProductDetailMedia

data class VideoComponent(
    val media: ProductDetailMedia, // 视频组件对应的源数据
    val showBottomLine: Boolean = false // 是否展示页面底部分割线
) : DetailComponent(210) {
    init {
        // A null URL falls back to an empty id.
        id = media.video_url ?: "" // 视频连接作为组件唯一标识
    }
}
