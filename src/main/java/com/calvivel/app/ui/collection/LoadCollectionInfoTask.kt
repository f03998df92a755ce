/*
 * Returns the model's held collection if present, otherwise queries the data source, logging any
 * failure and returning null instead.
 */
package com.calvivel.app.ui.collection

import com.calvivel.app.repository.vo.CollectionVo
import logging.Logger

internal suspend fun loadCollectionInfoTask(model: CollectionViewModel): CollectionVo? {
    model.collection?.let { return it }
    return try {
        model.dataSource!!.queryCollectionInfo()
    }catch (e: Throwable) {
        Logger.exceptionLogger.error(e,"queryCollectionInfo Failed!")
        null
    }
}
