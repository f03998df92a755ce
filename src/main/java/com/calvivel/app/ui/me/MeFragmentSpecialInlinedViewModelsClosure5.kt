/*
 * Each invoke calls the stored producer again, so a ViewModelStoreOwner is looked up freshly
 * rather than remembered.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStoreOwner

class MeFragmentSpecialInlinedViewModelsClosure5(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
