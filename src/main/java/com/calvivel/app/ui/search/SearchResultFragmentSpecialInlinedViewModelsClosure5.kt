/*
 * Yields a ViewModelStoreOwner by forwarding each invocation to the wrapped producer.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsClosure5(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner by ownerProducer
