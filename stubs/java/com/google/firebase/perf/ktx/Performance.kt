/*
 * Stand-in for Firebase Performance Monitoring's Kotlin helpers; see
 * com/google/firebase/ktx/Firebase.kt.
 */
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.HttpMetric

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()

/** Runs [block] between the metric's start and stop. */
inline fun <T> HttpMetric.trace(block: HttpMetric.() -> T): T {
    start()
    try {
        return block()
    } finally {
        stop()
    }
}
