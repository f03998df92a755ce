package app.analytics2

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.repository.ResponseException
import com.calvivel.app.repository.ShopifyErrorException
import com.calvivel.app.repository.ShopifyUserErrorException
import com.google.gson.JsonParseException
import exception.AppException
import com.google.gson.JsonSyntaxException
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

// Maps a failure to the numeric error code used in reports.
fun Throwable.toErrorCode() =
    when (this) {
        is HttpException -> code()
        is EOFException -> 444
        is SocketTimeoutException -> 445
        is ConnectException -> 446
        is IOException -> 440
        is ShopifyErrorException -> 441
        is ResponseException -> code
        is ShopifyUserErrorException -> 442
        is JsonSyntaxException -> 447
        is JsonParseException -> 443
        is CancellationException -> 448
        else -> 449
    }

// The message shown to the user for a failure: the server's own words where it sent some.
fun Throwable.toErrorMessage(): String =
    when (this) {
        is AppException -> message ?: BloomApp.context.getString(R.string.error_unknown)
        is IOException -> BloomApp.context.getString(R.string.error_network)
        else -> BloomApp.context.getString(R.string.error_unknown)
    }
