/*
 * Holds one tab's display settings, with colors kept as strings.
 */
package com.calvivel.app.repository.vo

data class TabConfigVo(val bg_color: String, val display: String,
                       val enabled: Boolean, val tag: String, val text_color: String)
