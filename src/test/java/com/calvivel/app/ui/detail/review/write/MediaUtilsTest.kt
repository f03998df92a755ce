/*
 * Checks a review photo upload end to end. The storage config comes from the backend and the file
 * is uploaded. The bytes the replacement store kept under the returned address must match the
 * file's.
 */
package com.calvivel.app.ui.detail.review.write

import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    @Test
    fun anUploadedReviewPhotoIsStoredWhereItsUrlPoints() = runBlocking {
        // 2000 bytes from their index wrapping every 256, so a truncated or reordered upload would
        // not compare equal.
        val photo = File.createTempFile("photo", ".webp").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        val url = MediaUtils.uploadToAws(BloomBackendRepository.fetchAwsConfig(), photo, false)
        // The store keys uploads by the address without its https scheme.
        assertArrayEquals(photo.readBytes(), servers.store.uploads[url.removePrefix("https://")])
    }
}
