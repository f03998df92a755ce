/*
 * Holds soft references to registered view models in registration order. On registration or memory
 * pressure, it calls onPosition on those that are PositionListeners so they can trim. Registration
 * trims at level 0, which targets entries beyond a limit of 40. onTrimMemory maps the system level
 * to a trim level. Unregister also drops references that have already been cleared.
 */
package com.calvivel.app.common.viewholder

import android.content.ComponentCallbacks2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import java.lang.ref.SoftReference
import java.util.LinkedList

object ViewModelTrimmer {

    /**
     * Oldest first. Cleared references stay in the list until the next unregister.
     */
    private val viewModels = LinkedList<SoftReference<ViewModelBase>>()

    fun register(viewModel: ViewModelBase) {
        Logger.i("register $viewModel")
        viewModels.add(SoftReference(viewModel))
        FirebaseCrashlytics.getInstance().setCustomKey("ViewModelCount", viewModels.size)
        performTrim(0)
    }

    private val trimLimit get() = 40

    fun unregister(viewModel: ViewModelBase) {
        // Collected into a set first, so removal does not modify the list while it is being
        // iterated.
        val removals = viewModels.filter {
            val ref = it.get()
            ref == null || ref == viewModel
        }.toSet()
        Logger.i("unRegister $viewModel ${removals.size}")
        viewModels.removeAll(removals)
    }

    // Level 0 trims the oldest entries beyond the limit, level 2 those beyond half the limit, level 1 all of them.
    private fun performTrim(level: Int) {
        var count = viewModels.size
        var index = 0;

        Logger.i("performTrimMemory ${count} ${level} limit:$trimLimit  freeMemory:${Runtime.getRuntime().freeMemory()} totalMemory:${Runtime.getRuntime().totalMemory()} ${Runtime.getRuntime().maxMemory()}")
        // Cleared references are skipped but still count toward count and index.
        for (ref in viewModels) {
            val viewModel = ref.get()
            if (viewModel is PositionListener) {
                // count - index is the number of entries from this one to the newest. For example,
                // with 45 entries at level 0, indices 0 to 4 give 45 down to 41, which is above
                // 40, so they get 2.
                var position =
                    if (level == 0 && count - index > trimLimit)
                        2
                    else if (level == 2 && count - index > trimLimit / 2)
                        2
                    else if (level == 1)
                        1
                    else
                        0
                if (position != 0)
                    viewModel.onPosition(position)
            }
            index++
        }
    }

    fun onTrimMemory(level: Int) {
        val msg =
            "trimMemory $level freeMemory:${Runtime.getRuntime().freeMemory()} totalMemory:${Runtime.getRuntime().totalMemory()} ${Runtime.getRuntime().maxMemory()}"
        FirebaseCrashlytics.getInstance().log(msg)
        Logger.i(msg)
        // MODERATE and above maps to 1. From UI_HIDDEN up to below MODERATE maps to 2. Lower
        // levels map to 0, the same as registration.
        performTrim(
            if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE)
                1
            else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
                2
            else
                0
        )
    }
}
