/*
 * Adapts a plain function into an androidx Observer, forwarding each delivered value to it.
 * Equality and hash code follow the wrapped function, so two wrappers around one function compare
 * equal.
 */
package com.calvivel.app.ui.cart.buymore

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 观察者包装
internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Exposes the wrapped function so equality checks can compare delegates rather than wrapper
     * objects.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate matches, even when it is
     * a different wrapper object.
     */
    override fun equals(other: Any?): Boolean {
        // 对比委托是否一致
        return (other is Observer<*> && other is FunctionAdapter) &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashing the delegate keeps equal wrappers in the same hash bucket, as the equals rule above
     * requires.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
