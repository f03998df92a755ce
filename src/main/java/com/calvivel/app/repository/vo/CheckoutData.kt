/*
 * Wraps the result of a checkout create mutation, null by default.
 */
package com.calvivel.app.repository.vo

class CheckoutData(val checkoutCreate: CheckoutMutationResp? = null) : VoTag
