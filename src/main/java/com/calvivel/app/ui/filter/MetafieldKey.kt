/*
 * Identifies a metafield by namespace and key; equality and hashing compare both.
 */
package com.calvivel.app.ui.filter

data class MetafieldKey(val namespace: String, val key: String)
