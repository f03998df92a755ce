package com.calvivel.app.ui.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards each value to [function]; two instances are equal when they wrap the same function. */
internal class FunctionObserver<P>(private val function: (P)->Unit) : Observer<P>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function

    override fun onChanged(value: P) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return functionDelegate == other.functionDelegate
        return false
    }

    override fun hashCode() = functionDelegate.hashCode()
}
