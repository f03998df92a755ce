/*
 * Wraps a list of OrderTime values in a field named nodes.
 */
package com.calvivel.app.repository.vo

data class OrderTimeNodes(val nodes: List<OrderTime>)
