/*
 * A fling listener that never consumes a fling. Returning false lets RecyclerView carry on with
 * its own fling handling.
 */
package com.calvivel.app.ui.detail

import androidx.recyclerview.widget.RecyclerView

class NoFlingListener : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        return false
    }
}
