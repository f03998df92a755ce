/*
 * Wraps an optional extras producer as a function object, usable wherever a () -> CreationExtras
 * is expected.
 */
package com.calvivel.app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Returns the extras from [extrasProducer], or the activity's default creation extras when there are none. */
class MainActivityViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The fallback applies only when extrasProducer itself is null, because the producer's result
     * is non-null; each call re-reads the extras.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
