package behavior

import android.view.View
import android.view.Window
import androidx.recyclerview.widget.RecyclerView

/**
 * The home page's extended title style: once set up, the title bar is see-through over the top of
 * the list and turns opaque as the list scrolls up by the bar's own height. reset() leaves the
 * style and makes the bar opaque again. The window is taken as the callers hand it; only the bar
 * changes.
 */
class TopTitleBehavior(private var titleBar: View?, window: Window?) : RecyclerView.OnScrollListener() {

    private var extended = false

    fun setup(titleBar: View?, window: Window?, recyclerView: RecyclerView?) {
        this.titleBar = titleBar
        extended = true
        recyclerView?.removeOnScrollListener(this)
        recyclerView?.addOnScrollListener(this)
        update(recyclerView?.computeVerticalScrollOffset() ?: 0)
    }

    fun reset() {
        extended = false
        titleBar?.background?.mutate()?.alpha = 255
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (extended) update(recyclerView.computeVerticalScrollOffset())
    }

    private fun update(offset: Int) {
        val height = titleBar?.height?.takeIf { it > 0 } ?: return
        titleBar?.background?.mutate()?.alpha = (255 * offset.coerceIn(0, height) / height)
    }
}
