/*
 * Chooses the factory that builds view models: the lazily resolved owner's default factory when it
 * has one, else the fragment's own default factory.
 */
package com.calvivel.app.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Reading ownerDelegate.value forces the owner into existence, and an owner that is not a
 * HasDefaultViewModelProviderFactory silently uses the fragment's factory.
 */
class SettingsFragmentSpecialInlinedViewModelsDefaultClosure5(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0),
	Function0<ViewModelProvider.Factory> {

	// Owner's default factory, falling back to the fragment's
	override fun invoke(): ViewModelProvider.Factory =
		(ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
			?: fragment.defaultViewModelProviderFactory

}
