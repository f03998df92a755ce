/*
 * Holder that calls onReport about 500 ms after attach, if it still has a report id and the
 * adapter's matcher, or ReportThrottle when there is none, lets that id through.
 */
package com.calvivel.app.common.viewholder

import android.view.ViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class ReportableDataBoundViewHolder(layoutId: Int, parent_: ViewGroup) :
    BaseViewHolder(layoutId, parent_) {

    open fun onReport() {}

    abstract fun getReportId(): String?

    private var reportJob: Job? = null

    override fun onAttach() {
        super.onAttach()
        reportJob = MainScope().launch {
            delay(500)
            val reportId = getReportId() ?: return@launch
            val adapter = bindingAdapter
            val stringMatcher = if (adapter is StringMatcher) {
                adapter
            } else {
                ReportThrottle
            }
            if (stringMatcher.matches(reportId)) {
                onReport()
            }
        }.also { it.start() }
    }

    override fun onDetach() {
        super.onDetach()
        // Detaching within the 500 ms cancels the pending report, so items scrolled past quickly
        // are not reported.
        reportJob?.cancel()
    }
}
