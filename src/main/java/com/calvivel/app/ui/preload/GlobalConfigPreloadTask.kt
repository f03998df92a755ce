/*
 * Preloads all global configs through GlobalConfigMgr and returns true when done.
 */
package com.calvivel.app.ui.preload

import com.calvivel.app.repository.config.GlobalConfigMgr

class GlobalConfigPreloadTask : PreloadTask(){

    override suspend fun run(): Any {
        GlobalConfigMgr.preloadAllConfigs()
        return true
    }
}
