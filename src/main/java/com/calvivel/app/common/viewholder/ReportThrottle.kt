/*
 * Rate-limits per id. matches is true, and records the current time, only when the remotely
 * configured number of seconds has passed since the last true for that id.
 */
package com.calvivel.app.common.viewholder

import android.util.SparseLongArray
import com.calvivel.app.common.config.FirebaseConfig

object ReportThrottle : StringMatcher {

    private fun reportIntervalSeconds() = FirebaseConfig.getLong("report_show_interval_second")

    private val lastReportTimes = SparseLongArray()

    override fun matches(id: String): Boolean {
        // Keyed by hash code, so ids with equal hashes share one timer.
        val idKey = id.hashCode()
        val lastShowTime = lastReportTimes.get(idKey, 0)
        val curTime = System.currentTimeMillis()
        if (curTime - lastShowTime < reportIntervalSeconds() * 1000) {
            return false
        }
        lastReportTimes.put(idKey, curTime)
        return true
    }
}
