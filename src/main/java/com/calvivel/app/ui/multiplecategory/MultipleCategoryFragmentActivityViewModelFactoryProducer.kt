/*
 * A field-less function object whose invoke hands back ViewModelFactories.getFactory(), typed as a
 * () -> ViewModelProvider.Factory for callers that want a producer.
 */
package com.calvivel.app.ui.multiplecategory

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories

internal object MultipleCategoryFragmentActivityViewModelFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
