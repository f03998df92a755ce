/*
 * Produces a ViewModelStoreOwner by delegating each invocation to the wrapped producer.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner by ownerProducer
