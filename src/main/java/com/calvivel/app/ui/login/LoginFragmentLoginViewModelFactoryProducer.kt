/*
 * Delegates invoke to a lambda that calls ViewModelFactories.getFactory() on every call.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object LoginFragmentLoginViewModelFactoryProducer : Function0<ViewModelProvider.Factory> by {
    ViewModelFactories.getFactory()
}
