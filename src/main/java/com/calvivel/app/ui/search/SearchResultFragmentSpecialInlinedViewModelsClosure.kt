/*
 * Yields a ViewModelStoreOwner by handing every invocation to the wrapped producer.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsClosure(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner by ownerProducer
