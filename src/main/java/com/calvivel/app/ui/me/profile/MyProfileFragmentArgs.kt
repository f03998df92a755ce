/*
 * Reads the scene name that opened the profile screen from a navigation Bundle.
 */
package com.calvivel.app.ui.me.profile

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyProfileFragmentArgs(
  val fromScene: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyProfileFragmentArgs {
      bundle.setClassLoader(MyProfileFragmentArgs::class.java.classLoader)
      val __fromScene : String?
      if (bundle.containsKey("from_scene")) {
        __fromScene = bundle.getString("from_scene")
        // A key that is present but null is rejected. A missing key becomes an empty string, which
        // lands in the default branch of sizesFor.
        if(__fromScene == null) {
          throw IllegalArgumentException("Argument \"from_scene\" is marked as non-null but was passed a null value.")
        }
      } else {
        __fromScene = ""
      }
      return MyProfileFragmentArgs(__fromScene)
    }
  }
}
