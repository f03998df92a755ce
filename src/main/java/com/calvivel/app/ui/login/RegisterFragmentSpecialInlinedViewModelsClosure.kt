/*
 * Turns a nullable owner producer into a non-null ViewModelStoreOwner; a null result fails at the
 * cast.
 */
package com.calvivel.app.ui.login

import androidx.lifecycle.ViewModelStoreOwner

class RegisterFragmentSpecialInlinedViewModelsClosure(private val ownerProducer: () -> ViewModelStoreOwner?) : () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
