/*
 * Reads a JSON BloomResult envelope from a stream on the IO dispatcher, decoding it with the
 * shared Gson instance and a caller-supplied TypeToken so the generic payload type survives
 * erasure.
 */
package com.calvivel.app.repository.base

import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.vo.Backend
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BaseRepository {

    // Parses the JSON stream on the IO dispatcher and closes it afterwards
    suspend fun <T> loadConfigFromAssert(
        stream: InputStream,
        typeToken: TypeToken<out Backend.BloomResult<T>>): Backend.BloomResult<T> {
        return withContext(Dispatchers.IO) {
            // The reader wraps the caller's stream, so closing it also closes that stream. No
            // charset is given, so the platform default is used.
            BufferedReader(InputStreamReader(stream)).use { reader ->
                GsonUtils.gson.fromJson<Backend.BloomResult<T>>(reader, typeToken.type)
            }
        }
    }
}
