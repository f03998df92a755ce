/*
 * Declares two native functions implemented outside Kotlin, each returning a string.
 */
package com.calvivel.app.common.secret

object BloomJni {

    external fun secretKey(): String

    external fun hmacSha256(value: String): String
}
