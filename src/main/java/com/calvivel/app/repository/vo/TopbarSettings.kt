/*
 * Raw settings whose nullable autotime and string colors TopTitleSettings normalizes.
 */
package com.calvivel.app.repository.vo

data class TopbarSettings(
    val app_enabled: Boolean,
    val autotime: Int?,
    val bgcolor: String,
    val color: String,
    val enabled: Boolean,
    val radius: Int
)
