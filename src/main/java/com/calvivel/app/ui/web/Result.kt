package com.calvivel.app.ui.web

/** The answer of a JavaScript bridge call, as the page's callback receives it in JSON. */
class Result(val code: Int, val msg: String, val data: Any?) {
    companion object {
        fun success(data: Any?) = Result(0, "success", data)

        fun failure(code: Int, msg: String) = Result(code, msg, null)
    }
}
