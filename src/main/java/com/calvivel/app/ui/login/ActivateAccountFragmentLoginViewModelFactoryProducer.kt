/*
 * A factory producer lambda; every invoke returns what ViewModelFactories.getFactory() gives at
 * that moment.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object ActivateAccountFragmentLoginViewModelFactoryProducer : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
