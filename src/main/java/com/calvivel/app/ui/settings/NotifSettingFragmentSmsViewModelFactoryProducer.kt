/*
 * Extends Lambda of arity 0 and implements Function0; invoke asks ViewModelFactories.getFactory()
 * for the factory, and the object holds no other state.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories
import kotlin.jvm.internal.Lambda

internal object NotifSettingFragmentSmsViewModelFactoryProducer : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
