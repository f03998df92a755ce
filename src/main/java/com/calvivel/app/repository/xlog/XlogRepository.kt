package com.calvivel.app.repository.xlog

import okhttp3.RequestBody

object XlogRepository {

    suspend fun upload(fileName: String, requestBody: RequestBody) {
        XlogApi.api.uploadFile(fileName, requestBody)
    }
}
