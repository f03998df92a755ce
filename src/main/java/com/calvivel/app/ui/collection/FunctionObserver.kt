/*
 * Adapts a plain function into a LiveData Observer that passes each changed value straight to that
 * function.
 */
package com.calvivel.app.ui.collection

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * Exposing the wrapped function lets equals and hashCode compare observers by the function
     * they wrap.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter wrapping an equal function, so
     * wrapping one function twice gives equal, same-hash observers.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
