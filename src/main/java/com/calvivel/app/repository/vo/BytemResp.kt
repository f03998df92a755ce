/*
 * Immutable holder for one response's fields, including a list of Long ids and numeric start, end
 * and total values.
 */
package com.calvivel.app.repository.vo

data class BytemResp(
    val cid: String,
    val control: Boolean,
    val end: Int,
    val pid: Long,
    val prods: List<Long>,
    val start: Int,
    val total: Int,
    val ts: Double,
    val uid: String,
    val version: String
)
