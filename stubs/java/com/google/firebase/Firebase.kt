/*
 * Stand-in for Firebase's newer Kotlin entry object (com.google.firebase.Firebase); see
 * com/google/firebase/ktx/Firebase.kt.
 */
package com.google.firebase

object Firebase
