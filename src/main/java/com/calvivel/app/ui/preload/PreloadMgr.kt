/*
 * Holds one lazily built instance of each preload task, starts or cancels them together, and hands
 * out a task's result by type.
 */
package com.calvivel.app.ui.preload

import logging.Logger

object PreloadMgr {

    private val tasks by lazy { createTasks() }

    private fun createTasks(): ArrayList<PreloadTask> {
        return arrayListOf(
            PreloadTaskTwo(),
            PreloadTaskOne(),
            DelayDeeplinkTask(),
            PreloadKey(),
            GlobalConfigPreloadTask(),
            PreloadTaskThree()
        )
    }

    suspend fun getResultOnce(c: Class<*>) : Any? {
        // Matching uses isInstance, so the first task in list order that is c or a subclass of it
        // wins; an unmatched type returns null.
        val task = tasks.filter { c.isInstance(it) }.firstOrNull() ?: return null

        try {
            return task.getResult()
        } finally {
            // Cancel clears the job, so a later call for the same type runs the task again.
            task.cancel()
        }
    }

    suspend fun getSafetyResultOnce(c: Class<*>): Any? {
        return runCatching { getResultOnce(c) }
            .onFailure { Logger.e(it, "Preload Error $c") }
            .getOrNull()
    }

    fun startAll() {
        tasks.forEach {
            it.start()
        }
    }

    fun destroy() {
        tasks.forEach {
            it.cancel()
        }
        Logger.i("destroy ... ")
    }
}
