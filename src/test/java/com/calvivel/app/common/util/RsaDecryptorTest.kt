package com.calvivel.app.common.util

import android.util.Base64
import com.calvivel.app.BloomApp
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The backend encrypts each site's storefront token with its private key; the app opens it with the public key of its settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class RsaDecryptorTest {

    private fun backendKey(): PrivateKey {
        val text = javaClass.classLoader!!.getResource("site_token_private_key.txt")!!.readText().trim()
        return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.decode(text, Base64.DEFAULT)))
    }

    private fun encrypt(token: String, key: PrivateKey): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(token.toByteArray()), Base64.NO_WRAP)
    }

    @Test
    fun opensTokensOfTheBackendKeyOnly() {
        assertEquals("storefront-token-1", RsaDecryptor.decryptRsa(encrypt("storefront-token-1", backendKey())))

        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private
        assertThrows(Exception::class.java) { RsaDecryptor.decryptRsa(encrypt("storefront-token-1", otherKey)) }
        assertThrows(Exception::class.java) { RsaDecryptor.decryptRsa("plain-token") }
    }
}
