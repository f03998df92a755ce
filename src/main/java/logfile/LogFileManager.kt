package logfile

import android.os.Build
import android.os.Process
import com.calvivel.app.BloomApp
import logging.Logger
import java.io.File
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The log that feedback may send along: uploadLogFile writes this process's log (the device, the
 * app version and what logcat holds for the process) into a zip in the cache, and getLogFile
 * hands that zip to the upload, or null when there is none.
 */
object LogFileManager {
    private const val FILE_NAME = "feedback_log.zip"

    private fun logFile() = File(BloomApp.instance.cacheDir, FILE_NAME)

    fun uploadLogFile() {
        val context = BloomApp.instance
        val header = buildString {
            appendLine("time: ${Date()}")
            appendLine("device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
            appendLine("app: ${context.packageName} ${runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()}")
        }
        val logcat = runCatching {
            val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "time", "--pid", Process.myPid().toString()))
            try {
                process.inputStream.bufferedReader().use { it.readText() }
            } finally {
                process.destroy()
            }
        }.onFailure { Logger.w(it, "logcat not readable") }.getOrDefault("")
        try {
            ZipOutputStream(logFile().outputStream()).use { zip ->
                zip.putNextEntry(ZipEntry("app.log"))
                zip.write((header + logcat).toByteArray())
                zip.closeEntry()
            }
        } catch (e: Throwable) {
            Logger.e(e, "write log file failed")
            logFile().delete()
        }
    }

    fun getLogFile(): File? = logFile().takeIf { it.exists() }
}
