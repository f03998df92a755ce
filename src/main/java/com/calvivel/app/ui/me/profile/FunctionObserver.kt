/*
 * Adapts a Kotlin function to a LiveData Observer that passes each new value straight to that
 * function.
 */
package com.calvivel.app.ui.me.profile

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 当 LiveData 变化时调用 [function]。
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(newValue: T) {
        function.invoke(newValue)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) {
            return false
        }
        if (other !is FunctionAdapter) {
            return false
        }
        // Equality and hash both follow the wrapped function, so two wrappers of the same function
        // count as one observer.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
