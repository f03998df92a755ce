/*
 * Singleton no-argument function whose invoke always returns an empty string.
 */
package com.calvivel.app.common.util

object UtilsAssertClosure2 : () -> String {
    override fun invoke(): String = ""
}
