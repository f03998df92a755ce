package interceptors

import com.calvivel.app.common.util.Md5Utils
import java.io.File

/** Response bodies kept as files under [dir], one per key; the oldest go first past [maxSize] bytes. */
class HttpDiskCache(private val dir: File, private val maxSize: Long) {

    private fun fileOf(key: String) = File(dir, Md5Utils.md5(key))

    @Synchronized
    fun get(key: String): ByteArray? = fileOf(key).takeIf { it.isFile }?.readBytes()

    @Synchronized
    fun put(key: String, body: ByteArray) {
        dir.mkdirs()
        fileOf(key).writeBytes(body)
        val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (file in files) {
            if (total <= maxSize) break
            total -= file.length()
            file.delete()
        }
    }
}
