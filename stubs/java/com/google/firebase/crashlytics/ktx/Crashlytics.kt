/*
 * Stand-in for Firebase Crashlytics' Kotlin accessor; see com/google/firebase/ktx/Firebase.kt.
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
