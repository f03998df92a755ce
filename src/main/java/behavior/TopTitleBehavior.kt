package behavior

import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/**
 * The top bar over a scrolling page: its background fades in as the list scrolls up by the bar's
 * height, and once it is opaque it shows the page's title. reset() leaves that style until the next
 * setup() and makes the bar opaque.
 */
class TopTitleBehavior(private var bar: View?, private var window: Window? = null) : RecyclerView.OnScrollListener() {

    private var title: CharSequence = ""
    private var scrolled = 0
    private var fading = true

    fun attachView(view: View?) {
        bar = view
        render()
    }

    fun setup(view: View?, window: Window?, recyclerView: RecyclerView?) {
        bar = view
        this.window = window
        fading = true
        scrolled = 0
        render()
        recyclerView?.removeOnScrollListener(this)
        recyclerView?.addOnScrollListener(this)
    }

    fun reset() {
        fading = false
        bar?.background?.mutate()?.alpha = 255
    }

    fun updateTitle(title: CharSequence) {
        this.title = title
        render()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolled = (scrolled + dy).coerceAtLeast(0)
        if (fading) render()
    }

    private fun render() {
        val bar = bar ?: return
        val fraction = (scrolled.toFloat() / bar.height.coerceAtLeast(1)).coerceAtMost(1f)
        bar.background?.mutate()?.alpha = (fraction * 255).toInt()
        val shown = if (fraction >= 1f) title else ""
        when (bar) {
            is Toolbar -> bar.title = shown
            is TextView -> bar.text = shown
        }
    }
}
