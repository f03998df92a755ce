package com.calvivel.app.ui.launcher

import com.calvivel.app.repository.vo.Backend
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/** Emits the cached launch state, or one built from [config] when nothing is cached yet. */
internal class LauncherViewModelEmitConfigClosure2(
    private val config: Backend.LaunchConfig?,
    private val model: LauncherViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger.i("emitConfig $config")
        model._launchConfig.emit(model.currentLaunchConfig() ?: config?.let { model.createLaunchState(it) })
    }
}
