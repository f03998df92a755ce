/*
 * Helpers for sizing, deleting and copying files and for locating the app cache directories. Size
 * and deletion walk a directory tree recursively, and the suspend wrappers run that walk on the IO
 * dispatcher. Cache directories sit under the external cache when there is one, else under the
 * internal cache.
 */
package com.calvivel.app.common.util

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.calvivel.app.BloomApp
import logging.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source

fun File.calcDirSize(): Long{
    if(isFile) return length()
    if(isDirectory){
        // listFiles gives null for an unreadable directory, which counts as 0.
        return listFiles()?.sumOf {
           if(it.isFile) it.length()
           else it.calcDirSize()
        } ?: 0
    }
    return 0
}

suspend fun File.suspendCalcDirSize(): Long {
    return withContext(Dispatchers.IO) {
        calcDirSize()
    }
}


/**
 * 清理文件夹内所有的文件及子文件夹
 */
fun File.deleteRecursive(){
    if( isFile){
        Logger.i("Remove File $this")
        delete()
    }else if( isDirectory ){
        Logger.i("Remove Dir $this")
        listFiles()?.forEach {
           if(it.isFile) it.delete()
            else it.deleteRecursive()
        }
      // The directory is deleted after its children because File.delete fails on a non-empty
      // directory.
      delete()
    }
}
suspend fun File.suspendRemoveAll(){
    withContext(Dispatchers.IO) {
        deleteRecursive()
    }
}


fun fileExists(uri: String?): Boolean {
    if (uri == null) return false
    return File(uri).exists()
}
fun String?.toFileUriString(): String {
    // Null yields an empty string rather than a file URI.
    return if (this != null) Uri.fromFile(File(this)).toString() else ""
}


fun Uri.uriToFileOrNull(): File? {
    // toFile throws for non-file schemes such as content URIs, and this returns null instead.
    return runCatching { toFile() }.getOrNull()
}


fun copyUriToFile(context: Context, srcUri: Uri, dstFile: File){
    try {
        context.contentResolver.openInputStream(srcUri)?.use { from ->
            dstFile.sink().buffer().use { to -> to.writeAll(from.source()) }
        }
    } catch (e: Exception) {
        // A partly written destination is deleted, so a failed copy leaves no file.
        Logger.e(e, "Error CopyFile $srcUri destFile:$dstFile")
        dstFile.delete()
    }
}

fun getTypedCacheDir(type: String): File {
    val cacheDir = getAppCacheDir()
    // If the cache root is missing on disk, this falls back to a private app-data directory named
    // by type.
    val typedDir = if (cacheDir.exists()) File(cacheDir, type) else BloomApp.context.getDir(type, Context.MODE_PRIVATE)
    if (!typedDir.exists()) {
        typedDir.mkdirs()
    }
    return typedDir
}
/**
 * 开屏缓存目录
 */
fun getLaunchCacheDir(): File {
    return getTypedCacheDir("launch")
}
/**
 * 评价缓存目录
 */
fun getReviewsCacheDir(): File {
    return getTypedCacheDir("reviews")
}

/**
 * 媒体缓存目录。
 */
fun getMediaExoCacheDir(): File {
    return getTypedCacheDir("calvivel_media_exo_cache")
}

fun getAppCacheDir(): File {
    return BloomApp.context.externalCacheDir ?: BloomApp.context.cacheDir
}
fun File.isInAppDir(): Boolean {
    return this.absolutePath.contains("/com.calvivel.app/")
}
