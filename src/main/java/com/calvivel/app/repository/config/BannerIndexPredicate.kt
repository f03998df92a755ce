package com.calvivel.app.repository.config

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.Component

// matches the banner component
internal val BannerIndexPredicate: (Component2) -> Boolean = { it.type == Component.TYPE_BANNER }
