package com.calvivel.app.ui.web

import com.calvivel.app.repository.vo.BodyParamResp

/** What a page in [BloomWebView] may ask of the screen that shows it, through the JavaScript bridge. */
interface WebViewInterface {
    fun setTitle(title: String)
    fun setImageTitle(url: String)
    fun setImageMenu(imageUrl: String, url: String)
    fun setCartMenu(visible: Boolean)
    fun openUrl(url: String)
    fun close()
    fun getBodySize(): BodyParamResp
}
