/*
 * Calls the stored producer on every invoke, so a fresh ViewModelStoreOwner lookup happens each
 * time and nothing is cached.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStoreOwner

class MeFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
