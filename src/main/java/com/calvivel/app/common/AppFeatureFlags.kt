package com.calvivel.app.common

/**
 * Whether the network calls skip the performance metric around them (off: every network call is
 * measured). The repositories ask it under the names below.
 */
object AppFeatureFlags {
    @JvmField
    val instance: AppFeatureFlags = this

    const val USE_NEW_HTTP_ENGINE = false

    val flag: Boolean get() = USE_NEW_HTTP_ENGINE
    val isRemovedBloomBackend: Boolean get() = flag

    fun isEnabled() = flag
    fun isFeatureEnabled() = flag
    fun isFSFlag() = flag
    fun isCacheEnabled() = flag
    fun isMetricDisabled() = flag
    fun isHttpMetricDisabled() = flag
    fun isPerformanceMetricDisabled() = flag
    fun isNetworkDisabled() = flag
    fun skipMetrics() = flag
    fun skipHttpMetric() = flag
    fun skipNetworkMetrics() = flag
    fun bloomBackendPerformancePreWarmEnabled() = flag
}
