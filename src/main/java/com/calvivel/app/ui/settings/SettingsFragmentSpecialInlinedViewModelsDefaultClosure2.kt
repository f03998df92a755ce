/*
 * Wraps a producer so the owner of the view model store is only fetched when this closure is
 * invoked.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SettingsFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
	Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {

	override fun invoke(): ViewModelStoreOwner = ownerProducer()

}
