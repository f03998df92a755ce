/*
 * Wraps a Kotlin (Any?) -> Unit function as a LiveData Observer and passes every onChanged value
 * straight to that function.
 */
package com.calvivel.app.ui.me.wishlist

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin function to a LiveData Observer. */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    /**
     * Two observers are equal when both are function adapters holding equal function delegates, so
     * separate wrappers around one function compare as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * The hash comes from the same delegate as equals, so equal wrappers also hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
