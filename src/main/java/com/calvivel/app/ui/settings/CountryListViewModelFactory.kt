/*
 * A zero-argument function object that returns ViewModelFactories.getFactory() on each call, which
 * CountryListFragment invokes to get its view model factory.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.ViewModelProvider
import com.calvivel.app.ui.common.ViewModelFactories
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object CountryListViewModelFactory :
    Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory =
        ViewModelFactories.getFactory()
}
