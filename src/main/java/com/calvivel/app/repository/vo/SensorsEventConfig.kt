package com.calvivel.app.repository.vo

/**
 * 事件可配置化
 */
data class SensorsEventConfig(
    val key: List<String>,
    val interval: Int
)
