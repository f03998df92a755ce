/*
 * Rebuilds the edit-size screen's arguments from a navigation Bundle. The body_size entry is read
 * as a BodyParamResp, or left null when the key is absent. The from_scene entry is read as a
 * string: it defaults to empty when the key is absent, but a stored null is rejected.
 */
package com.calvivel.app.ui.detail.review.write

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.BodyParamResp
import java.io.Serializable

data class EditMySizeFragmentArgs(
    val bodySize: BodyParamResp?,
    val fromScene: String
) : NavArgs {

    companion object{

        @JvmStatic
        fun fromBundle(bundle: Bundle): EditMySizeFragmentArgs {
            // Sets the class loader so that a stored BodyParamResp can be unmarshalled with this
            // app's classes.
            bundle.setClassLoader(EditMySizeFragmentArgs::class.java.classLoader)
            val bodySize: BodyParamResp?
            bodySize = if (bundle.containsKey("body_size")) {
                // The check depends only on BodyParamResp's class, so it gives the same answer on
                // every call, and the throw is reached only if that class implements neither
                // interface.
                if (Parcelable::class.java.isAssignableFrom(
                        BodyParamResp::class.java
                    ) || Serializable::class.java.isAssignableFrom(
                        BodyParamResp::class.java
                    )
                ) {
                    bundle.get("body_size") as BodyParamResp?
                } else {
                    throw UnsupportedOperationException(BodyParamResp::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }

            val fromScene: String
            if (bundle.containsKey("from_scene")) {
                fromScene = bundle.getString("from_scene")
                    ?: throw IllegalArgumentException("Argument \"from_scene\" is marked as non-null but was passed a null value.")
            } else {
                // An absent key yields an empty string, while a key that is present but holds null
                // throws above.
                fromScene = ""
            }

            return EditMySizeFragmentArgs(bodySize, fromScene)
        }
    }
}
