/*
 * Review-form item for a star rating, built from a backend config. Title, content and the required
 * flag come from the config in init.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.vo.Backend

data class StarComponent(
    private val config: Backend.ReviewModuleConfig,
    /**
     * maxStar指的是Star组件最多多少星
     * 例如maxStar=5，那么可以为1,2,3,4,5
     */
    val maxStar: Int = config.value!!.size,

    /**
     * rating指的是选择了多少星，初始化为-1，表示虽然有默认值，但是还没有选择
     */
    var rating: Int = -1
) : ReviewItemBase(703) {

    init {
        content = config.name
        title = config.key
        isSelected = config.required == 1
    }

    /**
     * Reports the chosen rating, so it is -1 until the user picks stars.
     */
    override val maxCount: Int get() = rating
}
