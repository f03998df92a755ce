package com.calvivel.app.ui.web

/** The page around a [WebviewImplFragment], which shows its title bar. */
interface WebviewContainerInterface {
    fun setLoadingState(loading: Boolean)
    fun updateTitle(title: String)
    fun setImageTitle(url: String)
    fun showMenuIcon(imageUrl: String, url: String)
    fun showCartIcon(visible: Boolean)
    fun setCanGoBack(canGoBack: Boolean)
    fun onUrlChanged(url: String)
}
