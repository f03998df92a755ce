/*
 * Request payload that carries one BodyParamReq in its body_metrics field.
 */
package com.calvivel.app.repository.vo

data class SaveBodySizeReq(
    val body_metrics: BodyParamReq
)
