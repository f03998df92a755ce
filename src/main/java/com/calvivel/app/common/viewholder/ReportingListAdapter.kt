/*
 * ListAdapter that diffs on a background thread, routes RecyclerView callbacks to open hooks
 * taking BaseViewHolder, and throttles reports per id. A full bind calls holder.bind and runs
 * pending bindings at once, and a payload bind calls bindPayloads. Attach and detach notify the
 * holder after the base call. Each holder must be a BaseViewHolder or the casts throw.
 */
package com.calvivel.app.common.viewholder

import android.util.SparseLongArray
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.common.config.FirebaseConfig
import logging.Logger

abstract class ReportingListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(diffCallback).build()),
    StringMatcher {

    /**
     * Last report time in epoch milliseconds, keyed by the id's hash code; ids with equal hashes
     * share one entry.
     */
    private val recentReports = SparseLongArray()

    // Allows an id to be reported at most once per configured interval.
    override fun matches(id: String): Boolean {
        val hashcode = id.hashCode()
        val lastTime = recentReports[hashcode, 0L]
        val curTime = System.currentTimeMillis()
        // Example: with a 30 s interval and the last report at t, a check at t+20000 ms is
        // refused, while one at t+30000 passes and stores the new time. An unseen id reads 0, so
        // it passes.
        if (curTime - lastTime >= getReportIntervalSeconds() * 1000) {
            recentReports.put(hashcode, curTime)
            return true
        }
        return false
    }

    open fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        Logger.instance.log("$holder -> onBind")
        holder.bind(getItem(position))
        // Applies the bindings now rather than on the next frame, so the view shows the new data
        // before layout.
        holder.binding.executePendingBindings()
    }

    open fun bindViewHolderWithPayloads(
        holder: BaseViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Tags the item view with its current view type before either bind path runs.
        holder.itemView.setTag(R.id.tag_view_bind_view_type_id, getItemViewType(position))
        if (payloads.isEmpty()) {
            bindViewHolder(holder, position)
        } else {
            holder.bindPayloads(getItem(position), payloads)
            Logger.instance.log("$holder -> onBindViewHolder $payloads")

        }
    }

    open fun attachHolder(
        holder: BaseViewHolder
    ) {
        super.onViewAttachedToWindow(holder)
        holder.onAttach()
    }

    open fun detachHolder(
        holder: BaseViewHolder
    ) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetach()
    }

    open fun getReportIntervalSeconds(): Long {
        return FirebaseConfig.getLong("report_show_interval_second")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BaseViewHolder, position)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachHolder(holder as BaseViewHolder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachHolder(holder as BaseViewHolder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindViewHolderWithPayloads(holder as BaseViewHolder, position, payloads)
    }

}
