package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/** View helpers of the image loads and the exposure reports. */
object ViewUtils {

    /** True when the context belongs to an activity that is finishing or destroyed. */
    fun isContextInvalid(context: Context): Boolean {
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is Activity) {
            ctx = ctx.baseContext
        }
        return ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)
    }

    /** True when nothing may be loaded into [view] any more: its activity is going away. */
    fun shouldSkipLoad(view: View): Boolean = isContextInvalid(view.context)

    /** Where [view] stands on the screen: the top of it as a percentage of the screen height. */
    fun positionOf(view: View): Float {
        val screenHeight = view.resources.displayMetrics.heightPixels
        if (screenHeight <= 0) return 0f
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return (location[1] * 100f / screenHeight).coerceIn(0f, 100f)
    }
}

/** Where this view stands on the screen, as [ViewUtils.positionOf] measures it. */
fun View.adPosPercent(): Float = ViewUtils.positionOf(this)
