/*
 * Adapts a producer of an untyped value so that it yields a ViewModelStoreOwner.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.ViewModelStoreOwner

class MeFragmentSpecialInlinedViewModelsClosure9(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    /**
     * A result that is not an owner throws ClassCastException.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
