package com.calvivel.app.repository.byteplus

data class CallbackItem(val id: String, val extra: String, val pos: String)
