/*
 * Wraps a non-null list of checkouts under nodes, marked VoTag.
 */
package com.calvivel.app.repository.vo

class CheckoutNodes(val nodes: List<CheckoutVo>) : VoTag
