/*
 * Session inside the initSession reply; its id keys createGift calls.
 */
package com.calvivel.app.repository.riseai

data class RiseSessionVo(
    val id: String,
)
