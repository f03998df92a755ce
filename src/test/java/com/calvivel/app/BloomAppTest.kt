package com.calvivel.app

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class BloomAppTest {

    @Test
    fun startUpMakesTheKeyValueStoreUsable() {
        MMKV.defaultMMKV().putString("k", "v")
        assertEquals("v", MMKV.defaultMMKV().getString("k", null))
        assertEquals(BloomApp.instance.applicationContext, BloomApp.context)
    }
}
