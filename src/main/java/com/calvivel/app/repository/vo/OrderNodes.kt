/*
 * Holds a list of OrderInfo entries with optional PageInfo, null by default, and implements the
 * VoTag interface.
 */
package com.calvivel.app.repository.vo

data class OrderNodes(val nodes: List<OrderInfo>, val pageInfo: PageInfo? = null) :
    VoTag
