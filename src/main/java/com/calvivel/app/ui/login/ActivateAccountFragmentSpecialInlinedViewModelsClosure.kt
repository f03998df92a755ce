/*
 * Wraps a ViewModelStoreOwner producer and calls it again on each invoke, without caching the
 * result.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelStoreOwner

class ActivateAccountFragmentSpecialInlinedViewModelsClosure(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner  {

    override fun invoke() =  ownerProducer()
}
