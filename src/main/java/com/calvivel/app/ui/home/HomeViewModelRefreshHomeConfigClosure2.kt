/*
 * A stateless callback that logs the cause it receives, null included, at debug level.
 */
package com.calvivel.app.ui.home

import logging.Logger

internal object HomeViewModelRefreshHomeConfigClosure2 : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Logger.debug("refreshHomeConfig DONE $cause ")
    }
}
