/*
 * Carries one item's id, reason and position, all required strings.
 */
package com.calvivel.app.repository.byteplus

data class CallbackItem(val item_id: String, val reason: String, val position: String)
