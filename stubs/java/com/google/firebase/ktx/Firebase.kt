/*
 * Stand-in for Firebase's Kotlin entry object (com.google.firebase.ktx.Firebase). The Firebase
 * stand-ins under stubs/java/com/google/firebase replace the served Firebase SDKs, which need a
 * Firebase project's settings, Google Play services and Google's servers (and Remote Config is not
 * served): each keeps what the app hands it, so that it can be read back. The services are reached
 * through extension properties on this object, as with the real SDK.
 */
package com.google.firebase.ktx

object Firebase
