/*
 * Immutable pair of title and url strings, compared by value.
 */
package com.calvivel.app.repository.vo

data class FooterItemInfo(val title:String, val url:String)
