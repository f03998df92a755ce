package com.calvivel.app.ui.me

import com.calvivel.app.repository.vo.Backend

// View type used by MeAdapter for a config item, chosen by its style
val Backend.MeConfigItem.viewType: Int
    get() = when (style) {
        "icon" -> 306
        "half-line" -> 307
        else -> 308
    }
