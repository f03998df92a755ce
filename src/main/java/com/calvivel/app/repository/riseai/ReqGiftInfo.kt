package com.calvivel.app.repository.riseai

/**
 * req
 * */
data class ReqGiftInfo(
    val variant_id: String,
) : RiseAiMessage()
