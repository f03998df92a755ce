/*
 * A single private object, reachable only from this file, whose invoke calls
 * ViewModelFactories.getFactory() again on every use.
 */
package com.calvivel.app.ui.search

import androidx.lifecycle.ViewModelProvider

import com.calvivel.app.ui.common.ViewModelFactories

private object SearchFragmentViewModelFactories : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactories.getFactory()
}
