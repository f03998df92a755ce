/*
 * Reads the search screen's navigation argument from a Bundle: an absent search_content key gives
 * an empty string, while a key present with a null value throws IllegalArgumentException.
 */
package com.calvivel.app.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(
    val searchContent: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            return SearchFragmentArgs(
                if (bundle.containsKey("search_content")) {
                    bundle.getString("search_content") ?: throw IllegalArgumentException(
                        "Argument \"search_content\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }
            )
        }
    }
}
