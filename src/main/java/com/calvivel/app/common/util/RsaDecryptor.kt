package com.calvivel.app.common.util

import android.util.Base64
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Opens the storefront tokens of the backend's site list: the backend encrypts each token with
 * its RSA private key (PKCS#1 v1.5, Base64), and the app decrypts it with the matching public key
 * of its settings (`repo_site_token_public_key`).
 */
object RsaDecryptor {
    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    private val publicKey: PublicKey by lazy {
        val der = Base64.decode(BloomApp.context.getString(R.string.repo_site_token_public_key), Base64.DEFAULT)
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der))
    }

    /** The plain text of [encrypted]; throws when it was not encrypted with the matching key. */
    fun decryptRsa(encrypted: String): String {
        val data = Base64.decode(encrypted, Base64.DEFAULT)
        val blockSize = ((publicKey as RSAPublicKey).modulus.bitLength() + 7) / 8
        require(data.isNotEmpty() && data.size % blockSize == 0) { "not an RSA block sequence" }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val out = ByteArrayOutputStream()
        for (offset in data.indices step blockSize) {
            cipher.init(Cipher.DECRYPT_MODE, publicKey)
            out.write(cipher.doFinal(data, offset, blockSize))
        }
        return out.toString(Charsets.UTF_8.name())
    }
}
