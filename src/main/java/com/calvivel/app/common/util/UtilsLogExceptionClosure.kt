/*
 * Singleton no-argument function whose invoke always returns an empty string.
 */
package com.calvivel.app.common.util

object UtilsLogExceptionClosure : () -> String {
    override fun invoke(): String = ""
}
