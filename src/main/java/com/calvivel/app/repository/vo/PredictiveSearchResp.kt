/*
 * Wraps a PredictiveSearchInfo in the field predictiveSearch and implements VoTag.
 */
package com.calvivel.app.repository.vo

data class PredictiveSearchResp(val predictiveSearch: PredictiveSearchInfo) : VoTag
