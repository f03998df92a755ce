/*
 * Holds a list of DeliveryGroup entries under a nodes field.
 */
package com.calvivel.app.repository.vo

data class DeliveryGroupNodes(
    val nodes: List<DeliveryGroup>
)
