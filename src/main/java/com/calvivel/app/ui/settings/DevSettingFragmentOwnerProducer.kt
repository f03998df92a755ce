/*
 * Adapts a store-owner lambda to a named function type, calling the lambda again on every
 * invocation.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelStoreOwner

class DevSettingFragmentOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner  {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
