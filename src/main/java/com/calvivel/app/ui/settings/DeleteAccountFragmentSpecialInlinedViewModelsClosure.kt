/*
 * Wraps a supplier of the view-model store owner as a zero-argument function.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DeleteAccountFragmentSpecialInlinedViewModelsClosure(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    /**
     * Calls the producer again on every invoke.
     */
    override fun invoke() = ownerProducer()
}
