/*
 * Casts the producer's result to ViewModelStoreOwner, so any non-owner result, including null,
 * makes the cast throw.
 */
package com.calvivel.app.ui

import androidx.lifecycle.ViewModelStoreOwner

class HomeTabFragmentViewModelOwner5(
        private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
