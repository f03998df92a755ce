/*
 * Wraps a single nullable checkout under a node field, marked VoTag.
 */
package com.calvivel.app.repository.vo

class CheckoutNode(val node: CheckoutVo?) : VoTag
