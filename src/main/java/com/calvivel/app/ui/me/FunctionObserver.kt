/*
 * Forwards each observed value to the wrapped function, and bases equality and hashing on that
 * function rather than on the wrapper object.
 */
package com.calvivel.app.ui.me

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a `(T) -> Unit` lambda into an AndroidX [Observer]. */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    /**
     * Two wrappers around the same function compare equal, so either one matches the other.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}
