/*
 * Mutable record of an integer icon, app name, package name and install flag.
 */
package com.calvivel.app.repository.vo

data class ShareIconBean(
    var icon: Int, var appName: String = "", var packagesName: String = "", var install: Boolean = false
)
