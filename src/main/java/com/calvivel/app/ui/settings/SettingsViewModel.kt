/*
 * Measures and clears the app's internal and external cache directories, publishing the total as
 * megabyte text through LiveData.
 */
package com.calvivel.app.ui.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.BloomApp
import com.calvivel.app.common.util.suspendCalcDirSize
import com.calvivel.app.common.util.suspendRemoveAll
import com.calvivel.app.common.viewholder.ViewModelBase
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModelBase() {

    val versionName: String
        get() = "3.16.0.1289-release"

    /**
     * Holds no value until calcCacheSize first completes.
     */
    val cacheSize = MutableLiveData<String>()


    // Sums the sizes of all entries in the internal and external cache dirs, formatted in megabytes
    fun calcCacheSize() {
        viewModelScope.launch {
            val dirs = listOf(BloomApp.context.externalCacheDir, BloomApp.context.cacheDir)
            // A missing external cache dir, or a listing that returns null, contributes no entries
            // instead of failing.
            val files = dirs.flatMap { it?.listFiles()?.toList() ?: emptyList() }
            // Each top-level entry is sized in its own async child, so entries are measured
            // concurrently.
            val sizes = files.map { async { it.suspendCalcDirSize() } }
            val size = sizes.sumOf { it.await() }
            // Example: 1572864 bytes / 1024 / 1024 = 1.5, shown as 1.50M, and Locale.US keeps the
            // decimal separator a dot.
            cacheSize.value = String.format(Locale.US, "%.2fM", size / 1024f / 1024f)
        }
    }

    /**
     * Deletes all entries concurrently, waits for every deletion, then recomputes so cacheSize
     * reflects the emptied directories.
     */
    fun clearCache() {
        viewModelScope.launch {
            val dirs = listOf(BloomApp.context.externalCacheDir, BloomApp.context.cacheDir)
            val files = dirs.flatMap { it?.listFiles()?.toList() ?: emptyList() }
            files.map { async { it.suspendRemoveAll() } }.forEach { it.await() }
            calcCacheSize()
        }
    }

}
