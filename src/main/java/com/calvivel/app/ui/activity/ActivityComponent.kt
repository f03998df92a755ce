/*
 * Wraps one ActivityVo as a Component2, passing it 1900 plus is_coupon_list(), with a null result
 * counted as zero.
 */
package com.calvivel.app.ui.activity

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.ActivityVo

data class ActivityComponent(
    val activity: ActivityVo
) : Component2((activity.is_coupon_list() ?: 0) + 1900)
