package com.calvivel.app.common.viewholder

/** Names under which the list items call [Component2]. */
typealias BaseComponent = Component2
typealias Component = Component2
