package com.calvivel.app.ui.detail

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object DetailFragmentWishViewModelClosure3 : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactories.getFactory()
    }
}
