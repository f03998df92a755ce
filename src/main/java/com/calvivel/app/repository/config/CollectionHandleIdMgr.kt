/*
 * Keeps a process-wide map from collection handle to collection id, filled in the background from
 * the repository and readable or writable from any thread. Every access locks the map, and lookups
 * return null until a load or putCollectionId has added the handle.
 */
package com.calvivel.app.repository.config

import android.util.ArrayMap
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object CollectionHandleIdMgr {
    private val handleIdMap = ArrayMap<String, Long>()

    // Fill the map from the cache first, then refresh it from the network
    init {
        loadCollectionHandle(FetchStrategy.CACHE_FIRST)
        loadCollectionHandle(FetchStrategy.NETWORK_FIRST)
    }

    private fun loadCollectionHandle(strategy: FetchStrategy) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val list = ShopifyCalvivelRepository.getCollectionHandle(strategy)
                synchronized(handleIdMap) {
                    list.forEach {
                        // Both loads run at once and can finish in any order, so cache results
                        // only fill missing handles and never overwrite ids from the network or
                        // putCollectionId.
                        if (strategy != FetchStrategy.CACHE_FIRST || !handleIdMap.containsKey(it.handle)) {
                            handleIdMap.put(it.handle, it.collection_id)
                        }
                    }
                }
                Logger.i("loadCollectionHandle $strategy $list")
            } catch (e: Throwable) {
                // A failed load is only logged, and the map keeps what it had.
                Logger.error(e, "loadCollectionHandle $strategy")
            }
        }
    }

    fun getCollectionId(handle: String): Long? {
        return synchronized(handleIdMap) { handleIdMap[handle] }
    }

    fun putCollectionId(handle: String, id: Long) {
        synchronized(handleIdMap) { handleIdMap.put(handle, id) }
    }

}
