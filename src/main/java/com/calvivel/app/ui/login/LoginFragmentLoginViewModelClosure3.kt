package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object LoginFragmentLoginViewModelClosure3 : Function0<ViewModelProvider.Factory> by {
    ViewModelFactories.getFactory()
}
