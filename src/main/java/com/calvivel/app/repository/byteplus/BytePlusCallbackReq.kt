/*
 * Holds the callback body that reports delivered items back against the request id of an earlier
 * recommendation.
 */
package com.calvivel.app.repository.byteplus

data class BytePlusCallbackReq(
    val extra: CallbackExtra,
    val items: List<CallbackItem>,
    val scene: String,
    val predict_request_id: String,
    val uid: String,
    val flow_type: String = "byte",
)
