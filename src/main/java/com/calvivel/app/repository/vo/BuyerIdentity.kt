/*
 * Holds a buyer's identity: only an email, which may be null.
 */
package com.calvivel.app.repository.vo

data class BuyerIdentity(val email: String?)
