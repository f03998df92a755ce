/*
 * Retrofit interface that PUTs a request body to a URL given on each call, sending a zip content
 * type unless the caller passes another.
 */
package com.calvivel.app.repository.xlog

import com.calvivel.app.common.network.OkhttpClientMgr
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface XlogApi {

    @PUT
    suspend fun uploadFile(
        @Url path: String,
        @Body body: RequestBody,
        @Header("Content-Type") type: String = "application/zip"
    )

    companion object {
        // Built once, on first access, over the shared client from OkhttpClientMgr; an absolute
        // @Url path replaces the base URL, and a relative one is resolved against it.
        val api by lazy {
            Retrofit.Builder()
                .baseUrl("https://storage-prod.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkhttpClientMgr.apiClient)
                .build()
                .create(XlogApi::class.java)
        }
    }
}
