package com.calvivel.app.common.video

/** Size of the video cache of [ExoPlayerMgr]: the less free storage, the smaller. */
object VideoCacheConfig {
    fun maxCacheSize(): Long = StorageSpace.instance.getCacheSize()
}
