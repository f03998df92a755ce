/*
 * Builds a new TopTitleAdapter on every invoke; nothing is cached here.
 */
package com.calvivel.app.ui.multiplecategory

import com.calvivel.app.ui.home.TopTitleAdapter

internal object MultipleCategoryFragmentTopTitleAdapterClosure : () -> TopTitleAdapter {
    override fun invoke(): TopTitleAdapter {
        return TopTitleAdapter()
    }
}
