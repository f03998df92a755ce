package com.calvivel.app.repository.vo

data class FooterSettings(
    val copyright_text: String,
    val show_copyright: Boolean,
    val show_currency_flags: Boolean,
    val show_currency_selector: Boolean,
    val show_locale_selector: Boolean,
    val show_payment_icons: Boolean
)
