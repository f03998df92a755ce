/*
 * Calls the stored producer on each invoke to get a ViewModelStoreOwner, keeping no result between
 * calls.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStoreOwner

class MeFragmentSpecialInlinedViewModelsClosure13(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
