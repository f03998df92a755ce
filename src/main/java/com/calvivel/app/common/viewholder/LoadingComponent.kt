/*
 * Base for list rows that show a page loading state and can retry loading.
 */
package com.calvivel.app.common.viewholder

import com.calvivel.app.ui.common.PageState

abstract class LoadingComponent(viewType: Int, val loadingStatus: PageState = PageState()) : Component2(viewType) {

    abstract fun retry()


    override fun equals(other: Any?): Boolean {
        // A change in loading state makes two otherwise equal rows differ.
        return super.equals(other) && other is LoadingComponent && loadingStatus == other.loadingStatus
    }

}
