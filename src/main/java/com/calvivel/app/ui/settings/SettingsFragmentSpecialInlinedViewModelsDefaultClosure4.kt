/*
 * Supplies the creation extras for a view model, letting a caller-given producer take priority
 * over the owner's defaults.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * When extrasProducer is null the lazy owner is consulted, and only then is it created; an owner
 * that lacks a default factory yields empty extras.
 */
class SettingsFragmentSpecialInlinedViewModelsDefaultClosure4(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
	Lambda<CreationExtras>(0),
	Function0<CreationExtras> {

	// Explicit extras first, then the owner's defaults, then empty extras
	override fun invoke(): CreationExtras =
		extrasProducer?.invoke()
			?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
			?: CreationExtras.Empty

}
