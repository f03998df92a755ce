/*
 * Wraps a single CustomerResp under customerReset and implements VoTag.
 */
package com.calvivel.app.repository.vo

data class CustomerReset(val customerReset: CustomerResp) : VoTag
