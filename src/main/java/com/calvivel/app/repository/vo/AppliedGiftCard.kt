package com.calvivel.app.repository.vo

data class AppliedGiftCard(val lastCharacters: String)
