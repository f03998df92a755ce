package com.calvivel.app.repository.riseai

import com.calvivel.app.repository.vo.KeyValuePair

/** The gift fields that the gifting service takes in a request and returns with the gift. */
open class RiseAiMessage {
    var name: String? = null
    var email: String? = null
    var message: String? = null
    var image: String? = null
    var sending_method: String? = null
    var send_at: String? = null
    var value: Int? = null

    /** The gift's recipient and message as attributes of its cart line. */
    fun buildGiftAttributes(): List<KeyValuePair> = listOfNotNull(
        name?.let { KeyValuePair("_gift_name", it) },
        email?.let { KeyValuePair("_gift_email", it) },
        message?.let { KeyValuePair("_gift_message", it) },
        send_at?.let { KeyValuePair("_gift_send_at", it) }
    )
}
