package com.calvivel.app.common

/**
 * Whether the network calls skip the performance metric around them (off: every network call is
 * measured).
 */
object AppFeatureFlags {
    fun isEnabled() = false
}
