/*
 * Carries the single non-null query string for a predictive search.
 */
package com.calvivel.app.repository.vo

data class PredictiveSearchReq(val query: String)
