/*
 * Wraps a suspend run() in one GlobalScope async job: start creates it at most once, getResult
 * awaits it, and cancel discards it.
 */
package com.calvivel.app.ui.preload

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import logging.Logger

/**
 * 预加载任务子类需要加入到 PreloadMgr 的 tasks 集合里
 */
abstract class PreloadTask {

    private var job: Deferred<Any?>? = null

    /**
     * start 后可以立即取消
     */
    open fun cancel() {
        job?.cancel()
        job = null
    }

    fun start() {
        if (job != null) return

        job = GlobalScope.async {
            Logger.i("PreloadTask ${this@PreloadTask} start")
            run()
        }
    }

    /**
     * 如果没有 start 则进行启动
     */
    suspend fun getResult(): Any? {
        if (job == null) {
            start()
        }
        // A cancel during the wait makes await throw a CancellationException.
        return job?.await()
    }

    abstract suspend fun run(): Any?
}
