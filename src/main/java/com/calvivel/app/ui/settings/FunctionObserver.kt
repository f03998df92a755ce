/*
 * Wraps an (Any?) -> Unit lambda as a LiveData Observer and passes each onChanged value straight
 * to it. Equality and hashing use only the wrapped function, so two wrappers around one lambda
 * count as the same observer.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter) && functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
