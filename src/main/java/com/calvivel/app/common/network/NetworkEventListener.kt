/*
 * Logs one summary line per OkHttp call, at call end or failure. The factory builds a new listener
 * for each call, so the start time, response and byte count fields belong to that call alone.
 * callStart, responseHeadersEnd and responseBodyEnd fill these fields in event order. formatEvent
 * joins them with method, URL, RequestId header and elapsed time. Cancelled calls log at info,
 * other failures at warning.
 */
package com.calvivel.app.common.network

import logging.Logger
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class NetworkEventListener(private val call: Call) :
    EventListener() {

    object NetworkEventListenerFactory : Factory {
        override fun create(call: Call): EventListener {
            return NetworkEventListener(call)
        }
    }

    /**
     * These stay at 0 or null until their events fire, so a call failing before headers logs a
     * null code and respByteCount:0.
     */
    private var callStartTime: Long = 0L
    private var responseByteCount: Long = 0L //resp length
    private var response: Response? = null

    private fun formatEvent(name: String): String {
        val method = call.request().method
        val url = call.request().url
        val reqId = call.request().header("RequestId") ?: ""
        // Elapsed time is measured from callStart, e.g. started at 1000 ms and ending at 1250 ms
        // gives Spend:250.
        val timeSpend = System.currentTimeMillis() - callStartTime
        return "${name} ${method} ${url} $reqId Spend:${timeSpend} -> ${response?.code} respByteCount:$responseByteCount  ${response?.message}"
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        Logger.i(formatEvent("callEnd"))
    }

    //check if canceled
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // A cancel surfaces here as a failure, and the flag separates it from real network errors.
        if (call.isCanceled()) {
            //just info not exception
            Logger.i(formatEvent("canceled"))
        } else {
            //other error
            Logger.w(formatEvent("callFailed!!:${ioe.message ?: ""}"))
        }
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        callStartTime = System.currentTimeMillis()
    }

    override fun canceled(call: Call) {
        super.canceled(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        responseByteCount = byteCount
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        this.response = response
    }
}
