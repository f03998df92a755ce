/*
 * Stand-in for Firebase Dynamic Links' Kotlin accessor; see
 * com/google/firebase/dynamiclinks/FirebaseDynamicLinks.java.
 */
package com.google.firebase.dynamiclinks.ktx

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()
