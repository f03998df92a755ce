/*
 * Wraps a (P) -> Unit lambda as a LiveData Observer and passes each onChanged value straight
 * to it. Equality and hashing use only the wrapped function, so two wrappers around one lambda
 * count as the same observer.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards each value to [function]; two instances are equal when they wrap the same function. */
class FunctionObserver<P>(private val function: (P) -> Unit) : Observer<P>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: P) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
