/*
 * Chooses the view-model factory: the owner's own default factory when it offers one, else the
 * fragment's default factory.
 */
package com.calvivel.app.ui.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Get [ViewModelProvider.Factory] by given [ownerDelegate] or [thisViewModels].
 */
class LoginFragmentSpecialInlinedViewModelsClosure4(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> by {
    /**
     * Reading value forces the lazy owner, so its producer runs on the first call.
     */
    val owner = ownerDelegate.value
    when {
        owner is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
        else -> thisViewModels.defaultViewModelProviderFactory
    }
}
