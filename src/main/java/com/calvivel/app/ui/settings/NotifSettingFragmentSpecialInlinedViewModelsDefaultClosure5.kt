/*
 * Chooses the ViewModel factory: the lazy owner's default factory when that owner implements
 * HasDefaultViewModelProviderFactory, otherwise the captured fragment's own default factory.
 */
package com.calvivel.app.ui.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class NotifSettingFragmentSpecialInlinedViewModelsDefaultClosure5(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Reading ownerDelegate.value here runs the owner producer if it has not run yet.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as?
            HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
