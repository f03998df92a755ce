package com.calvivel.app.ui.detail.giftcard

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MakeGiftCardFragmentViewModelClosure2 : () -> ViewModelProvider.Factory {
    override fun invoke() = ViewModelFactories.getFactory()
}
