/*
 * Web load failure carrying a numeric code and a description, which is also the exception message.
 */
package com.calvivel.app.ui.web

open class BloomWebViewException(val code: Int, val desc:String):Exception(desc)
