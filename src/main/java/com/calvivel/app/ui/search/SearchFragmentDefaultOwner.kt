/*
 * Forwards every call to the given owner producer, running it again each time without keeping the
 * result.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStoreOwner

public class SearchFragmentDefaultOwner(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
