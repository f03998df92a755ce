package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelProvider

import com.calvivel.app.ui.common.ViewModelFactories

/**
 * Supplies the shared view model factory for the push settings screen.
 */
internal object PushSettingFragmentViewModelFactoryProducer : () -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory
    {
        return ViewModelFactories.getFactory()
    }
}
