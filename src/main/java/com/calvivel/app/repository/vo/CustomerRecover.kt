/*
 * Wraps a single SimpleResp under customerRecover and implements VoTag.
 */
package com.calvivel.app.repository.vo

data class CustomerRecover(val customerRecover: SimpleResp) : VoTag
