package com.calvivel.app.repository.config

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.Component

// matches the countdown component
internal val CountdownIndexPredicate: (Component2) -> Boolean = { it.type == Component.TYPE_COUNT_DOWN }
