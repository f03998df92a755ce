/*
 * Navigation arguments for the collection page, read from a Bundle. fromBundle handles each of the
 * six string keys the same way: a missing key yields an empty string, a key present with a null
 * value throws IllegalArgumentException, and any other value is used as it is.
 */
package com.calvivel.app.ui.collection

import android.os.Bundle
import androidx.navigation.NavArgs

data class CollectionFragmentArgs(
  val fromPageTitle: String,
  val collectionId: String,
  val collectionHandleId: String,
  val sortBy: String,
  val fromModule: String,
  val fromPage: String
  ): NavArgs {

companion object {
  @JvmStatic

  fun fromBundle(bundle: Bundle): CollectionFragmentArgs {
    // The bundle gets this class's class loader before any key is read, so its contents unparcel
    // with the app's classes.
    bundle.setClassLoader(CollectionFragmentArgs::class.java.classLoader)
    var fromPageTitle: String
    // Example: a bundle that holds only collection_id = "42" gives collectionId "42" and empty
    // strings for the other five fields.
    if (bundle.containsKey("from_page_title")) {
      fromPageTitle = bundle.getString("from_page_title") ?: throw IllegalArgumentException("Argument \"from_page_title\" is marked as non-null but was passed a null value.")
    } else {
      fromPageTitle = ""
    }
    var collectionId: String
    if (bundle.containsKey("collection_id")) {
      collectionId = bundle.getString("collection_id") ?: throw IllegalArgumentException("Argument \"collection_id\" is marked as non-null but was passed a null value.")
    } else {
      collectionId = ""
    }
    var collectionHandleId: String
    if (bundle.containsKey("collection_handle_id")) {
      collectionHandleId = bundle.getString("collection_handle_id") ?: throw IllegalArgumentException("Argument \"collection_handle_id\" is marked as non-null but was passed a null value.")
    } else {
      collectionHandleId = ""
    }
    var sortBy: String
    // This key alone is camelCase, so callers must use "sortBy" exactly; "sort_by" would be
    // treated as missing.
    if (bundle.containsKey("sortBy")) {
      sortBy = bundle.getString("sortBy") ?: throw IllegalArgumentException("Argument \"sortBy\" is marked as non-null but was passed a null value.")
    } else {
      sortBy = ""
    }
    var fromModule: String
    if (bundle.containsKey("from_module")) {
      fromModule = bundle.getString("from_module") ?: throw IllegalArgumentException("Argument \"from_module\" is marked as non-null but was passed a null value.")
    } else {
      fromModule = ""
    }
    var fromPage: String
    if (bundle.containsKey("from_page")) {
      fromPage = bundle.getString("from_page") ?: throw IllegalArgumentException("Argument \"from_page\" is marked as non-null but was passed a null value.")
    } else {
      fromPage = ""
    }
    return CollectionFragmentArgs(fromPageTitle, collectionId, collectionHandleId, sortBy, fromModule, fromPage)
  }
}
}
