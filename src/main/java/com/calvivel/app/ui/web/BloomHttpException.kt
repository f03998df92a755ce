/*
 * Subtype of BloomWebViewException that BloomWebView builds for HTTP status failures.
 */
package com.calvivel.app.ui.web

class BloomHttpException(code: Int, desc: String) : BloomWebViewException(code, desc)
