/*
 * Hashes strings into lowercase hex digests with MD5 or SHA-256.
 */
package com.calvivel.app.common.util

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object Md5Utils {

    /**
     * This uses the platform default charset, unlike sha256, which uses UTF-8.
     */
    fun md5(input: String) = MessageDigest.getInstance("MD5").digest(input.toByteArray()) .toHexString()

    fun sha256(vararg inputs: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Inputs are fed in order with no separator, so ("ab","c") and ("a","bc") give the same
        // digest.
        inputs.forEach {input ->
            digest.update(input.toByteArray(StandardCharsets.UTF_8))
        }
        return digest.digest().toHexString()
    }
    // each byte as two lowercase hex digits
    fun ByteArray.toHexString(separator: CharSequence = "",
                              prefix: CharSequence = "",
                              postfix: CharSequence = ""
                              ): String= joinToString(separator, prefix, postfix) { "%02x".format(it) }
}
