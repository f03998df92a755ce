/*
 * A vertical-or-horizontal GridLayoutManager without reverse layout that catches any throwable
 * from scroll-state changes and vertical scrolling. Instead of crashing, it logs the error locally
 * and records it in Firebase Crashlytics, and layout carries on.
 */
package com.calvivel.app.ui.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

class SafetyGridLayoutManager(context: Context, spanCount:Int, orientation:Int): GridLayoutManager(context, spanCount, orientation, false) {
    override fun onScrollStateChanged(state: Int) {
        try {
            super.onScrollStateChanged(state)
        }
        catch (err: Throwable) {
            Logger.e(err, "")
            Firebase.crashlytics.log("")
            Firebase.crashlytics.recordException(err)
        }
    }
    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        try {
            // Only a normal return passes the real scrolled distance through.
            return super.scrollVerticallyBy(dy, recycler, state)
        }
        catch (err: Throwable) {
            Logger.e(err, "")
            Firebase.crashlytics.log("")
            Firebase.crashlytics.recordException(err)
        }
        // Reached only after a caught failure; it reports 0 pixels scrolled, so the RecyclerView
        // sees no movement for that step.
        return 0
    }
}
