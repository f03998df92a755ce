/*
 * Checks how `toErrorCode` classifies failures. HTTP errors and `ResponseException` keep their own
 * status, and the other failure types map to fixed codes from 440 to 449.
 */
package app.analytics2

import com.calvivel.app.repository.ResponseException
import com.google.gson.JsonSyntaxException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ErrorClassifierTest {

    @Test
    fun failuresMapToTheirReportCodes() {
        // The empty body with no media type is enough to build the error. The 503 status passes
        // straight through.
        val http = HttpException(Response.error<Any>(503, "".toResponseBody(null)))
        assertEquals(503, http.toErrorCode())
        assertEquals(444, EOFException().toErrorCode())
        assertEquals(445, SocketTimeoutException().toErrorCode())
        assertEquals(446, ConnectException().toErrorCode())
        // A plain `IOException` gets 440. Its subclasses above each get a distinct code of their
        // own.
        assertEquals(440, IOException().toErrorCode())
        assertEquals(417, ResponseException(417, "bad").toErrorCode())
        assertEquals(447, JsonSyntaxException("x").toErrorCode())
        assertEquals(448, CancellationException().toErrorCode())
        // `IllegalStateException`, none of the listed types, gets 449.
        assertEquals(449, IllegalStateException().toErrorCode())
    }
}
