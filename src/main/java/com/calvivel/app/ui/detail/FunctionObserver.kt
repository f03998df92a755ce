/*
 * Wraps a plain function as a LiveData Observer. Equality and hashing go by the wrapped function,
 * so a fresh wrapper around the same function matches one that is already registered.
 */
package com.calvivel.app.ui.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData observer
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Any Observer that also implements FunctionAdapter equals this one when its delegate equals
     * the wrapped function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    /**
     * The hash comes from the same function that equals compares, so equal wrappers hash alike.
     */
    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
