/*
 * Builds the navigation request that opens the add-address destination, carrying an optional
 * address under the key "address_info". The outer class cannot be created, so callers get the
 * request from the companion factory. Equality and hashing use only the address, so two requests
 * for the same address compare equal.
 */
package com.calvivel.app.ui.me.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.calvivel.app.R
import com.calvivel.app.repository.vo.UserAddressNode
import java.io.Serializable

abstract class AddressFragmentDirections private constructor() {
    private class GlobalActionToAddAddress(
        private val addressInfo: UserAddressNode?
    ) : NavDirections {
        override val actionId: Int = R.id.global_action_to_add_address

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends on the class of UserAddressNode, not on the value. A null
                // address is still put under the key, and a type that is neither Parcelable nor
                // Serializable leaves the bundle empty.
                if (Parcelable::class.java.isAssignableFrom(UserAddressNode::class.java)) {
                    result.putParcelable("address_info", this.addressInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(UserAddressNode::class.java)) {
                    result.putSerializable("address_info", this.addressInfo as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlobalActionToAddAddress) return false
            if (addressInfo != other.addressInfo) return false
            return true
        }

        override fun hashCode(): Int {
            // A null address hashes to 0, which matches equals treating two null addresses as
            // equal.
            var result = addressInfo?.hashCode() ?: 0
            return result
        }

        override fun toString(): String {
            return "GlobalActionToAddAddress(addressInfo=$addressInfo)"
        }
    }

    companion object {
        fun actionToAddAddress(addressInfo: UserAddressNode?): NavDirections =
            GlobalActionToAddAddress(addressInfo)
    }
}
