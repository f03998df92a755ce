/*
 * Stand-in for Firebase Performance Monitoring's accessor on the newer entry object; see
 * com/google/firebase/ktx/Firebase.kt.
 */
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
