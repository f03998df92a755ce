/*
 * Rebuilds the result screen's arguments from a Bundle, setting the class loader first so the
 * stored SearchConfigResp can be restored. A missing string key becomes an empty string, and a
 * missing hot_word_result becomes null.
 */
package com.calvivel.app.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.SearchConfigResp
import java.io.Serializable

data class SearchResultFragmentArgs(
    val searchContent: String,
    val pageFrom: String,
    val hotWordResult: SearchConfigResp?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultFragmentArgs {
            bundle.setClassLoader(SearchResultFragmentArgs::class.java.classLoader)
            val searchContent = if (bundle.containsKey("search_content")) {
                // A key stored with a null value is rejected with IllegalArgumentException rather
                // than treated as absent.
                bundle.getString("search_content") ?: throw IllegalArgumentException(
                    "Argument \"search_content\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val pageFrom = if (bundle.containsKey("page_from")) {
                bundle.getString("page_from") ?: throw IllegalArgumentException(
                    "Argument \"page_from\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val hotWordResult = if (bundle.containsKey("hot_word_result")) {
                // This check runs only when hot_word_result is present: unless SearchConfigResp
                // implements Parcelable or Serializable, reading throws
                // UnsupportedOperationException. A stored null passes through as null.
                if (!Parcelable::class.java.isAssignableFrom(SearchConfigResp::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SearchConfigResp::class.java)) {
                    throw UnsupportedOperationException(
                        SearchConfigResp::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("hot_word_result") as SearchConfigResp?
            } else {
                null
            }
            return SearchResultFragmentArgs(searchContent, pageFrom, hotWordResult)
        }
    }
}
