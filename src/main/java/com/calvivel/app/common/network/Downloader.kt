/*
 * Downloads a URL into a target file through a sibling temp file, and resumes from the bytes the
 * temp file already holds. download runs on the IO dispatcher and executes a request on the shared
 * download client. The request carries a Range header when resuming. download then works out the
 * full expected length, checks that a partial response adds up, and writes the body by appending
 * or overwriting. Last, it checks the size and renames the temp file onto the target. The temp
 * file survives other failures and is deleted only when that partial length check fails.
 */
package com.calvivel.app.common.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okio.appendingSink
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume

class Downloader(val url: String, savePath: String) {

    companion object {}

    private val saveFile = File(savePath)

    //开辟临时文件空间，支持断点续传
    private val tempFile: File

    init {
        //创建完整文件目录
        val dir = saveFile.parentFile
        if (dir != null && !dir.exists()) {
            dir.mkdirs()
        }
        // The temp name is the target name plus "_tmp", e.g. a save path "/d/a.apk" gives
        // "/d/a.apk_tmp" in the same directory; with no parent the path stays relative.
        tempFile = File(dir, "${saveFile.name}_tmp")
    }

    //建立请求
    private fun createRequest(tmpFile: File, url: String): Request {
        val request = Request.Builder().url(url)
        // Resumes only when the temp file has bytes: 1000 bytes on disk gives "bytes=1000-";
        // forcing the network keeps a cached full response from answering a range request.
        if (tmpFile.exists() && tmpFile.length() > 0) {
            //加入header 请求断点续传
            request.addHeader("Range", String.format("bytes=%s-", tmpFile.length()))
            log("tmp Save File Exist: Range:${tmpFile.length()}")
            //跳过缓存，直接请求网络
            request.cacheControl(CacheControl.FORCE_NETWORK)
        }
        return request.build()
    }

    private fun verifyResponseLength(response: Response, expectedLength: Long) {
        // For 206, bytes on disk plus this body must equal the full size from Content-Range, e.g.
        // 1000 + 4000 = 5000; on mismatch the temp file is dropped so the next attempt starts from
        // zero.
        if (response.code == 206 && expectedLength != response.body!!
                .contentLength() + tempFile.length()) {
            log("Something wrong with response!! clean cache, ReDownload")
            tempFile.delete()
            response.close()
            //重新下载
            throw IOException("Response Length Invalid")
        }
    }

    private fun resolveContentLength(response: Response): Long {
        // -1 stands for unknown length and turns off the completeness check in finalizeFile; a 200
        // body with no declared length also yields -1.
        return when {
            response.code == 206 -> parseContentRangeLength(response)
            response.code == 200 -> response.body!!.contentLength()
            else -> -1
        }
    }

    private fun parseContentRangeLength(response: Response): Long {
        val value = response.header("Content-Range")
        return try {
            // "bytes 1000-4999/5000" gives 5000; a missing header gives -1, and a non-numeric
            // total such as "*" throws inside the try and also gives -1.
            val startIndex = value?.indexOf("/") ?: -1
            value?.substring(startIndex + 1)?.toInt()?.toLong() ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    private fun finalizeFile(expectedLength: Long): File {
        // After a resumed write the file must reach the full size, not just this response's
        // length.
        if (expectedLength != -1L && tempFile.length() != expectedLength) {
            throw IOException("Something Error?? File Not Completed?")
        }
        if (saveFile.exists()) {
            saveFile.delete()
        }
        val result = tempFile.renameTo(saveFile)
        if (!result) {
            throw IOException("Rename Failed!:${saveFile.name}")
        }
        return saveFile
    }

    //下载文件
    private fun writeBody(response: Response) {
        // 206 appends after the existing bytes; any other status truncates, so a server that
        // ignores Range restarts the file from the start.
        val bufferedSink = if (response.code == 206) tempFile.appendingSink()
            .buffer() else tempFile.sink(false).buffer()
        bufferedSink.use { sink ->
            sink.writeAll(response.body!!.source())
            sink.flush()
        }
    }

    suspend fun download(): File = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<File> {
            try {
                val clientCall: Call =
                    OkhttpClientMgr.downloadClient.newCall(createRequest(tempFile, url))
                // Cancelling the coroutine cancels the call, which makes the blocking execute or
                // body read throw.
                it.invokeOnCancellation {
                    clientCall.cancel()
                }
                val response = clientCall.execute()
                // use closes the response on every path, including the throws inside.
                val resultFile = response.use { resp ->
                    if (!resp.isSuccessful) {
                        throw IOException("Unexpected response code: ${resp.code}")
                    }
                    val expectedLength = resolveContentLength(resp)
                    verifyResponseLength(resp, expectedLength)
                    writeBody(resp)
                    finalizeFile(expectedLength)
                }
                it.resume(resultFile)
            } catch (e: Throwable) {
                // A cancelled continuation already ends the caller with a cancellation, so the
                // error from the cancelled call is only logged.
                if (it.isCancelled) {
                    log("Download Canceled, Skip throw Exception")
                } else {
                    log("Download Error!${e.message}")
                    throw e
                }
            }
        }
    }

    private fun log(msg: String) {
        Logger.i(msg)
    }
}
