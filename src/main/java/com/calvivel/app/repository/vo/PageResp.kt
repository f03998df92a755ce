/*
 * Wraps a single non-null PageContent in a field named page.
 */
package com.calvivel.app.repository.vo

data class PageResp(val page: PageContent)
