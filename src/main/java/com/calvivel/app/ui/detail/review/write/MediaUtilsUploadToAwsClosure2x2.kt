/*
 * When invoked, cancels the given upload through TransferUtility by its transfer id and logs the
 * observer. The cause argument is ignored. Its shape matches a cancellation or completion handler.
 */
package com.calvivel.app.ui.detail.review.write

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import logging.Logger

internal class MediaUtilsUploadToAwsClosure2x2(
    private val trans: TransferUtility,
    private val uploadTask: TransferObserver,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        trans.cancel(uploadTask.id)
        Logger.i("Task $uploadTask Cancel?")
    }
}
