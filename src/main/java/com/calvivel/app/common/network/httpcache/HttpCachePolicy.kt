package com.calvivel.app.common.network.httpcache

/**
 * HTTP缓存相关常量配置
 */
class HttpCachePolicy {
    /**
     * 缓存获取策略
     */
    enum class FetchStrategy {
        /**
         * 仅从缓存加载
         */
        CACHE_ONLY,

        /**
         * 仅从接口加载
         */
        NETWORK_ONLY,

        /**
         * 优先从缓存加载，若无缓存，则加载网络接口
         */
        CACHE_FIRST,

        /**
         * 优先使用网络接口，若网络接口异常，则加载缓存
         */
        NETWORK_FIRST,
    }
}
