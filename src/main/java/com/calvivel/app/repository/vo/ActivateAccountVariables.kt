/*
 * Groups a customer id, token and password, all non-null strings, in one read-only holder.
 */
package com.calvivel.app.repository.vo

class ActivateAccountVariables(val customerId: String, val token: String, val password: String)
