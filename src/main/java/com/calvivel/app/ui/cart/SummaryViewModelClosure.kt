package com.calvivel.app.ui.cart

// Ignores the emitted value.
internal object SummaryViewModelClosure : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {}
}
