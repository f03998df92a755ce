/*
 * Delayed, deduplicated reporting for any RecyclerView holder, using a view tag to check that the
 * item is unchanged.
 */
package com.calvivel.app.common.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R

// Reports after a delay, but only if the holder is still bound to the same id.
fun RecyclerView.ViewHolder.postReport(
    id: String?,
    callback: Runnable
) {
    if (id == null) {
        return
    }
    // BaseViewHolder.onRecycled clears this tag and rebinding to another id overwrites it, so the
    // check 500 ms later then fails.
    itemView.setTag(R.id.tag_view_bind_view_report_id, id)
    itemView.postDelayed({
        reportIfStillBound(this, id, id, callback)
    }, 500)
}

private fun reportIfStillBound(
    holder: RecyclerView.ViewHolder,
    bindId: String,
    reportId: String,
    callback: Runnable
) {
    if (holder.itemView.getTag(R.id.tag_view_bind_view_report_id) != bindId) {
        return
    }
    val adapter = holder.bindingAdapter
    val target = if (adapter is StringMatcher) {
        adapter
    } else {
        ReportThrottle
    }
    if (target.matches(reportId)) {
        callback.run()
    }
}
