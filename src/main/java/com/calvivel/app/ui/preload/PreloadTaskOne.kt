package com.calvivel.app.ui.preload

/**
 * PreloadMgr starts and cancels this task with the others; nothing in the code reads its result or
 * says what it loads, so it loads nothing.
 */
class PreloadTaskOne : PreloadTask() {
    override suspend fun run(): Any? = null
}
