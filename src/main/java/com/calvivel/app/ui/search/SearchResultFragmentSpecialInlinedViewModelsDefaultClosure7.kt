/*
 * Narrows an untyped producer's result to ViewModelStoreOwner; the cast throws ClassCastException
 * if it is not one.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelStoreOwner

class SearchResultFragmentSpecialInlinedViewModelsDefaultClosure7(
    private val ownerProducer: Function0<Any>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
