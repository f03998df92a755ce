/*
 * Holds a nullable CustomerResp under the key customerActivate, marked as a VoTag.
 */
package com.calvivel.app.repository.vo

data class CustomerActivate(val customerActivate: CustomerResp?) : VoTag
