/*
 * Tags newUrl with the "站外" source and its utm source, using "站外" when the utm source is null or
 * empty, then emits it on the deeplink flow.
 */
package com.calvivel.app.ui

import androidx.core.net.toUri
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.thirds.report.getUtmSource

suspend fun replaceUrlSiteAndEmit(newUrl: String, model: MainActivityViewModel) {
    val uri = newUrl.toUri()
    val utmSource =
        uri.getUtmSource().nullIfEmpty() ?: "站外"
    model.deeplinkFlow.emit(addFromParams(newUrl, "站外", utmSource).toUri())
}
