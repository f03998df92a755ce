/*
 * Stand-in for Firebase Analytics' Kotlin accessor; see com/google/firebase/ktx/Firebase.kt.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.INSTANCE
