package com.calvivel.app.repository.config

import com.calvivel.app.common.viewholder.Component2

// matches the countdown component (view type 109)
internal val CountdownIndexPredicate: (Component2) -> Boolean = { it.type == 109 }
