package com.calvivel.app.ui.activity

import com.calvivel.app.common.viewholder.Component
import com.calvivel.app.repository.vo.ActivityVo

data class ActivityComponent(
    val activity: ActivityVo
) : Component((activity.is_coupon_list ?: 0) + 1900)
