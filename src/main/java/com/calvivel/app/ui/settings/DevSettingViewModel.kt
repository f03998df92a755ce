/*
 * Downloads a Lottie animation as a zip bundle or a single JSON file, parses it on viewModelScope
 * and publishes the composition through lottieResult. The zip flow unpacks the bundle, records its
 * first images folder and font file, and parses its first JSON file. Download and unzip errors are
 * logged and swallowed, and parse failures are only logged, so lottieResult receives only
 * successful compositions.
 */
package com.calvivel.app.ui.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.ZipUtils
import com.calvivel.app.BloomApp
import com.calvivel.app.common.network.Downloader
import com.calvivel.app.common.viewholder.ViewModelBase
import logging.Logger
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class DevSettingViewModel : ViewModelBase() {

    /**
     * Filled only while still null, so the first images folder found is kept across later zip
     * downloads.
     */
    var imagePath: String? = null
    var fontFile: File? = null
    /**
     * Set by the success listener of either download method and holds the most recently parsed
     * composition.
     */
    val lottieResult = MutableLiveData<LottieComposition?>()

    /**
     * Uses the external cache, or the internal cache if there is none. If that directory does not
     * exist, it uses a private lottie app directory instead, creating the chosen directory when
     * missing.
     */
    private fun getLottieCacheDir(): File {
        val extCacheDir = BloomApp.instance.externalCacheDir
            ?: BloomApp.instance.cacheDir
        val lottieCacheDir = if (extCacheDir.exists()) {
            File(extCacheDir, "lottie")
        } else {
            BloomApp.instance.getDir("lottie", Context.MODE_PRIVATE)
        }
        if (!lottieCacheDir.exists()) {
            lottieCacheDir.mkdirs()
        }
        return lottieCacheDir
    }

    fun downloadLottieZip(netUrl: String) {
        val lottieCachePath = getLottieCacheDir()
        Logger.logger.log("LottieCachePath:${lottieCachePath.absolutePath}")
        // The name has only minute resolution, so two downloads within one minute target the same
        // path.
        val pathName = lottieCachePath.absolutePath +
            "/" + "calvivel_lottie_${
                SimpleDateFormat("yyyy_MM_dd_HH_mm").format(System.currentTimeMillis())
            }.zip"

        viewModelScope.launch {

            try {
                val zipFile = Downloader(netUrl, pathName).download()
                Logger.logger.log("LottieZipPath:$zipFile")
                // The target folder is a sibling of the cache directory, named after it plus
                // _unzip. A null result ends the coroutine without logging.
                val unZipFiles: List<File> = ZipUtils.unzipFile(
                    zipFile.absolutePath,
                    lottieCachePath.absolutePath + "_unzip"
                ) ?: return@launch
                val jsonFiles: MutableList<File> = mutableListOf()
                for (file in unZipFiles) {
                    // 图片文件夹
                    if (imagePath == null && file.isDirectory && file.name == "images") {
                        imagePath = file.absolutePath
                        Logger.logger.log("Lottie imagePath:$imagePath")
                    }
                    if (fontFile == null && file.isFile) {
                        if (file.name.endsWith(".otf") || file.name.endsWith(".ttf")) {
                            fontFile = file
                            Logger.logger.log("Lottie fontFile:$fontFile")
                        }
                    }
                    // Names ending in a dot are skipped. Every other .json file is collected, but
                    // only the first in unzip order is parsed, and a bundle with none ends
                    // silently.
                    if (file.isFile && file.name.last() != '.') {
                        if (file.name.endsWith(".json")) {
                            jsonFiles.add(file)
                        }
                    }
                }
                if (jsonFiles.isEmpty()) return@launch
                val json = jsonFiles.first()
                Logger.logger.log("Lottie jsonName:${json.absolutePath}")
                // The file name serves as Lottie's cache key, and true makes Lottie close the
                // stream after reading.
                val lottieTask = LottieCompositionFactory.fromJsonInputStream(
                    FileInputStream(json),
                    json.name,
                    true
                )
                         lottieTask?.addListener{ result ->
                              Logger.logger.log("Lottie success:$result")
                              lottieResult.value = result
                         }
                lottieTask?.addFailureListener { error ->
                    Logger.logger.log("Lottie failed:$error")
                }

            } catch (e: Throwable) {
                Logger.logger.error(e, "downloadLottieZip failed")
            }
        }

    }
    /**
     * Downloads directly to jsonName with no cache directory or unzip step, then parses the file
     * as in the zip flow.
     */
    fun downloadLottieJson(netUrl: String, jsonName: String) {
        viewModelScope.launch {

            try {
                val jsonFile = Downloader(netUrl, jsonName).download()
                Logger.logger.log("LottieJsonName:$jsonFile")
                val lottieTask = LottieCompositionFactory.fromJsonInputStream(
                    FileInputStream(jsonFile),
                    jsonFile.name,
                    true
                )
                lottieTask?.addListener{ result ->
                    Logger.logger.log("Lottie success:$result")
                    lottieResult.value = result
                }
                lottieTask?.addFailureListener { error ->
                    Logger.logger.log("Lottie failed:$error")
                }

            } catch (e: Throwable) {
                Logger.logger.error(e, "downloadLottieZip failed")
            }
        }
    }

    companion object
}
