/*
 * Holds a nullable Customer, which carries its addresses and default address id.
 */
package com.calvivel.app.repository.vo

data class CustomerAddress(val customer: Customer?) : VoTag
