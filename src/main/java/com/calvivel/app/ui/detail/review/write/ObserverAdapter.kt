/*
 * Wraps a lambda as a LiveData Observer that forwards each onChanged value to it, and exposes the
 * lambda as its function delegate.
 */
package com.calvivel.app.ui.detail.review.write

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapt lambda function to [Observer] for [androidx.lifecycle.LiveData.observe].
 */
internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equality and hash both go through the wrapped lambda, so two adapters around the same lambda
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
