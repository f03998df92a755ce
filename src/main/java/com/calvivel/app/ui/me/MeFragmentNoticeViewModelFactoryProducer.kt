/*
 * Serves as a factory producer lambda; every invoke returns ViewModelFactories.getFactory() at
 * that moment.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MeFragmentNoticeViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
