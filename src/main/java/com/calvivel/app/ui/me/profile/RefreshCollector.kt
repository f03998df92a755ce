/*
 * Turns each Boolean emission into a call back into the fragment.
 */
package com.calvivel.app.ui.me.profile

import kotlinx.coroutines.flow.FlowCollector

/**
 * 每次收到 flag 时调用 [MyProfileFragment.clearNameFocus]。
 */
internal class RefreshCollector(private val fragment: MyProfileFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onFlagChanged(value)
    }

    /**
     * The flag is never read: true and false both lead to the same clearNameFocus call.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun onFlagChanged(refresh: Boolean) {
        fragment.clearNameFocus()
    }

}
