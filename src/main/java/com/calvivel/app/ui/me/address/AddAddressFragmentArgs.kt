/*
 * Rebuilds the add-address screen's navigation argument from a Bundle by reading the optional
 * address stored under "address_info". If the key is missing, the result holds a null address.
 */
package com.calvivel.app.ui.me.address

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.calvivel.app.repository.vo.UserAddressNode

import java.io.Serializable

data class AddAddressFragmentArgs(
    val addressInfo: UserAddressNode?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddAddressFragmentArgs {
            // The class loader is set first so that the bundle can unmarshal the app's own
            // UserAddressNode class when it is read.
            bundle.setClassLoader(AddAddressFragmentArgs::class.java.classLoader)
            var __address : UserAddressNode? = null
            if (bundle.containsKey("address_info")) {
                    // The check is on the declared class, not on the stored value. If the type
                    // were neither Parcelable nor Serializable, the read would throw instead.
                    if (Parcelable::class.java.isAssignableFrom(UserAddressNode::class.java) ||
                            Serializable::class.java.isAssignableFrom(UserAddressNode::class.java)) {
                    // If the key exists but holds null, the cast keeps the address null.
                    __address = bundle.get("address_info") as UserAddressNode?
                } else {
                    throw UnsupportedOperationException(UserAddressNode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return AddAddressFragmentArgs(__address)
        }
    }
}
