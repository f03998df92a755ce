/*
 * Wraps a user's uid string as its own typed value.
 */
package com.calvivel.app.repository.byteplus

data class User(
    val uid: String
)
