package com.calvivel.app.repository.config

import com.calvivel.app.common.viewholder.Component2

// matches the banner component (view type 103)
internal val BannerIndexPredicate: (Component2) -> Boolean = { it.type == 103 }
